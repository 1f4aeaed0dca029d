/*
 * Keeps a news row's generated binding so the adapter and ClickListener can reach that row's views
 * after the holder is created.
 */
package newsui;

import androidx.appcompat.widget.VipMainNytNewsItemBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class NewsViewHolder extends RecyclerView.ViewHolder{

    public final VipMainNytNewsItemBinding binding;

    public NewsViewHolder (final VipMainNytNewsItemBinding binding) {
        super (binding.root);
        this.binding = binding;
    }
}
