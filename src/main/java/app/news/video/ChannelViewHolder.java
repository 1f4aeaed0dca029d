package app.news.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A VIP channel row with an image and a title. The adapter that creates the holder looks the views up and assigns these fields.
 */
public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView titleView;

    public ChannelViewHolder(View itemView) {
        super(itemView);
    }
}
