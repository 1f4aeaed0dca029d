package app.news.video;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A VIP article row with its tags, listen and collect buttons. The adapter that creates the holder looks the views up and assigns these fields.
 */
public final class ArticleViewHolder3 extends RecyclerView.ViewHolder {
    public View channelLayout;
    public ImageView collectionButton;
    public View dateTime;
    public View dot;
    public TextView headline;
    public ImageView image;
    public ImageView imageView;
    public ImageView limitTimeTag;
    public ImageButton listenButton;
    public TextView titleView;
    public ImageView vipTag;

    public ArticleViewHolder3(View itemView) {
        super(itemView);
    }
}
