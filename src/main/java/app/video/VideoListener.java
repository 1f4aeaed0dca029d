package app.video;

/**
 * Told when the video player is ready to play.
 */
public interface VideoListener {
    void onReady();
}
