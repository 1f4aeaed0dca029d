package app.news.list;

/**
 * Marks the activity that can host ChannelMainFragment (MainActivity); the fragment checks it
 * when it is attached.
 */
public interface ActivityReference {
}
