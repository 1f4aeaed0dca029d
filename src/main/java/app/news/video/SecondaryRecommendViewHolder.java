package app.news.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A secondary recommendation row (large, small or image-less layout). The adapter that creates the holder looks the views up and assigns these fields.
 */
public final class SecondaryRecommendViewHolder extends RecyclerView.ViewHolder {
    public View largeCollection;
    public View largeDateTime;
    public View largeDot;
    public TextView largeHeadline;
    public ImageView largeImage;
    public View largeLayout;
    public View largeLayoutLine;
    public View largeListen;
    public View noneLayout;
    public View smallLayout;

    public SecondaryRecommendViewHolder(View itemView) {
        super(itemView);
    }
}
