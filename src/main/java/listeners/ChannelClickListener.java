package listeners;

import android.view.View;

import com.galmebex.news.channel.live.ChannelLiveActivity;

import org.json.JSONException;

/**
 * Taps on the live-video screen. Kind 0: the video shows or hides its controls. Kind 1 and 2:
 * the previous and the next video of the list, with the arrows shown only where there is one.
 */
public final class ChannelClickListener implements View.OnClickListener {
    public final ChannelLiveActivity activity;
    public final int kind;

    public ChannelClickListener(ChannelLiveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            if (activity.mediaController.isShowing()) {
                activity.mediaController.hide();
            } else {
                activity.mediaController.show();
            }
            return;
        }
        int index = kind == 1 ? activity.currentIndex - 1 : activity.currentIndex + 1;
        if (activity.videoList == null || index < 0 || index >= activity.videoList.length()) {
            return;
        }
        try {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.loadVideoById(activity.videoList.getJSONObject(index).getString("id"));
            activity.beforeButton.setVisibility(activity.currentIndex > 0 ? View.VISIBLE : View.GONE);
            activity.nextButton.setVisibility(activity.currentIndex < activity.videoList.length() - 1 ? View.VISIBLE : View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
