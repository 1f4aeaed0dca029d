/*
 * Handles MediaPlayer errors for the wrapped video view. Error 100,
 * MediaPlayer.MEDIA_ERROR_SERVER_DIED, stops and releases the player, resets both states to 0, and
 * reopens the same URI with the same controller and a fresh prepared listener. Any other error
 * sets both states to -1, sends message 5 to the controller's handler and forwards the error to
 * the view's own listener. Both paths return true, so MediaPlayer treats the error as handled and
 * does not go on to call the completion listener.
 */
package app.video;

import android.media.MediaPlayer;

import com.galmebex.news.vip.content.VolumePreparedListener;
import com.galmebex.udnvideo.UdnVideoView;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final UdnVideoView videoView;

    public ErrorListener(UdnVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int paramInt1, int paramInt2) {
        UdnVideoView local = this.videoView;
        local.getCurrentPosition();
        if (paramInt1 == 100) {
            MediaPlayer player = local.mediaPlayer;
            if (player != null) {
                player.stop();
                local.mediaPlayer.release();
                local.mediaPlayer = null;
                local.currentState = 0;
                local.targetState = 0;
            }
            local.setMediaController(local.mediaController);
            local.setVideoURI(local.uri);
            local.requestFocus();
            local.setOnPreparedListener(new VolumePreparedListener(1));
            return true;
        }
        local.currentState = -1;
        local.targetState = -1;
        if (local.mediaController != null)
            local.mediaController.controlHandler.sendEmptyMessage(5);
        if (local.onErrorListener != null)
            local.onErrorListener.onError(local.mediaPlayer, paramInt1, paramInt2);
        return true;
    }
}
