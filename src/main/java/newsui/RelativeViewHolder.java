/*
 * Keeps a related-item row's binding and passes its root to RecyclerView as the item view; the
 * cast requires that root to be a RelativeLayout.
 */
package newsui;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import databinding.RelativeItemBinding;

public final class RelativeViewHolder extends RecyclerView.ViewHolder{

    public final RelativeItemBinding binding;

    public RelativeViewHolder (final RelativeItemBinding binding) {
        super ((RelativeLayout) binding.rootView);
        this.binding = binding;
    }

    public final RelativeItemBinding getBinding () {
        return binding;
    }
}
