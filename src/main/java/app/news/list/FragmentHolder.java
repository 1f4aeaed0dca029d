package app.news.list;

/**
 * Holds a ChannelListFragment reference and has no behaviour of its own.
 */
public final class FragmentHolder {

    public final ChannelListFragment fragment;

    public FragmentHolder(ChannelListFragment fragment) {
        this.fragment = fragment;
    }
}
