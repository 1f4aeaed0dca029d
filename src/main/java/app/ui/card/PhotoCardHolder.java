package app.ui.card;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import mg.f_2;

public final class PhotoCardHolder
        extends RecyclerView.ViewHolder {
    public final f_2 data;

    /**
     * The binding's view field must hold a CardView, or this cast throws during construction.
     */
    public PhotoCardHolder(f_2 data) {
        super((CardView) data.b);
        this.data = data;
    }
}
