package app.video;

import com.galmebex.udnvideo.UdnVideoView;

/**
 * Holds the video view whose lead countdown hands on to the next video: when the countdown ends,
 * ActionTimer reports completion to that view's completion listener.
 */
public final class VideoCompletionListener {
    public final UdnVideoView videoView;

    public VideoCompletionListener(UdnVideoView videoView) {
        this.videoView = videoView;
    }
}
