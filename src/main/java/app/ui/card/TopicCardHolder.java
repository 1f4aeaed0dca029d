/*
 * Row holder keeping a ChannelCardHolder binding; its cardView is the item view, exactly as in the
 * list holder.
 */
package app.ui.card;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ChannelCardHolder;

public final class TopicCardHolder
        extends RecyclerView.ViewHolder {
    public final ChannelCardHolder binding;

    public TopicCardHolder(ChannelCardHolder binding) {
        super(binding.cardView);
        this.binding = binding;
    }
}
