package app.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.news.video.ChannelPagerHolder;

/**
 * The list adapter (a HomeFeedAdapter) whose sliding section a layout listener or runnable sets
 * up once the section's pager has been laid out, with the row that holds that pager.
 */
public final class AdapterHolder {
    public final RecyclerView.Adapter adapter;
    public final ChannelPagerHolder pagerHolder;

    public AdapterHolder(RecyclerView.Adapter adapter, ChannelPagerHolder pagerHolder) {
        this.adapter = adapter;
        this.pagerHolder = pagerHolder;
    }
}
