/*
 * RecyclerView view holder whose item view is the binding's b_3 view, cast to LinearLayout. It
 * also keeps the given VelleNoAdapter alongside the binding.
 */
package app.velleno;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.k_2;

public final class PagerHolder extends RecyclerView.ViewHolder {
    public final VelleNoAdapter owner;
    public final k_2 binding;

    public PagerHolder(VelleNoAdapter velleNoAdapter, k_2 pagerBinding) {
        super((LinearLayout) pagerBinding.b_3);
        this.owner = velleNoAdapter;
        this.binding = pagerBinding;
    }
}
