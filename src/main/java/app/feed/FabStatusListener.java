/*
 * Callback contract reporting whether the floating button configuration was found.
 */
package app.feed;

public interface FabStatusListener {

    void onFabFound(String link, String name, String fileName, boolean highlighted);

    void onFabMissing();
}
