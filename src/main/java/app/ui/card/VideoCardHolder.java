/*
 * Row holder keeping the given binding object and using its b_3 field, cast to CardView, as the
 * item view.
 */
package app.ui.card;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.k_2;

public final class VideoCardHolder
        extends RecyclerView.ViewHolder {
    public final k_2 binding;

    public VideoCardHolder(k_2 binding) {
        super((CardView) binding.b_3);
        this.binding = binding;
    }
}
