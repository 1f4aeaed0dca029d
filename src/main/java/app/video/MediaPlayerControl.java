/*
 * Minimal player contract: read the buffer percentage, the position and the duration, and set
 * fullscreen.
 */
package app.video;

public interface MediaPlayerControl {
    int getBufferPercentage();

    int getCurrentPosition();

    int getDuration();

    void setFullscreen(boolean fullScreen);
}
