package app.news.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A VIP mixed-article card: the header article (phone-portrait or tablet/landscape block) and the nested list of the others. The adapter that creates the holder looks the views up and assigns these fields.
 */
public final class CardViewHolder2 extends RecyclerView.ViewHolder {
    public ImageView collectionButton;
    public View dataLine;
    public RecyclerView dataRecyclerView;
    public View dotLayout;
    public ImageView image;
    public View imageLayout;
    public ImageView imageView;
    public View mixedArticleLayout;
    public View phonePortraitLayout;
    public View soundIcon;
    public TextView summary;
    public View tabletOrLandscapeLayout;
    public TextView title;
    public View titleLayout;
    public TextView titleView;

    public CardViewHolder2(View itemView) {
        super(itemView);
    }
}
