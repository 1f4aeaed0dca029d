package app.ui.card;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import l3.z_2;

public final class ImageCardHolder
        extends RecyclerView.ViewHolder {
    public final z_2 binding;

    /**
     * The binding's view field must hold a CardView, or this cast throws during construction.
     */
    public ImageCardHolder(z_2 binding) {
        super((CardView) binding.a);
        this.binding = binding;
    }
}
