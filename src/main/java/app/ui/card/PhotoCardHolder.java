/*
 * Row holder for a GenericBinding, built the same way as the article holder: rootView, cast to
 * CardView, becomes the item view.
 */
package app.ui.card;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.GenericBinding;

public final class PhotoCardHolder
        extends RecyclerView.ViewHolder {
    public final GenericBinding data;

    public PhotoCardHolder(GenericBinding data) {
        super((CardView) data.rootView);
        this.data = data;
    }
}
