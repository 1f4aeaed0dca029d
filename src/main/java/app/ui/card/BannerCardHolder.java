package app.ui.card;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import n1.o_2;

public final class BannerCardHolder
        extends RecyclerView.ViewHolder {
    public final o_2 binding;

    /**
     * The binding's view field must hold a CardView, or this cast throws during construction.
     */
    public BannerCardHolder(o_2 binding) {
        super((CardView) binding.b_3);
        this.binding = binding;
    }
}
