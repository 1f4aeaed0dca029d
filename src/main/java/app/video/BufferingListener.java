/*
 * Copies MediaPlayer buffering progress into the wrapped video view. Each update overwrites
 * currentBufferPercentage with the value MediaPlayer reports, which is a percent from 0 to 100
 * despite the parameter's name.
 */
package app.video;

import android.media.MediaPlayer;

import com.galmebex.udnvideo.UdnVideoView;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public final UdnVideoView videoView;

    public BufferingListener(UdnVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int position) {
        this.videoView.currentBufferPercentage = position;
    }
}
