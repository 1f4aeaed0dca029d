/*
 * Row holder keeping a ContentLayoutBinding and using its cardView field, cast to CardView, as the
 * item view for RecyclerView.
 */
package app.ui.card;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ContentLayoutBinding;

public final class LinkCardHolder
        extends RecyclerView.ViewHolder {
    public final ContentLayoutBinding binding;

    public LinkCardHolder(ContentLayoutBinding binding) {
        super((CardView) binding.cardView);
        this.binding = binding;
    }
}
