/*
 * Maps the player's info codes onto the live-video screen's progressBar: buffering start shows it,
 * while rendering start or buffering end hides it. Any other code leaves it as it is.
 */
package listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.galmebex.news.channel.live.ChannelLiveActivity;

/**
 * The live-video player's state (kind 0): the spinner shows while the video buffers and goes
 * once frames play.
 */
public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final ChannelLiveActivity activity;
    public final int kind;

    public VideoInfoListener(ChannelLiveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            activity.progressBar.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            activity.progressBar.setVisibility(View.GONE);
        }
        // Returning false reports the info as not handled, though the visibility change has
        // already been made.
        return false;
    }
}
