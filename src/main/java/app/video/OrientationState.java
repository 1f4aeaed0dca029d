/*
 * Holds the orientation debounce state shared by OrientationHelper and the video view it notifies.
 */
package app.video;

public final class OrientationState {

    public OrientationHelper helper;

    public long elapsedMillis;

    public long lastTimeMillis;

    public int orientation;

    public int mode;

    public EventCategory listener;

}
