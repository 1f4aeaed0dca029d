/*
 * RecyclerView view holder wrapping a GenericBinding. The binding's root view, cast to
 * LinearLayout, becomes the item view, and the binding stays reachable through the holder.
 */
package app.holder;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.GenericBinding;

public final class BannerHolder extends RecyclerView.ViewHolder {
    public final GenericBinding binding;

    public BannerHolder(GenericBinding genericBinding) {
        super((LinearLayout) genericBinding.rootView);
        this.binding = genericBinding;
    }
}
