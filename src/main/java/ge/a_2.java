package ge;

import app.video.ScaleBtnListener;

/**
 * The scale-button listener a screen hands to UdnMediaController: it holds the screen's video
 * view (a UdnVideoView), which the scale button switches to and from full screen.
 */
public final class a_2 implements ScaleBtnListener {
    public final Object b_3;

    public a_2(Object videoView) {
        this.b_3 = videoView;
    }
}
