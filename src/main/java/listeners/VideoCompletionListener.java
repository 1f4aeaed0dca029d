package listeners;

import android.media.MediaPlayer;

import com.galmebex.news.channel.live.ChannelLiveActivity;

import org.json.JSONException;

/**
 * The end of a video on the live-video screen (kind 0): the next video of the list plays; after
 * the last one the screen stays on it.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ChannelLiveActivity activity;
    public final int kind;

    public VideoCompletionListener(ChannelLiveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        int next = activity.currentIndex + 1;
        if (activity.videoList == null || next >= activity.videoList.length()) {
            return;
        }
        try {
            activity.loadVideoById(activity.videoList.getJSONObject(next).getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
