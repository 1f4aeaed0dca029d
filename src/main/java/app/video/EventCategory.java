package app.video;

/**
 * The listener OrientationState reports a held orientation change to (the video view). It
 * declares no methods: OrientationHelper casts it to UdnVideoView to call changeOrientation.
 */
public interface EventCategory {
}
