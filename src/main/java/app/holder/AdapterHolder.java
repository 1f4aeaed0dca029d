package app.holder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list adapter (a HomeFeedAdapter) whose sliding section a layout listener or runnable sets
 * up once the section's pager has been laid out.
 */
public final class AdapterHolder {
    public final RecyclerView.Adapter adapter;

    public AdapterHolder(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
