package gf;

import app.video.VolumeBtnListener;

/**
 * The volume-button listener a screen hands to UdnMediaController: it holds the screen's video
 * view (a UdnVideoView), whose player the volume button mutes and unmutes.
 */
public final class b_2 implements VolumeBtnListener {
    public final Object b_3;

    public b_2(Object videoView) {
        this.b_3 = videoView;
    }
}
