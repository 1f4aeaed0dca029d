/*
 * Row holder keeping a BrowserBinding; its rootView becomes the item view and must be a CardView
 * for the cast to succeed.
 */
package app.ui.card;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.BrowserBinding;

public final class ImageCardHolder
        extends RecyclerView.ViewHolder {
    public final BrowserBinding binding;

    public ImageCardHolder(BrowserBinding binding) {
        super((CardView) binding.rootView);
        this.binding = binding;
    }
}
