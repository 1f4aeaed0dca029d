package app.news.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A VIP article row that opens its article by position (app.channel.ChannelClickListener kind 3,
 * app.feed2.ArticleClickListener3), with its title and collect button. The creator looks the views
 * up and assigns these fields.
 */
public final class ArticleViewHolder extends RecyclerView.ViewHolder {
    public ImageView collectButton;
    public TextView titleView;

    public ArticleViewHolder(View itemView) {
        super(itemView);
    }
}
