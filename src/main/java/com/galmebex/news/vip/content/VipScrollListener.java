/*
 * Handles each vertical scroll of the VIP article page and drives several side effects from it. It
 * may fetch recommendations once for qualifying members, play or pause the inline video, and tell
 * the activity whether the page is at the top. It also fires one-time finished and promotion
 * analytics per article through flag maps kept on the activity. Larger scroll swings show or hide
 * the bottom ad, and early scrolls can trigger a media animation. All state except lastScrollY
 * lives on the host fragment and its activity, which is cast to VipContentActivity throughout.
 */
package com.galmebex.news.vip.content;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.feed.RecommendGetTask;
import app.news.util.NewsGlobals;
import app.scroll.BindingClickListener;
import com.galmebex.news.R;

import app.core.ArticleFlags;

import java.util.HashMap;

public final class VipScrollListener implements androidx.core.widget.VerticalScrollListener {

    public final VipContentFragment host;

    /**
     * Anchor for the bottom-ad swing check; 0 means there is no anchor yet.
     */
    public int lastScrollY;

    public VipScrollListener(VipContentFragment host) {
        this.host = host;
        lastScrollY = 0;
    }

    // vx: 目前捲動位置, vy: 先前捲動位置
    @Override
    public void onVerticalScroll(NestedScrollView view, int vx, int vy) {
        try {
            // Recommendations apply only outside newspaper mode, to a logged-in member with a
            // non-empty memberUm2 whose stored member type is "1" (the default is "0").
            if (!((VipContentActivity) host.activity).isNewsPaper && NewsGlobals.isLoggedIn && !NewsGlobals.memberUm2.equals("")) {
                String memberType = host.activity.getSharedPreferences(host.activity.getString(R.string.sp_account_data),
                        0).getString(host.activity.getString(R.string.sp_member_type), "0");
                if (memberType.equals("1")) {
                    if (host.bodyWebView != null) {
                        int headerViewHeight = host.headerLayout.getHeight();
                        double contentHeight = host.bodyWebView.getHeight() * 0.5;
                        // Fires once the viewport bottom passes the header plus half the body. For
                        // example, screenHeight 1800, header 400 and body 3000 give a threshold of
                        // 1900, reached at vx 100. memberFetched is set before the request, so
                        // later scrolls never repeat it, even if the request fails.
                        if (host.screenHeight + vx >= headerViewHeight + contentHeight && !host.memberFetched) {
                            host.memberFetched = true;
                            try {
                                if (NewsGlobals.isLoggedIn && !NewsGlobals.memberUm2.equals("")) {
                                    RecommendGetTask task = new RecommendGetTask(NewsGlobals.memberUm2);
                                    task.callback = new ContentStateListener(host);
                                    task.execute();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

        // 當影片可見時
        if (host.videoContainer.isShown()) {
            // 影片仍在畫面內時
            if ((vx < host.videoContainer.getBottom() - 150)) {
                if (host.autoPlay) {
                    host.videoView.start();
                } else {
                    // The controller is shown only if it is not already showing, so repeated
                    // scroll events do not re-show it each time.
                    if (!host.mediaController.controllerShowing) {
                        //顯示播放鈕
                        host.mediaController.showController(5000);
                        host.mediaController.updatePlayButton();
                    }
                }
            }
            // 影片被捲出畫面時
            else {
                //  影片暫停
                host.videoView.pause();
            }
        }

        // 通知 activity 目前是否在頂端
        if (host.activity instanceof VipContentActivity) {
            // Only an exact position of 0 counts as the top.
            if (vx == 0) {
                ((VipContentActivity) host.activity).onScrollAtTop();
            } else {
                ((VipContentActivity) host.activity).onScrollAway();
            }
        }

        // sendView
        if (NewsGlobals.isViewVisible(host.bodyEndView, (VipContentActivity) host.activity)) {
            // The flag maps on the activity are keyed by article, so each finished event is sent
            // at most once per article while its flag stays set. Here a general event and a VIP
            // event fire together the first time the body end becomes visible.
            HashMap<String, String> map = ((VipContentActivity) host.activity).contentFinishedMap;
            if (ArticleFlags.getFlag(host.article, map) == null) {
                HashMap<String, String> map2 = ((VipContentActivity) host.activity).contentFinishedMap;
                ArticleFlags.setFlag(host.article, map2, "true");
                VipContentFragment.sendContentFinishedEvent(host, host.article, "view_content_finished");
                // view_content_finished_vip
                VipContentFragment.sendContentFinishedEvent(host, host.article, "view_content_finished_vip");
            }
        }

        // Same once-per-article pattern for the end of the more-news section, using
        // pageFinishedMap.
        if (NewsGlobals.isViewVisible(host.moreNewsEndView, (VipContentActivity) host.activity)) {
            HashMap<String, String> map = ((VipContentActivity) host.activity).pageFinishedMap;
            if (ArticleFlags.getFlag(host.article, map) == null) {
                HashMap<String, String> map2 = ((VipContentActivity) host.activity).pageFinishedMap;
                ArticleFlags.setFlag(host.article, map2, "true");
                VipContentFragment.sendContentFinishedEvent(host, host.article, "view_page_finished");
            }
        }

        //上下滑廣告
        if (lastScrollY == 0) {
            // With no anchor, the current position only becomes the anchor, and no ad change
            // happens on this event.
            lastScrollY = vx;
        } else {
            // 滑動的值至少100才會做事
            if (Math.abs(vx - lastScrollY) >= 100) {
                // 向上滑
                if (vx - lastScrollY > 0) {
                    // 廣告
                    if (host.isAdded() && host.activity instanceof VipContentActivity) {
                        // The ad is shown only when adObject has content and auto-play-next is on.
                        // The orientation picks the phone or tablet image and hides the other one.
                        if (host.adObject.length() > 0 && NewsGlobals.isAutoPlayNext) {
                            host.closeAdButton.setVisibility(View.VISIBLE);
                            host.bottomAdView.setVisibility(View.VISIBLE);
                            if (VipContentFragment.isPortrait(host.activity)) {
                                host.adImagePhone.setVisibility(View.VISIBLE);
                                // The bottom-ad promotion is sent once per article through
                                // bottomAdSentMap, whichever orientation shows the ad first.
                                HashMap<String, String> map = ((VipContentActivity) host.activity).bottomAdSentMap;
                                if (ArticleFlags.getFlag(host.article, map) == null) {
                                    HashMap<String, String> map2 = ((VipContentActivity) host.activity).bottomAdSentMap;
                                    ArticleFlags.setFlag(host.article, map2, "true");
                                    boolean isSegment = ((VipContentActivity) host.activity).isNewsPaper;
                                    String ad = host.adTag;
                                    VipContentFragment.sendPromotionEvent(host, ad, "文章頁_置底", false);
                                }
                                host.adImageTablet.setVisibility(View.GONE);
                            } else {
                                host.adImageTablet.setVisibility(View.VISIBLE);
                                HashMap<String, String> map = ((VipContentActivity) host.activity).bottomAdSentMap;
                                if (ArticleFlags.getFlag(host.article, map) == null) {
                                    HashMap<String, String> map2 = ((VipContentActivity) host.activity).bottomAdSentMap;
                                    ArticleFlags.setFlag(host.article, map2, "true");
                                    boolean isSegment = ((VipContentActivity) host.activity).isNewsPaper;
                                    String ad = host.adTag;
                                    VipContentFragment.sendPromotionEvent(host, ad, "文章頁_置底", false);
                                }
                                host.adImagePhone.setVisibility(View.GONE);
                            }
                            host.closeAdButton.setOnClickListener(new BindingClickListener(this, 4));
                        }
                    }
                } else {
                    // A swing of 100 or more back toward the top hides the close button, the ad
                    // and the image for the current orientation.
                    host.closeAdButton.setVisibility(View.GONE);
                    host.bottomAdView.setVisibility(View.GONE);
                    if (VipContentFragment.isPortrait(host.activity)) {
                        host.adImagePhone.setVisibility(View.GONE);
                    } else {
                        host.adImageTablet.setVisibility(View.GONE);
                    }
                }
                // The anchor resets after any swing of 100 or more, so the next event re-anchors.
                // For example, anchor 300 then vx 420 acts and resets, while vx 380 neither acts
                // nor resets.
                lastScrollY = 0;
            }
        }

        // animation 上下滑浮出
        if (vx - vy > 0) {
            if (host.listener != null) {
                // The hide animation plays only while the global first-launch flag is set and the
                // activity has no pending flag. Scrolling down clears first-launch, so after that
                // neither branch animates.
                if (!((VipContentActivity) host.listener).pendingFlag && NewsGlobals.isFirstLaunch && vx - vy > 0) {
                    ((VipContentActivity) host.listener).animateMedia(R.anim.up_to_down_gone_content_media, View.GONE);
                }
                NewsGlobals.isFirstLaunch = false;

            }
        }
        if (vx - vy < 0) {
            if (host.listener != null) {
                // Scrolling up can play the same animation, but it leaves the first-launch flag
                // set.
                if (!((VipContentActivity) host.listener).pendingFlag && NewsGlobals.isFirstLaunch && vx - vy < 0) {
                    ((VipContentActivity) host.listener).animateMedia(R.anim.up_to_down_gone_content_media, View.GONE);
                }
            }
        }

        // sendPromotion
        if (host.adNewsWebView != null && NewsGlobals.isViewVisible(host.adNewsWebView, (VipContentActivity) host.activity)) {
            // The news ad web view's promotion is reported once per article when it first becomes
            // visible, with the same label as the bottom ad.
            HashMap<String, String> map = ((VipContentActivity) host.activity).adNewsSentMap;
            if (ArticleFlags.getFlag(host.article, map) == null) {
                HashMap<String, String> map2 = ((VipContentActivity) host.activity).adNewsSentMap;
                ArticleFlags.setFlag(host.article, map2, "true");
                boolean isSegment = ((VipContentActivity) host.activity).isNewsPaper;
                String ad = host.adTag;
                VipContentFragment.sendPromotionEvent(host, ad, "文章頁_置底", false);
            }
        }
    }

}
