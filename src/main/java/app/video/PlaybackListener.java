package app.video;

/**
 * Told when the video player has nothing to play.
 */
public interface PlaybackListener {
    void onIdle();
}
