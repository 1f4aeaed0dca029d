package app.feed2;

/**
 * Marks the activity that can host the VIP list pages: MainActivity.
 */
public interface VipPageListener {
}
