/*
 * Holds one shared, lazily created instance whose entries map starts empty; ImageLoader.loadImage
 * creates it with mode 0 while holding a lock on this class.
 */
package app.account;

import java.util.HashMap;

public final class BitmapCache {
    public static BitmapCache instance;
    public final HashMap entries;

    public BitmapCache(int mode) {
        switch (mode) {
            case 1:
                entries = new HashMap<>();
                new HashMap<>();
                return;
            default:
                entries = new HashMap<>();
                return;
        }
    }
}
