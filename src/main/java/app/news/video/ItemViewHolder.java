package app.news.video;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A VIP row whose title turns grey once read (app.channel.ChannelClickListener kind 2, the chief
 * editor's pick). The creator looks the view up and assigns it.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
