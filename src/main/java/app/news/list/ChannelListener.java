package app.news.list;

/**
 * Marks the activity that can host the channel list pages (ChannelListFragment): MainActivity.
 */
public interface ChannelListener {
}
