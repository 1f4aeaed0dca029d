/*
 * Turns player and connectivity broadcasts into screen and shared-state updates. The constructor
 * fixes a target and a kind, and onReceive switches on the kind to cast the target and react to
 * the intent's action. Kinds 2, 3, 5 and 7 follow the read-aloud player's media_action_* actions.
 * They set icons, titles and progress, and they write the shared NewsGlobals fields (lastTtsUrl,
 * ttsState, isPlaying, readCount, playCount). Kind 4 reads the active network and posts a
 * TrackState. The kind must match the target's class, or the cast in onReceive throws
 * ClassCastException; other kinds and actions change nothing.
 */
package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import app.media.track.NetworkLiveData;
import app.media.track.TrackState;
import app.news.util.NewsGlobals;

import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.news.content_video.ContentVideoActivity;
import com.galmebex.news.vip.content.VipContentActivity;

/**
 * The app's broadcast receivers; kind picks the receiver and the class target is cast to.
 * 3: the read-aloud player's media_action_* broadcasts on a VipContentActivity, which keep its
 * player bars, their icons, title and times in step with playback.
 * 2 and 5: the same for the video page (ContentVideoActivity) and the article page (ContentFragment).
 * 4: connectivity changes for a NetworkLiveData, which gets a TrackState: index 1 Wi-Fi, 2 mobile
 * data (0 other), enabled while the active network is connected.
 */
public final class AppBroadcastReceiver extends BroadcastReceiver {

    /**
     * Cast in onReceive to the class its kind needs: VipContentActivity (3), ContentVideoActivity
     * (2), ContentFragment (5), MainActivity (7) or NetworkLiveData (4). The receiver keeps this
     * reference for as long as it lives.
     */
    public final Object target;
    /**
     * Fixed at construction; any value other than 2, 3, 4, 5 or 7 falls to the default branch, so
     * every broadcast is ignored.
     */
    public final int kind;

    /**
     * Neither argument is checked here, so a kind that does not match the target's class only
     * fails on the first broadcast received.
     */
    public AppBroadcastReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each media branch switches on this string, and a switch on a null String throws
        // NullPointerException. An intent without an action is therefore dropped before the kind
        // is looked at, which also skips kind 4.
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (kind) {
            case 3: {
                // The current item comes from the application object; the activity supplies the
                // bar views and formatDuration.
                VipContentActivity activity = (VipContentActivity) target;
                UdnNewsApplication application = (UdnNewsApplication) activity.getApplication();
                switch (action) {
                    case "media_action_start":
                    case "media_action_next":
                    case "media_action_previous":
                        // A new article starts: the collapsed bar shows its headline (the item's url).
                        activity.mediaControlCollapsed.setVisibility(View.VISIBLE);
                        activity.mediaTitle.setText(application.getCurrentItem().url);
                        break;
                    case "media_action_play":
                    case "media_action_load_success":
                        // Stores the current item's category in the shared lastTtsUrl; the pause
                        // and stop cases later overwrite it with "pause" or the empty string.
                        NewsGlobals.lastTtsUrl = application.getCurrentItem().category;
                        activity.mediaControlCollapsed.setVisibility(View.VISIBLE);
                        // While playing, both bars show the pausing icons; pause and stop put back
                        // the playing icons.
                        activity.mediaIconCollapsed.setImageResource(R.mipmap.icon_btn_pausing_s);
                        activity.mediaIconExpanded.setImageResource(R.mipmap.icon_btn_pausing);
                        break;
                    case "media_action_pause":
                        // "pause" marks paused playback for onResume, which keeps the bar shown.
                        NewsGlobals.lastTtsUrl = "pause";
                        activity.mediaIconCollapsed.setImageResource(R.mipmap.icon_btn_playing_s);
                        activity.mediaIconExpanded.setImageResource(R.mipmap.icon_btn_playing);
                        break;
                    case "media_action_stop_before":
                    case "media_action_stop":
                        NewsGlobals.lastTtsUrl = "";
                        activity.mediaIconCollapsed.setImageResource(R.mipmap.icon_btn_playing_s);
                        activity.mediaIconExpanded.setImageResource(R.mipmap.icon_btn_playing);
                        // Only stop collapses the expanded bar; pause leaves the bar as it is.
                        activity.setMediaExpanded(false);
                        break;
                    case "media_action_progress": {
                        // Progress and duration come in milliseconds; the page shows seconds.
                        Bundle bundle = intent.getBundleExtra("media_bundles");
                        if (bundle == null) {
                            break;
                        }
                        // Integer division drops the remainder, e.g. 65900 ms becomes 65 s.
                        // Bundle.getInt returns 0 for a missing key, so an absent progress or
                        // duration reads as zero.
                        NewsGlobals.readCount = bundle.getInt("media_bundle_progress") / 1000;
                        NewsGlobals.playCount = bundle.getInt("media_bundle_duration") / 1000;
                        // The ratio uses the truncated seconds, e.g. 30 s of 120 s gives 0.25. A
                        // duration under one second leaves playCount at 0, and the guard then
                        // gives 0 rather than a float division by zero, which would give NaN or
                        // infinity.
                        float played = NewsGlobals.playCount > 0
                                ? (float) NewsGlobals.readCount / (float) NewsGlobals.playCount : 0f;
                        activity.mediaPlayCollapsed.setProgress(played);
                        activity.mediaPlayExpanded.setProgress(played);
                        // Both time labels must be non-null before either is set; the two progress
                        // views above are set without a check.
                        if (activity.mediaNowTime != null && activity.mediaTotalTime != null) {
                            activity.mediaNowTime.setText(activity.formatDuration(NewsGlobals.readCount));
                            activity.mediaTotalTime.setText(activity.formatDuration(NewsGlobals.playCount));
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case 4: {
                // getSystemService can return null, which is treated below the same as having no
                // active network.
                ConnectivityManager manager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
                // With no active network, connected is false and index stays 0.
                boolean connected = info != null && info.isConnected();
                int index = 0;
                // For example, connected Wi-Fi gives TrackState(1, true), connected mobile data
                // TrackState(2, true), and a connected network of any other type TrackState(0,
                // true).
                if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                    index = 1;
                } else if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    index = 2;
                }
                ((NetworkLiveData) target).setValue(new TrackState(index, connected));
                break;
            }
            case 2: {
                // The video page's read-aloud bars follow the player's media_action_* broadcasts,
                // as on the VIP page (kind 3).
                ContentVideoActivity activity = (ContentVideoActivity) target;
                UdnNewsApplication application = (UdnNewsApplication) activity.getApplication();
                switch (action) {
                    case "media_action_start":
                    case "media_action_next":
                    case "media_action_previous":
                        activity.collapsedControls.setVisibility(View.VISIBLE);
                        // When the application has no current item, the bar is still shown but the
                        // title keeps its old text.
                        if (application.getCurrentItem() != null) {
                            activity.mediaTitle.setText(application.getCurrentItem().url);
                        }
                        break;
                    case "media_action_play":
                    case "media_action_load_success":
                        if (application.getCurrentItem() != null) {
                            NewsGlobals.lastTtsUrl = application.getCurrentItem().category;
                        }
                        // mediaPlaying becomes true on play and false only on stop; pause leaves
                        // it true.
                        activity.mediaPlaying = true;
                        activity.collapsedControls.setVisibility(View.VISIBLE);
                        activity.collapsedIcon.setImageResource(R.mipmap.icon_btn_pausing_s);
                        activity.expandedIcon.setImageResource(R.mipmap.icon_btn_pausing);
                        break;
                    case "media_action_pause":
                        NewsGlobals.lastTtsUrl = "pause";
                        activity.collapsedIcon.setImageResource(R.mipmap.icon_btn_playing_s);
                        activity.expandedIcon.setImageResource(R.mipmap.icon_btn_playing);
                        break;
                    case "media_action_stop_before":
                    case "media_action_stop":
                        NewsGlobals.lastTtsUrl = "";
                        activity.mediaPlaying = false;
                        activity.collapsedIcon.setImageResource(R.mipmap.icon_btn_playing_s);
                        activity.expandedIcon.setImageResource(R.mipmap.icon_btn_playing);
                        // Stop hides this page's controls through setControlsVisible(false), where
                        // kind 3 only collapses the expanded bar.
                        activity.setControlsVisible(false);
                        break;
                    case "media_action_progress": {
                        Bundle bundle = intent.getBundleExtra("media_bundles");
                        if (bundle == null) {
                            break;
                        }
                        NewsGlobals.readCount = bundle.getInt("media_bundle_progress") / 1000;
                        NewsGlobals.playCount = bundle.getInt("media_bundle_duration") / 1000;
                        float played = NewsGlobals.playCount > 0
                                ? (float) NewsGlobals.readCount / (float) NewsGlobals.playCount : 0f;
                        // As in kind 3, a zero duration sets both progress views to 0.
                        activity.collapsedPlayButton.setProgress(played);
                        activity.expandedPlayButton.setProgress(played);
                        if (activity.nowTimeText != null && activity.totalTimeText != null) {
                            activity.nowTimeText.setText(activity.formatDuration(NewsGlobals.readCount));
                            activity.totalTimeText.setText(activity.formatDuration(NewsGlobals.playCount));
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case 5: {
                // The article page's read-aloud bars, the same way.
                ContentFragment activity = (ContentFragment) target;
                UdnNewsApplication application = (UdnNewsApplication) activity.getApplication();
                switch (action) {
                    case "media_action_start":
                    case "media_action_next":
                    case "media_action_previous":
                        activity.mediaControlCollapsed.setVisibility(View.VISIBLE);
                        if (application.getCurrentItem() != null) {
                            activity.mediaTitle.setText(application.getCurrentItem().url);
                        }
                        break;
                    case "media_action_play":
                    case "media_action_load_success":
                        if (application.getCurrentItem() != null) {
                            NewsGlobals.lastTtsUrl = application.getCurrentItem().category;
                        }
                        // Play and load_success show the collapsed bar again, even if it was
                        // hidden by an earlier stop.
                        activity.mediaControlCollapsed.setVisibility(View.VISIBLE);
                        activity.collapsedPlayIcon.setImageResource(R.mipmap.icon_btn_pausing_s);
                        activity.expandedPlayIcon.setImageResource(R.mipmap.icon_btn_pausing);
                        break;
                    case "media_action_pause":
                        NewsGlobals.lastTtsUrl = "pause";
                        activity.collapsedPlayIcon.setImageResource(R.mipmap.icon_btn_playing_s);
                        activity.expandedPlayIcon.setImageResource(R.mipmap.icon_btn_playing);
                        break;
                    case "media_action_stop_before":
                    case "media_action_stop":
                        NewsGlobals.lastTtsUrl = "";
                        activity.collapsedPlayIcon.setImageResource(R.mipmap.icon_btn_playing_s);
                        activity.expandedPlayIcon.setImageResource(R.mipmap.icon_btn_playing);
                        // Stop hides the controls through setMediaControlVisible(false).
                        activity.setMediaControlVisible(false);
                        break;
                    case "media_action_progress": {
                        Bundle bundle = intent.getBundleExtra("media_bundles");
                        if (bundle == null) {
                            break;
                        }
                        NewsGlobals.readCount = bundle.getInt("media_bundle_progress") / 1000;
                        NewsGlobals.playCount = bundle.getInt("media_bundle_duration") / 1000;
                        float played = NewsGlobals.playCount > 0
                                ? (float) NewsGlobals.readCount / (float) NewsGlobals.playCount : 0f;
                        activity.collapsedPlayAnim.setProgress(played);
                        activity.expandedPlayAnim.setProgress(played);
                        // Like the other media kinds, both time labels must be present before
                        // either is updated.
                        if (activity.currentTimeView != null && activity.totalTimeView != null) {
                            activity.currentTimeView.setText(activity.formatDuration(NewsGlobals.readCount));
                            activity.totalTimeView.setText(activity.formatDuration(NewsGlobals.playCount));
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case 7: {
                // MainActivity's read-aloud bar follows the player's media_action_* broadcasts.
                MainActivity activity = (MainActivity) target;
                UdnNewsApplication application = (UdnNewsApplication) activity.getApplication();
                switch (action) {
                    case "media_action_start":
                    case "media_action_next":
                    case "media_action_previous":
                        // mediaActive and setMediaBarActive are set together on start, next and
                        // previous, and cleared together on stop, so the flag tracks whether the
                        // bar is active.
                        activity.mediaActive = true;
                        activity.setMediaBarActive(true);
                        if (application.getCurrentItem() != null) {
                            activity.mediaTitle.setText(application.getCurrentItem().url);
                        }
                        break;
                    case "media_action_play":
                    case "media_action_load_success":
                        // ttsState takes one of "play", "pause" or "stop" in this branch;
                        // isPlaying is true only after play or load_success.
                        NewsGlobals.ttsState = "play";
                        NewsGlobals.isPlaying = true;
                        activity.mediaIconCollapsed.setImageResource(R.mipmap.icon_btn_pausing_s);
                        activity.mediaIconExpanded.setImageResource(R.mipmap.icon_btn_pausing);
                        break;
                    case "media_action_pause":
                        // "pause" keeps the collapsed bar on screen when MainActivity resumes.
                        NewsGlobals.ttsState = "pause";
                        NewsGlobals.isPlaying = false;
                        activity.mediaIconCollapsed.setImageResource(R.mipmap.icon_btn_playing_s);
                        activity.mediaIconExpanded.setImageResource(R.mipmap.icon_btn_playing);
                        break;
                    case "media_action_stop_before":
                    case "media_action_stop":
                        NewsGlobals.ttsState = "stop";
                        NewsGlobals.isPlaying = false;
                        activity.mediaActive = false;
                        activity.setMediaBarActive(false);
                        break;
                    case "media_action_progress": {
                        // Progress and duration come in milliseconds; the bar counts seconds.
                        Bundle bundle = intent.getBundleExtra("media_bundles");
                        if (bundle == null) {
                            break;
                        }
                        NewsGlobals.readCount = bundle.getInt("media_bundle_progress") / 1000;
                        NewsGlobals.playCount = bundle.getInt("media_bundle_duration") / 1000;
                        // Here a zero duration skips the update, so the views keep their last
                        // progress rather than being reset to 0 as in the other kinds.
                        if (NewsGlobals.playCount > 0) {
                            float played = (float) NewsGlobals.readCount / (float) NewsGlobals.playCount;
                            activity.mediaPlayButtonCollapsed.setProgress(played);
                            activity.mediaPlayButtonExpanded.setProgress(played);
                            // The ratio is scaled to the bar's maximum and truncated, e.g. 0.25
                            // with a max of 1000 gives 250.
                            activity.mediaProgressBar.setProgress((int) (played * activity.mediaProgressBar.getMax()));
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // Kinds not listed here leave the target untouched.
            default:
                break;
        }
    }
}
