package app.news.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A VIP row whose title turns grey once read (app.channel.ChannelClickListener kind 2, the chief
 * editor's pick; MultiClickListener mode 1). The creator looks the views up and assigns them.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    /** The save button of the chief editor's pick: selected while the article is saved (MultiClickListener). */
    public ImageView favoriteButton;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
