package app.feed2;

/**
 * Marks the activity that can host the VIP home (ChannelFragment): MainActivity.
 */
public interface ActivityReference3 {
}
