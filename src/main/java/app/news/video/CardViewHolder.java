package app.news.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A VIP card row: its image, title and the toggle of its details. The adapter that creates the holder looks the views up and assigns these fields.
 */
public final class CardViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView titleView;
    public View toggleView;

    public CardViewHolder(View itemView) {
        super(itemView);
    }
}
