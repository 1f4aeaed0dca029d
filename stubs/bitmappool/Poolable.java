// Stand-in for Glide's package-private poolable bitmap-pool key (not accessible in the served glide
// 4.16.0). Used by app.util2.SharedHelper's grouped map (kind 21).
package bitmappool;

/** A key that goes back to its pool once the map no longer keeps it. */
public interface Poolable {
    void offer();
}
