package app.news.video;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A VIP article row with its author. The adapter that creates the holder looks the views up and assigns these fields.
 */
public final class ArticleViewHolder2 extends RecyclerView.ViewHolder {
    public ImageView authorImage;
    public TextView authorText;
    public View collectView;
    public ImageView collectionButton;
    public View divider;
    public View dot;
    public TextView headline;
    public View itemLayout;
    public ImageButton listenButton;
    public TextView titleView;

    public ArticleViewHolder2(View itemView) {
        super(itemView);
    }
}
