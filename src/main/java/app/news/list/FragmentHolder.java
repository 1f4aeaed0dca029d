package app.news.list;

/**
 * The focus channel's listener for live status: LiveStatusObserver tells it on the main thread
 * when the current live broadcast changes, and the channel list reloads to show it.
 */
public final class FragmentHolder {

    public final ChannelListFragment fragment;

    public FragmentHolder(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    public void onLiveStatusChanged() {
        fragment.loadData();
    }
}
