package app.news.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A VIP article row that opens its article by position (app.channel.ChannelClickListener's
 * default kind).
 */
public final class ArticleRowHolder extends RecyclerView.ViewHolder {

    public ArticleRowHolder(View itemView) {
        super(itemView);
    }
}
