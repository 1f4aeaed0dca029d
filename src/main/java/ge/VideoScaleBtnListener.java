package ge;

import app.video.ScaleBtnListener;

/**
 * The scale-button listener a screen hands to UdnMediaController: it holds the screen's video
 * view (a UdnVideoView), which the scale button switches to and from full screen.
 */
public final class VideoScaleBtnListener implements ScaleBtnListener {
    public final Object videoView;

    public VideoScaleBtnListener(Object videoView) {
        this.videoView = videoView;
    }
}
