package app.news.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A pod (audio) row: title, image, the tappable data area and the sound button. The adapter that creates the holder looks the views up and assigns these fields.
 */
public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public View dataLayout;
    public ImageView imageView;
    public View soundButton;
    public TextView titleView;

    public BannerViewHolder(View itemView) {
        super(itemView);
    }
}
