/*
 * RecyclerView view holder for a product row. Its binding field starts null until it is set.
 */
package app.iab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ProductBinding;

public final class ProductHolder extends RecyclerView.ViewHolder {
    public ProductBinding binding;

    public ProductHolder(View itemView) {
        super(itemView);
    }
}
