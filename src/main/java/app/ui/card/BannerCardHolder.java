/*
 * Row holder keeping an AdapterHolder binding; its rootView must be a CardView, otherwise the
 * constructor's cast throws.
 */
package app.ui.card;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AdapterHolder;

public final class BannerCardHolder
        extends RecyclerView.ViewHolder {
    public final AdapterHolder binding;

    public BannerCardHolder(AdapterHolder binding) {
        super((CardView) binding.rootView);
        this.binding = binding;
    }
}
