/*
 * Handles taps on many controls of the VIP content activity, with the action code given at
 * construction choosing what a tap does. The codes cover closing and sharing the article, comments
 * and the more-options popup. They also cover the text-to-speech player, the share-quota paywall
 * buttons, the share-history and rule-info panels, and closing overlays. Any code outside 0 to 21
 * fades out the instruction alert. Two codes create further instances of this class: 15 sets code
 * 21 on the history back button, and 16 sets code 17 on the info back button.
 */
package com.galmebex.news.vip.content;

import android.animation.TimeInterpolator;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebViewClient;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import app.article.Article;
import app.async.VipShareRecordTask;
import app.news.list.AlertAnimListener;
import app.tts.player.TtsPlaybackController;
import app.news.util.NewsGlobals;

import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content_video.DialogClickListener;

public final class VipContentClickListener implements View.OnClickListener {
    /**
     * Action code: 0 to 21 select the named cases, and any other value runs the alert-dismiss
     * branch.
     */
    public final int action;
    public final VipContentActivity activity;

    public VipContentClickListener(VipContentActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VipContentActivity activity = this.activity;

        switch (this.action) {
            case 0: {
                activity.closeContent();
                break;
            }
            case 1: {
                // The share-click event is logged only when a primary fragment exists, but the
                // share wall opens either way.
                if(activity.contentAdapter!=null && activity.contentAdapter.getPrimaryFragment()!=null) {
                    activity.contentAdapter.getPrimaryFragment().sendShareClickEvent("share_icon");
                }
                activity.showShareWall();
                break;
            }
            case 2: {
                if(activity.contentAdapter!=null && activity.contentAdapter.getPrimaryFragment()!=null) {
                    activity.contentAdapter.getPrimaryFragment().showComment();
                }
                break;
            }
            case 3: {
                // The popup anchors to moreButton and uses the activity's option menu cast to
                // MenuBuilder, so a menu of any other type throws here.
                MenuPopupHelper menuPopupHelper =
                        new MenuPopupHelper(activity,
                                (MenuBuilder) activity.optionMenu.getMenu(), activity.moreButton);
                activity.moreMenuPopup = menuPopupHelper;
                // show icon; also updates the menu's popup when one exists.
                menuPopupHelper.setForceShowIcon(true);

                menuPopupHelper.setGravity(Gravity.END);
                menuPopupHelper.show();
                break;
            }
            case 4: {
                Article article =
                        ((UdnNewsApplication) activity.getApplication()).getCurrentItem();
                // The current item's author string is parsed as an int, so a non-numeric value
                // throws NumberFormatException.
                activity.selectArticle(
                        Integer.parseInt(article.author), article.source);
                break;
            }
            case 5: {
                // Cases 5 and 6 behave the same: when isPlaying reports true startPlayback is
                // called, otherwise advancePlayer.
                if (((UdnNewsApplication) activity.getApplication()).isPlaying())
                    ((UdnNewsApplication) activity.getApplication()).startPlayback();
                else
                    ((UdnNewsApplication) activity.getApplication()).advancePlayer();
                break;
            }
            case 6: {
                if (((UdnNewsApplication) activity.getApplication()).isPlaying())
                    ((UdnNewsApplication) activity.getApplication()).startPlayback();
                else
                    ((UdnNewsApplication) activity.getApplication()).advancePlayer();
                break;
            }
            case 7: {
                TtsPlaybackController mediaPlayer =
                        ((UdnNewsApplication) activity.getApplication()).mediaPlayer;

                // A null mediaPlayer makes next and previous do nothing.
                if (mediaPlayer != null) mediaPlayer.next();
                break;
            }
            case 8: {
                TtsPlaybackController mediaPlayer =
                        ((UdnNewsApplication) activity.getApplication()).mediaPlayer;

                if (mediaPlayer != null) mediaPlayer.previous();
                break;
            }
            case 9: {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // A stored mode of 101 preselects the second label, and any other value or null
                // prefs selects the first; with nothing stored, the default 100 gives index 0.
                int currentChecked =
                        activity.mediaPrefs != null &&
                                activity.mediaPrefs.getInt(
                                        "media_settings_single", 100) == 101 ? 1 : 0;

                builder.setSingleChoiceItems(NewsGlobals.playModeLabels, currentChecked,
                        new DialogClickListener(this, 2));
                // The positive button only dismisses the dialog; the chosen mode is handled by a
                // DialogClickListener with code 2.
                builder.setPositiveButton("取消", null);
                builder.create().show();
                break;
            }
            case 10: {
                // Animations are cleared first so neither panel is left mid-animation once it is
                // set to GONE.
                activity.mediaControlCollapsed.clearAnimation();
                activity.mediaControlExpanded.clearAnimation();
                activity.mediaControlCollapsed.setVisibility(View.GONE);
                activity.mediaControlExpanded.setVisibility(View.GONE);
                // Clearing autoExpandMedia undoes what case 18 sets when it expands the player.
                activity.autoExpandMedia = false;
            
                String ttsUrl = NewsGlobals.lastCategoryName;
            
                UdnNewsApplication application =
                        (UdnNewsApplication) activity.getApplication();
                application.releasePlayer();
                break;
            }
            case 11: {
                activity.hideShareViews();
                break;
            }
            case 12: {
                // Cases 12 and 13 are identical: log an "iab" paywall impression, hide the share
                // wall, the three reason layouts and the mask, then open the paid order page. The
                // first call has no null check, so a missing adapter or fragment throws before
                // anything is hidden.
                activity.contentAdapter.getPrimaryFragment()
                        .sendPaywallImpression("iab", "", "App_示例媒體分享額度面板");
                activity.shareWall.setVisibility(View.GONE);
                activity.notLoginLayout.setVisibility(View.GONE);
                activity.noSubscriptionLayout.setVisibility(View.GONE);
                activity.noPermissionsLayout.setVisibility(View.GONE);
                activity.maskLayout.setVisibility(View.GONE);
                if (activity.contentAdapter != null &&
                        activity.contentAdapter.getPrimaryFragment() != null) {
                    activity.contentAdapter.getPrimaryFragment().openPaidOrder();
                }
                break;
            }
            case 13: {
                activity.contentAdapter.getPrimaryFragment()
                        .sendPaywallImpression("iab", "", "App_示例媒體分享額度面板");
                activity.shareWall.setVisibility(View.GONE);
                activity.notLoginLayout.setVisibility(View.GONE);
                activity.noSubscriptionLayout.setVisibility(View.GONE);
                activity.noPermissionsLayout.setVisibility(View.GONE);
                activity.maskLayout.setVisibility(View.GONE);
                if (activity.contentAdapter != null &&
                        activity.contentAdapter.getPrimaryFragment() != null) {
                    activity.contentAdapter.getPrimaryFragment().openPaidOrder();
                }
                break;
            }
            case 14: {
                // Case 14 hides the same views but logs a login impression and opens the member
                // page with the true flag.
                activity.contentAdapter.getPrimaryFragment().sendPaywallImpression("login",
                        "memberwall_login", "App_示例媒體分享額度面板");
                activity.shareWall.setVisibility(View.GONE);
                activity.notLoginLayout.setVisibility(View.GONE);
                activity.noSubscriptionLayout.setVisibility(View.GONE);
                activity.noPermissionsLayout.setVisibility(View.GONE);
                activity.maskLayout.setVisibility(View.GONE);
                if (activity.contentAdapter != null &&
                        activity.contentAdapter.getPrimaryFragment() != null) {
                    activity.contentAdapter.getPrimaryFragment().openMemberList(0, "登入", true);
                }
                break;
            }
            case 15: {
                VipArticlePagerAdapter adapter = activity.contentAdapter;
                VipContentFragment fragment;

                // The screen-view event is sent only when a primary fragment exists, but the
                // history panel opens regardless.
                if (adapter != null && (fragment = adapter.getPrimaryFragment()) != null)
                    fragment.sendMemberScreenView("");

                activity.historyLayout.setVisibility(View.VISIBLE);

                // Two-character backslash-n sequences in the stored text become real line breaks,
                // so "a\nb" written literally shows as two lines.
                String url = NewsGlobals.lastArticleUrl.replace("\\n", "\n");

                activity.historyInfoText.setText(url);
                activity.historyBackButton.setOnClickListener(
                        new VipContentClickListener(activity, 21));

                // A share-record task runs on the thread pool and reports to a ShareQuotaListener
                // for this activity.
                VipShareRecordTask shareRecordTask = new VipShareRecordTask();
                shareRecordTask.activityHolder = new ShareQuotaListener(activity);
                shareRecordTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            }
            case 16: {
                VipArticlePagerAdapter adapter = activity.contentAdapter;
                VipContentFragment fragment;

                if (adapter != null && (fragment = adapter.getPrimaryFragment()) != null)
                    fragment.sendMemberScreenView("規則說明");

                String ttsUrl = NewsGlobals.lastCategoryName;

                activity.infoLayout.setVisibility(View.VISIBLE);
                // Setting a plain WebViewClient makes infoWebView load tapped links itself instead
                // of passing them to another app.
                activity.infoWebView.setWebViewClient(new WebViewClient());
                activity.infoWebView.getSettings().setJavaScriptEnabled(true);

                String content = NewsGlobals.lastImageUrl;

                // The HTML comes from NewsGlobals.lastImageUrl and is loaded as inline UTF-8 text
                // with no base URL.
                activity.infoWebView.loadDataWithBaseURL(
                        null, content, "text/html", "UTF-8", null);
                activity.infoBackButton.setOnClickListener(
                        new VipContentClickListener(activity, 17));
                break;
            }
            case 17: {
                activity.infoLayout.setVisibility(View.GONE);
                break;
            }
            case 18: {
                // When lastTtsUrl is "pause", the panel only slides up. Otherwise it also sets
                // autoExpandMedia and maxSize 1001, shows the collapsed control, binds the
                // progress bar and clears pendingFlag. A null lastTtsUrl throws here.
                if (NewsGlobals.lastTtsUrl.equals("pause")) {
                    activity.animateMedia(R.anim.down_to_up_visible, View.VISIBLE);
                    NewsGlobals.isFirstLaunch = true;
                } else {
                    activity.autoExpandMedia = true;
                    activity.animateMedia(R.anim.down_to_up_visible, View.VISIBLE);
                    ((UdnNewsApplication) activity.getApplication()).maxSize = 1001;
                    NewsGlobals.isFirstLaunch = true;
                    activity.mediaControlCollapsed.setVisibility(View.VISIBLE);
                    ((UdnNewsApplication) activity.getApplication()).getDataManager()
                            .bindSeekBar(activity.mediaProgressBar);
                    activity.pendingFlag = false;
                }
                break;
            }
            case 19: {
                // Collapsing mirrors case 18: the panel slides down, maxSize becomes 1002 and
                // pendingFlag is set, while the collapsed control stays visible.
                activity.animateMedia(R.anim.up_to_down_gone, View.GONE);
                ((UdnNewsApplication) activity.getApplication()).maxSize = 1002;
                activity.mediaControlCollapsed.setVisibility(View.VISIBLE);
                activity.pendingFlag = true;
                NewsGlobals.isFirstLaunch = true;
                break;
            }
            case 20: {
                activity.shareLayout.setVisibility(View.GONE);
                activity.maskLayout.setVisibility(View.GONE);
                break;
            }
            case 21: {
                activity.historyLayout.setVisibility(View.GONE);
                break;
            }
            default: {
                View v_ = activity.instructionAlertLayout;
                TimeInterpolator interpolator = new AccelerateInterpolator();
                ViewPropertyAnimator animator = v_.animate();
                ViewPropertyAnimator listener;

                // The alert fades to fully transparent over 500 ms with an accelerating curve, and
                // an AlertAnimListener with code 1 receives the animation's events.
                listener = animator.alpha(0.F).setDuration(500L).setInterpolator(interpolator);
                listener.setListener(new AlertAnimListener(v_, 1)).start();

                String key = activity.getString(R.string.sp_alert_content_shown);

                // The shown flag is saved before fetchPromo runs, so later reads of this key find
                // the alert already shown; apply writes it asynchronously.
                activity.dataPrefs.edit().putBoolean(key, true).apply();
                activity.fetchPromo();
                break;
            }
        }
    }
}
