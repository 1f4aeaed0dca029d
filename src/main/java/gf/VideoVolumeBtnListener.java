package gf;

import app.video.VolumeBtnListener;

/**
 * The volume-button listener a screen hands to UdnMediaController: it holds the screen's video
 * view (a UdnVideoView), whose player the volume button mutes and unmutes.
 */
public final class VideoVolumeBtnListener implements VolumeBtnListener {
    public final Object videoView;

    public VideoVolumeBtnListener(Object videoView) {
        this.videoView = videoView;
    }
}
