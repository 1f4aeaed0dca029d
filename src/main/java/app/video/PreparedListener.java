/*
 * Finishes setup once the MediaPlayer is prepared. It marks the view prepared (state 2), pausable
 * and seekable, calls the view's own prepared listener, enables the controller, records the video
 * size and applies any pending seek. Playback starts here only when the target state is 3 and
 * either the size is unknown or the surface's aspect ratio matches the video's. Otherwise starting
 * is left to the surface size callback, which needs an exact size match.
 */
package app.video;

import android.media.MediaPlayer;

import com.galmebex.udnvideo.UdnVideoView;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {

    public final UdnVideoView videoView;

    public PreparedListener(UdnVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        videoView.currentState = 2;
        videoView.canPause = true;
        videoView.canSeek = true;
        if(videoView.mediaController != null) {
            videoView.context.getApplicationContext().getClass();
        }
        if(videoView.onPreparedListener != null)
            videoView.onPreparedListener.onPrepared(videoView.mediaPlayer);
        if(videoView.mediaController != null)
            videoView.mediaController.setEnabled(true);
        videoView.videoWidth = mediaPlayer.getVideoWidth();
        videoView.videoHeight = mediaPlayer.getVideoHeight();
        // A nonzero seekWhenPrepared is applied before any start, so playback begins from the
        // saved position.
        int first = videoView.seekWhenPrepared;
        if(first != 0)
            videoView.seekTo(first);
        if(videoView.videoWidth != 0 && videoView.videoHeight != 0){
            videoView.surfaceTexture.setDefaultBufferSize(videoView.videoWidth, videoView.videoHeight);
            int second = videoView.surfaceWidth;
            int third = videoView.surfaceHeight;
            // Ratios are compared as width/height × 100, truncated. A 1920x1080 surface and a
            // 1280x720 video both give 177, so they match.
            if((int)(((float)second / (float)third) * 100F) == (int)((float)videoView.videoWidth / (float)videoView.videoHeight * 100F)) {
                // With target state 3, playback starts and the controller is shown after a delay.
                // Otherwise, a paused player that has a saved seek or a position past 0 gets the
                // controller shown with timeout 0.
                if (videoView.targetState == 3) {
                    videoView.start();
                    if (videoView.mediaController != null)
                        videoView.mediaController.showControllerDelayed();
                } else if (!videoView.isPlaying() && (first != 0 || videoView.getCurrentPosition() > 0) && videoView.mediaController != null)
                    videoView.mediaController.showController(0);
            }
        } else {
            if(videoView.targetState == 3) {
                videoView.start();
            }
        }
    }

}
