/*
 * Immutable pair of a track index and whether that track is enabled.
 */
package app.media.track;

public final class TrackState {
    public final int index;
    public final boolean enabled;

    public TrackState(int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }

}
