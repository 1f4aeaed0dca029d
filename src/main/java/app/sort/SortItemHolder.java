/*
 * Recycler row holder that keeps the item card binding and uses its headerLayout as the row's
 * view.
 */
package app.sort;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemCardBinding;

public final class SortItemHolder extends RecyclerView.ViewHolder {

  public final ItemCardBinding binding;

  public SortItemHolder(ItemCardBinding binding) {
    super(binding.headerLayout);
    this.binding = binding;
  }
}
