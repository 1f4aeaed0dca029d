/*
 * Dispatches the video screen's clicks by an action code fixed at construction, reading and
 * writing the activity's public fields and the application's player. Codes 0 to 6 drive the player
 * bar: main play button, next, previous, play-mode dialog, close, expand and collapse. Codes 7 to
 * 9 are the toolbar's back, share and more actions, and any other code falls into the default case
 * shared with 0. Expand and collapse record the bar state in the application's maxSize, which
 * ContentVideoActivity.onResume reads back.
 */
package com.galmebex.news.content_video;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import app.news.util.NewsGlobals;
import app.tts.player.TtsPlaybackController;

import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;

public final class ContentVideoClickListener implements View.OnClickListener {
    public final int actionId;
    public final ContentVideoActivity activity;

    public ContentVideoClickListener(ContentVideoActivity context, int action) {
        this.actionId = action;
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        switch (actionId) {
            case 0:
            // Code 10, used by the collapsed play button, also lands here through default; it
            // calls startPlayback while the application reports playing and advancePlayer
            // otherwise.
            default:
                if ((((UdnNewsApplication) (activity.getApplication()))).isPlaying()) {
                    (((UdnNewsApplication) activity.getApplication())).startPlayback();
                } else {
                    (((UdnNewsApplication) activity.getApplication())).advancePlayer();
                }
                break;
            case 1:
                TtsPlaybackController nextPlayer = ((UdnNewsApplication) (activity.getApplication())).mediaPlayer;
                // Skips next and previous when no player exists yet.
                if (nextPlayer != null) {
                    nextPlayer.next();
                }
                break;
            case 2:
                TtsPlaybackController prevPlayer = ((UdnNewsApplication) (activity.getApplication())).mediaPlayer;
                if (prevPlayer != null) {
                    prevPlayer.previous();
                }
                break;
            case 3:
                // The dialog preselects index 1 only when media_settings_single is 101; an absent
                // key reads as 100 and, like null settings, gives index 0. The chosen index goes
                // to DialogClickListener.
                int selectedMode = 0;
                AlertDialog.Builder modeDialog = new AlertDialog.Builder(activity);
                SharedPreferences settings = activity.mediaSettings;
                if (settings != null && settings.getInt("media_settings_single", 100) == 101) {
                    selectedMode = 1;
                }

                modeDialog.setSingleChoiceItems(NewsGlobals.playModeLabels, selectedMode, new DialogClickListener(this, 0));
                modeDialog.setPositiveButton("取消", null);
                modeDialog.create().show();
                break;
            case 4:
                // Running slide animations are cleared before both bars are set GONE; then the
                // playing flag is cleared and the application's player is released.
                this.activity.collapsedControls.clearAnimation();
                this.activity.expandedControls.clearAnimation();
                this.activity.collapsedControls.setVisibility(View.GONE);
                this.activity.expandedControls.setVisibility(View.GONE);
                String name = NewsGlobals.lastCategoryName;
                this.activity.mediaPlaying = false;
                (((UdnNewsApplication) (this.activity.getApplication()))).releasePlayer();
                break;
            case 5:
                // With lastTtsUrl "pause" the bar only slides in. Otherwise the player is
                // advanced, the expanded state is recorded (maxSize 1001, mediaPlaying true,
                // isCollapsed false) and the seek bar is bound again. Both paths set
                // isFirstLaunch, which onShown and onHidden require.
                if (NewsGlobals.lastTtsUrl.equals("pause")) {
                    activity.animateControls(R.anim.down_to_up_visible, View.VISIBLE);
                    NewsGlobals.isFirstLaunch = true;
                } else {
                    (((UdnNewsApplication) (activity.getApplication()))).advancePlayer();
                    this.activity.mediaPlaying = true;
                    activity.animateControls(R.anim.down_to_up_visible, View.VISIBLE);
                    ((UdnNewsApplication) (activity.getApplication())).maxSize = 1001;
                    NewsGlobals.isFirstLaunch = true;
                    activity.collapsedControls.setVisibility(View.VISIBLE);
                    (((UdnNewsApplication) (activity.getApplication())).getDataManager()).bindSeekBar((activity.progressBar));
                    this.activity.isCollapsed = false;
                }
                break;
            case 6:
                // Collapsing leaves the expanded bar GONE after its animation and the small bar
                // visible; isCollapsed then stops onShown and onHidden from animating.
                activity.animateControls(R.anim.up_to_down_gone, View.GONE);
                (((UdnNewsApplication) (activity.getApplication()))).maxSize = 1002;
                activity.collapsedControls.setVisibility(View.VISIBLE);
                this.activity.isCollapsed = true;
                NewsGlobals.isFirstLaunch = true;
                break;
            case 7:
                activity.finishWithAnimation();
                break;
            case 8:
                if (this.activity.pagerAdapter != null) {
                    if (this.activity.pagerAdapter.getCachedFragment() != null) {
                        ContentVideoPageFragment fragment = this.activity.pagerAdapter.getCachedFragment();
                        if (fragment != null) {
                            try {
                                // The id is recorded before trackShare, so later shares of the
                                // same item skip tracking; the cast expects the fragment's
                                // activity to be a ContentVideoActivity.
                                if (fragment.subCategoryItem != null && ((ContentVideoActivity) (fragment.activity)).clickedIds.get(fragment.subCategoryItem.getId()) == null) {
                                    ((ContentVideoActivity) (fragment.activity)).clickedIds.put(fragment.subCategoryItem.getId(), "true");
                                    fragment.trackShare();
                                }

                                String link = null;
                                String title = null;
                                if (fragment.subCategoryItem != null) {
                                    // A link is taken only when the title is also present, so the
                                    // shared text is the title, a newline, then the link: title
                                    // "A" and link "B" give "A\nB".
                                    if (fragment.subCategoryItem.getLink() != null && fragment.subCategoryItem.getTitle() != null) {
                                        link = fragment.subCategoryItem.getLink();
                                        title = fragment.subCategoryItem.getTitle();
                                    }
                                }

                                if (link != null) {
                                    Intent share = new Intent();
                                    share.setAction(Intent.ACTION_SEND);
                                    if (title != null) {
                                        share.putExtra(Intent.EXTRA_TEXT, title + "\n" + link);
                                        share.putExtra(Intent.EXTRA_SUBJECT, title);
                                    } else {
                                        share.putExtra(Intent.EXTRA_TEXT, link);
                                    }
                                    share.setType("text/plain");
                                    // The chooser is started from the fragment, with its title
                                    // taken from R.string.share_title.
                                    fragment.startActivity(Intent.createChooser(share, (fragment.getResources()).getText(R.string.share_title)));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case 9:
                // A new helper is built on every tap over the PopupMenu's menu, which the cast
                // requires to be a MenuBuilder; forced icons and END gravity show the entries with
                // icons, aligned to the button's end.
                this.activity.popupMenu = new MenuPopupHelper(activity, (MenuBuilder) this.activity.moreMenuHelper.getMenu(), this.activity.moreButton);
                this.activity.popupMenu.setForceShowIcon(true);
                this.activity.popupMenu.setGravity(Gravity.END);
                this.activity.popupMenu.show();
                break;
        }
    }
}
