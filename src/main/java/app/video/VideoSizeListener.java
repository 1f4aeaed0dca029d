/*
 * Records the player's new video size in the view, reading it from the MediaPlayer rather than the
 * callback arguments. When both dimensions are nonzero, it resizes the surface buffer to match and
 * requests a new layout. A zero in either dimension, which MediaPlayer reports while the size is
 * unknown, leaves the surface and the layout untouched.
 */
package app.video;

import android.media.MediaPlayer;

import com.galmebex.udnvideo.UdnVideoView;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    public final UdnVideoView videoView;

    public VideoSizeListener(UdnVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int paramInt1, int paramInt2) {
        paramInt1 = mediaPlayer.getVideoWidth();

        String str = videoView.tag;
        UdnVideoView local1 = this.videoView;
        local1.videoWidth = paramInt1;
        local1.videoHeight = mediaPlayer.getVideoHeight();

        String s1 = String.format("onVideoSizeChanged width=%d,height=%d", new Object[] {
                Integer.valueOf(this.videoView.videoWidth), Integer.valueOf(this.videoView.videoHeight)
        });

        if ((this.videoView.videoWidth != 0) && (this.videoView.videoHeight != 0)) {
            UdnVideoView local2 = this.videoView;
            local2.surfaceTexture.setDefaultBufferSize(local2.videoWidth, this.videoView.videoHeight);
            this.videoView.requestLayout();
        }

    }
}
