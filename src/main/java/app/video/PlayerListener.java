/*
 * Empty marker interface; it declares no methods.
 */
package app.video;

public interface PlayerListener {
}
