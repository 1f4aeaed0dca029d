/*
 * Shows VIP news articles in a swipeable pager, along with a share panel behind a membership and
 * subscription wall, a collect toggle and a mini player bar for article audio. onCreate binds the
 * views, registers a local media broadcast receiver and reads the launch extras to pick an entry
 * mode. Each mode fills the public fields, then either builds the pager from an in-memory article
 * list through selectArticle, fetches a single article with loadContent or PushArticleTask, or
 * builds a channel pager from a JSON list. Listener and task objects are constructed with this
 * activity and receive it as a reference. bindShareViews must run before any view field is used,
 * and it runs again after rotation so the portrait or landscape share panels are the ones bound.
 * onResume mirrors app-wide playback state from UdnNewsApplication and NewsGlobals into the player
 * bar, and onDestroy unregisters the receiver and releases the info WebView.
 */
package com.galmebex.news.vip.content;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.account.MemberStatusManager;
import app.account.WebViewCleaner;
import ads.util.MixedAdsListener;
import app.analytics.AnalyticsTracker;
import app.analytics.AppSection;
import app.analytics.EventAction;
import app.analytics.EventCategory;
import app.analytics.StoryEventAppNews;
import app.analytics.VipArticle;
import app.async.ArticleLoadTask;
import app.async.VipShareCheckTask;
import app.main.listeners.BaseActivity;
import app.news.util.NewsGlobals;
import app.news.util.StatusDialogFragment;
import app.feed.FabStatusTask;
import app.feed.PushArticleTask;
import app.iab.SubscriptionManager;
import app.scroll.BackPressedCallback;
import app.ads.AdSdkBridge;
import app.ads.DispatchCallback;
import app.ads.HtmlUtils;
import app.ads.StringUtils;
import app.news.store.NewsDatabase;
import widget.CountBadgeView;
import app.swipe.DragEdge;
import app.tts.player.TtsPlaybackController;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content.util.TimeHelper;
import com.galmebex.news.content_video.AnimationEndListener;
import com.galmebex.news.helper.SwipeBackLayout;
import com.galmebex.news.splash.SplashActivity;
import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.member.GetWebMemberDataTask;
import com.galmebex.tools.snslogin.sqlite.WebMemberDBHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Most fields are public and start with non-null defaults such as "" or "0". An entry branch in
 * onCreate can still overwrite one with null when an extra is missing, because Bundle.getString
 * returns null for an absent key.
 */
public class VipContentActivity extends BaseActivity implements VipContentMarker {

    /**
     * The mainType value set by every entry branch in onCreate. The only exception is the default
     * branch when cateName differs from "快訊"; that case reads channel_MainType from the extras
     * instead.
     */
    public static final int NONE_VALUE = 0;
    public String headline = "";
    /**
     * Filled by the entry branch in onCreate. Both are set to -1 when a push URL cannot be split
     * into two numeric trailing segments. In the default branch, an articleId of -2 or -3 switches
     * the page to channel-pager mode instead of single-article mode.
     */
    public int subCategoryId, articleId;
    public String sourceName = "", fromPage = "";
    public String contentUrl = "";
    public String shareLink = "", channelCode = "";
    public String udnMobileType = "", searchWord = "", paperDate = "", paperOrder = "", paperPageName = "", articleIdText = "0", categoryId = "0", previousPageView = "";
    public String upperCategoryId = "0";
    public int memberOnly = 0;
    public int mainType;
    public String upperCategoryName = "", categoryName = "", title = "", subCategoryName = "";
    /**
     * The list that selectArticle searches and switchArticle steps through. The newspaper branch
     * builds it from paperArticleMaps; the default branch replaces it with the serializable
     * channel_list extra when one is present.
     */
    public ArrayList<ArticleResult> articleResults = new ArrayList<>();
    public JSONArray channelJson = new JSONArray();
    public JSONArray paperChannelJson = new JSONArray();
    public ViewPager contentPager;
    public VipArticlePagerAdapter contentAdapter;
    /**
     * Position in articleResults of the article currently shown. selectArticle sets it to the
     * matched index, and switchArticle moves it by one for "left" or "right" before rebuilding the
     * pager.
     */
    public int currentIndex = 0;
    public RecyclerView historyRecycler;
    public LinearLayout shareInfo, shareHistory;
    public TextView quotaUsedText, quotaTotalText, produceLinkText, shareUrlText, shareDateText, shareIabButton, iabNoSubscriptionButton, loginButton, historyInfoText;
    public ProgressBar quotaProgressBar;
    public RelativeLayout messageLayout, maskLayout, shareLayout, historyLayout, loadingView, infoLayout, sureLayout, instructionAlertLayout;
    public LinearLayout shareWall, notLoginLayout, noSubscriptionLayout, noPermissionsLayout, videoFrame;
    public Boolean pendingFlag = false, autoExpandMedia = false, isContentClick = false;
    public Boolean isClickAiReload = false;
    public ImageButton shareButton, messageButton, loveButton, backButton, moreButton, soundButton, mediaArrow;
    public ImageView copyButton, shareCloseButton, mediaIconCollapsed, mediaIconExpanded, historyBackButton, infoBackButton;
    public LottieAnimationView mediaPlayCollapsed, mediaPlayExpanded;
    public View mediaControlCollapsed, mediaControlExpanded;
    public TextView mediaTitle, contentTitle, mediaNowTime, mediaTotalTime;
    public WebView infoWebView;
    public ConstraintLayout mediaArrowExpanded;
    /**
     * Playback progress on a 0 to 1000 scale, computed in onResume from NewsGlobals.readCount and
     * playCount.
     */
    public int progressPermille;
    public SeekBar mediaProgressBar;
    public LinearLayout immediateShareLayout;
    public String pushUrl;
    public String recId;
    public boolean isPushNews = false;
    public boolean isFromAuthor = false;
    public String authorName = "";
    public int authorId = 0;
    public String adClickLink = "";
    public boolean isNewsPaper = false;
    public final HashMap storyFlags = new HashMap();
    public final HashMap shareFlags = new HashMap();
    public final HashMap loginFlags = new HashMap();
    public final HashMap contentFinishedMap = new HashMap();
    public final HashMap pageFinishedMap = new HashMap();
    /**
     * Keyed by the boxed articleId. A non-null entry means a login result (request 777) was
     * already turned into analytics events for that article, so repeated results for the same
     * article send them only once.
     */
    public final HashMap loginHandledMap = new HashMap();
    public final HashMap bottomAdSentMap = new HashMap();
    public final HashMap adNewsSentMap = new HashMap();
    public final HashMap textSizeFlags = new HashMap();
    public boolean isFormOther = false, isVipShare = false;
    public String sectionName = "";
    /**
     * One map per newspaper entity, with the keys art_id, art_url, art_title, subcategory_id and
     * categoryName. art_title and categoryName are always "". Maps are added in channel order,
     * then entity order, before being turned into ArticleResult objects.
     */
    public final ArrayList<HashMap<String, String>> paperArticleMaps = new ArrayList<>();
    public boolean isPushOpen = false;
    public boolean isPageReady;
    public boolean isCategoryNav;
    public boolean isNoChannel;
    public String lastNewsroomUrl = "";
    public int pendingCount = 0;
    public boolean isFromPaper = false;
    public boolean pageChanging;
    /** Set by the text size bar's first change; later changes redraw the shown article at the new size. */
    public boolean needsRefresh;
    public String shareTitle;

    public SharedPreferences dataPrefs;
    public NewsDatabase collectionStore;
    public SubscriptionManager pageHelper;
    public androidx.appcompat.app.AppBroadcastReceiver mediaActionReceiver;
    /**
     * Only beforeApiTrace is created and started in this file, at the top of onCreate; the other
     * three traces stay null here.
     */
    public Trace beforeApiTrace = null, afterApiTrace = null, pageLoadTrace = null, renderTrace = null;

    /**
     * The orientation seen last. onConfigurationChanged compares against it so that the player
     * layout is adjusted only when the orientation actually changes, not on other configuration
     * changes.
     */
    public int lastOrientation;
    public MenuPopupHelper moreMenuPopup;
    public PopupMenu optionMenu;
    public CountBadgeView discussBadge;
    public SharedPreferences mediaPrefs;
    public SwipeBackLayout swipeBackLayout;
    public RelativeLayout toolBarLayout;


    /**
     * The order of steps matters. bindShareViews runs before the entry branches because those
     * branches call setImageResource on backButton, setText on contentTitle and setAdapter on
     * contentPager. The member fetch, login-status check, SubscriptionManager creation and
     * back-press callback follow once the entry fields are set.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_activity_content_v2);

        beforeApiTrace = FirebasePerformance.getInstance().newTrace("vip_content_before_api");
        beforeApiTrace.start();
        dataPrefs = getSharedPreferences(getString(R.string.sp_data), 0);
        SharedPreferences accountData = getSharedPreferences(getString(R.string.sp_account_data), 0);
        getWindow().setStatusBarColor(getResources().getColor(R.color.Gray7));
        // Marks the user as logged in whenever an account id is stored. Nothing in this method
        // sets the flag back to false.
        if (accountData.getString(getString(R.string.sp_currentWebAccount), null) != null) {
            NewsGlobals.isLoggedIn = true;
        }
        mediaPrefs = getSharedPreferences("media_settings", MODE_PRIVATE);

        final int SAVED_COLLAPSED_HEIGHT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 84, getResources().getDisplayMetrics());
        final int SAVED_EXPANDED_HEIGHT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, getResources().getDisplayMetrics());

        SharedPreferences account2 = getSharedPreferences(getString(R.string.sp_account_data), 0);
        // A stored member cookie is copied into NewsGlobals directly. Without a cookie but with an
        // account id, the member record is loaded on the thread pool and WebMemberLoginListener
        // receives it. With neither, nothing is fetched here.
        if (account2.getString(getString(R.string.sp_memberCookie), null) != null) {
            NewsGlobals.memberCookies = account2.getString(getString(R.string.sp_memberCookie), null);
        } else {
            String userID = account2.getString(getString(R.string.sp_currentWebAccount), null);
            if (userID != null) {
                WebMemberDBHelper dh = new WebMemberDBHelper(this);
                GetWebMemberDataTask gt = new GetWebMemberDataTask(dh, userID);
                final WebMemberLoginListener listener = new WebMemberLoginListener();
                gt.setOnGetMemberDataListener(listener);
                gt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        bindShareViews();
        // These listeners are attached after bindShareViews because that method assigns mediaArrow
        // and mediaArrowExpanded; both fields are null before it runs.
        mediaArrow.setOnClickListener(new VipContentClickListener(this, 18));

        mediaArrowExpanded.setOnClickListener(new VipContentClickListener(this, 19));

        // Listens for the nine media actions through LocalBroadcastManager, so only broadcasts
        // sent inside this app arrive. onDestroy unregisters the receiver. A registration failure
        // is only logged.
        mediaActionReceiver = new androidx.appcompat.app.AppBroadcastReceiver(this, 3);
        IntentFilter filter = new IntentFilter();
        filter.addAction("media_action_start");
        filter.addAction("media_action_play");
        filter.addAction("media_action_pause");
        filter.addAction("media_action_stop");
        filter.addAction("media_action_next");
        filter.addAction("media_action_previous");
        filter.addAction("media_action_stop_before");
        filter.addAction("media_action_load_success");
        filter.addAction("media_action_progress");
        try {
            LocalBroadcastManager.getInstance(VipContentActivity.this).registerReceiver(mediaActionReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        lastOrientation = getResources().getConfiguration().orientation;
        // Maps the screen size class to NewsGlobals.orientationLock: 2 for xlarge, 1 for large, 0
        // for anything smaller. A nonzero value makes updateCollectIcon and hideCollectMenu use
        // the toolbar love button; zero makes them use the overflow menu item.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            NewsGlobals.orientationLock = 2;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            NewsGlobals.orientationLock = 1;
        } else {
            NewsGlobals.orientationLock = 0;
        }
        NewsGlobals.initialize(VipContentActivity.this);
        collectionStore = NewsDatabase.getInstance(VipContentActivity.this);

        // Reduces to "not logged in, or lastChannelId is not "1"". TTS metadata is loaded in every
        // case except a logged-in user whose lastChannelId equals "1".
        if (!NewsGlobals.isLoggedIn || (NewsGlobals.isLoggedIn && !NewsGlobals.lastChannelId.equals("1"))) {
            NewsGlobals.loadTtsMeta(VipContentActivity.this);
        }
        // The entry mode is chosen by the first boolean extra that is true, in this order:
        // news_paper, push_news or isVelleNo, form_other, form_newsroom, vipShare, form_udn,
        // bot_news. Anything else falls to the default list branch. Reordering the checks changes
        // which branch an intent carrying several flags takes. With no extras at all, no article
        // is loaded here.
        if (getIntent().getExtras() != null) {
            // Cleared for every entry mode. Only the default branch sets it back to true, and only
            // for articleId -2 or -3.
            isCategoryNav = false;
            if (getIntent().getExtras().getBoolean("news_paper")) {
                isNewsPaper = true;
                fromPage = "paper";
                // The id extras in this branch must be decimal strings. Integer.valueOf throws
                // NumberFormatException for null or non-numeric text, and this branch has no try
                // around it.
                subCategoryId = Integer.valueOf(getIntent().getExtras().getString("push_subcategory_id"));
                articleId = Integer.valueOf(getIntent().getExtras().getString("push_art_id"));
                try {
                    paperChannelJson = new JSONArray(getIntent().getExtras().getString("paper_channel_list"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                contentUrl = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "push_url");
                memberOnly = NewsGlobals.retryCount;
                String push_id = getIntent().getExtras().getString("push_id");
                recId = getIntent().getExtras().getString("rec_id");
                String push_title = getIntent().getExtras().getString("push_title");
                paperDate = getIntent().getExtras().getString("push_paper_date");
                paperOrder = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "push_paper_order");
                paperPageName = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "push_paper_pageName");
                String entrance = getIntent().getExtras().getString("custom_page_view");
                previousPageView = getIntent().getExtras().getString("custom_page_previousPageView");
                // The newspaper mode fixes the source, channel code and mobile type to "paper".
                // channelCode then serves as the key under which the playlist is stored in the
                // application.
                sourceName = "paper";
                channelCode = "paper";
                mainType = NONE_VALUE;
                udnMobileType = "paper";
                updateCollectIcon(articleId);
                try {
                    // Flattens the nested channel and entity arrays into one list. For example,
                    // two channels with 3 and 2 entities give 5 maps, in that order. A
                    // JSONException stops the loop, but maps added before it are kept.
                    for (int i = 0; i < paperChannelJson.length(); i++) {
                        for (int j = 0; j < paperChannelJson.getJSONObject(i).getJSONArray("entity").length(); j++) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("art_id", paperChannelJson.getJSONObject(i).getJSONArray("entity").getJSONObject(j).getString("art_id"));
                            map.put("art_url", paperChannelJson.getJSONObject(i).getJSONArray("entity").getJSONObject(j).getString("art_url"));
                            map.put("art_title", "");
                            map.put("subcategory_id", paperChannelJson.getJSONObject(i).getJSONArray("entity").getJSONObject(j).getString("subcategory_id"));
                            map.put("categoryName", "");
                            paperArticleMaps.add(map);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // Converts every flattened map into an ArticleResult and then stores the
                    // playlist. If any conversion throws, putPlaylist is skipped, while the
                    // results already added stay in articleResults.
                    for (int i = 0; i < paperArticleMaps.size(); i++) {
                        ArticleResult articleResult = ArticleResult.getArticleResult((Map) paperArticleMaps.get(i));
                        articleResults.add(articleResult);
                    }
                    ((UdnNewsApplication) getApplication()).putPlaylist(channelCode, NewsGlobals.convertArticleResults(articleResults));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                articleResults = articleResults;
                // articleId comes from push_art_id, so selectArticle matches by article id. An id
                // of 0 would make it match by contentUrl instead.
                selectArticle(articleId, contentUrl);
            } else if (getIntent().getExtras().getBoolean("push_news") || getIntent().getExtras().getBoolean("isVelleNo")) {
                // Author pages record the author name and id and leave isPushOpen false. Push and
                // velleNo opens set fromPage, mark isPushOpen and read rec_id instead.
                if (getIntent().getExtras().getBoolean("isFromAuthor")) {
                    isFromAuthor = true;
                    authorName = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "authorName");
                    authorId = getIntent().getExtras().getInt("authorId");
                } else {
                    if (getIntent().getExtras().getBoolean("isVelleNo")) {
                        fromPage = "velleNo";
                    } else {
                        fromPage = "push";
                    }
                    isPushOpen = true;
                    recId = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "rec_id");
                }
                pushUrl = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "push_url");
                String push_id = getIntent().getExtras().getString("push_id");
                String push_title = getIntent().getExtras().getString("push_title");
                // True only for push_news, not for isVelleNo. closeContent reads it to decide
                // whether closing the page restarts the app through SplashActivity.
                isPushNews = getIntent().getExtras().getBoolean("push_news");
                sourceName = "push";
                channelCode = "push";
                mainType = NONE_VALUE;
                udnMobileType = "news";
                // Takes the last two path segments as category and article id. For example,
                // ".../7/12345" gives subCategoryId 7 and articleId 12345. Trailing empty strings
                // are dropped by split, so a trailing slash gives the same result. A URL with
                // fewer than two segments gives -1 for both.
                String[] parts = pushUrl.split("/");
                try {
                    if (parts.length >= 2) {
                        subCategoryId = Integer.valueOf(parts[parts.length - 2]);
                        articleId = Integer.valueOf(parts[parts.length - 1]);
                    } else {
                        subCategoryId = -1;
                        articleId = -1;
                    }
                } catch (NumberFormatException e) {
                    subCategoryId = -1;
                    articleId = -1;
                    e.printStackTrace();
                }
                updateCollectIcon(articleId);
                updateCollectIcon(articleId);
                swipeBackLayout.setBackgroundResource(R.drawable.bg_push_content_page);
                // Loads the single pushed article on the thread pool. ArticleResultHandler
                // receives the task's result for this activity.
                PushArticleTask pushArticleTask = new PushArticleTask(VipContentActivity.this, articleId, pushUrl);
                pushArticleTask.listener = new ArticleResultHandler(this);
                pushArticleTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (getIntent().getExtras().getBoolean("form_other")) {
                isFormOther = true;
                subCategoryId = Integer.valueOf(getIntent().getExtras().getString("push_subcategory_id"));
                articleId = Integer.valueOf(getIntent().getExtras().getString("push_art_id"));
                contentUrl = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "push_url");
                isContentClick = getIntent().getExtras().getBoolean("is_contentClick");
                // A page opened from an in-article click shows a close icon instead of the back
                // arrow. shareArticle sets is_contentClick to true, so shared pages always take
                // the close icon.
                if (isContentClick) {
                    backButton.setImageResource(R.mipmap.icon_close);
                } else {
                    backButton.setImageResource(R.mipmap.icon_back_default);
                }
                try {
                    // The key is checked first so that isClickAiReload keeps its false default
                    // when the caller did not send the extra.
                    if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isClickAIreloadActivity")) {
                        isClickAiReload = getIntent().getExtras().getBoolean("isClickAIreloadActivity", false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                memberOnly = NewsGlobals.retryCount;
                headline = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_headline");
                articleIdText = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_articleId");
                categoryId = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_categoryId");
                upperCategoryId = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_upperCategoryId");
                upperCategoryName = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_upperCategoryNamed");
                categoryName = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_categoryName");
                previousPageView = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_previousPageView");
                isNewsPaper = getIntent().getExtras().getBoolean("isNewsPaper");
                // The key is "fromePage" exactly as written here; a sender that uses another
                // spelling leaves fromPage null in this branch.
                fromPage = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "fromePage");
                sourceName = NewsGlobals.lastCategoryName;
                channelCode = NewsGlobals.appVersionName;
                mainType = NONE_VALUE;
                udnMobileType = "news";
                updateCollectIcon(articleId);
                // Fetches the article by id and category through ArticleLoadTask, rather than
                // picking it from an in-memory list.
                loadContent(articleId, subCategoryId, contentUrl);
            } else if (getIntent().getExtras().getBoolean("form_newsroom")) {
                // Unlike the form_other branch, this one reads none of the custom_page extras.
                // headline, articleIdText, categoryId and the category names therefore keep their
                // defaults, and fromPage is fixed to "newsroom".
                isFormOther = false;
                subCategoryId = Integer.valueOf(getIntent().getExtras().getString("push_subcategory_id"));
                articleId = Integer.valueOf(getIntent().getExtras().getString("push_art_id"));
                contentUrl = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "push_url");
                isContentClick = getIntent().getExtras().getBoolean("is_contentClick");
                if (isContentClick) {
                    backButton.setImageResource(R.mipmap.icon_close);
                } else {
                    backButton.setImageResource(R.mipmap.icon_back_default);
                }
                memberOnly = NewsGlobals.retryCount;
                isNewsPaper = getIntent().getExtras().getBoolean("isNewsPaper");
                fromPage = "newsroom";
                sourceName = NewsGlobals.lastCategoryName;
                channelCode = NewsGlobals.appVersionName;
                mainType = NONE_VALUE;
                udnMobileType = "news";
                updateCollectIcon(articleId);
                loadContent(articleId, subCategoryId, contentUrl);
            } else if (getIntent().getExtras().getBoolean("vipShare")) {
                // Reads the extras that shareArticle writes, under the same keys. isNewsPaper is
                // forced to false here, even though shareArticle also sends an isNewsPaper value.
                isVipShare = true;
                subCategoryId = Integer.valueOf(getIntent().getExtras().getString("push_subcategory_id"));
                articleId = Integer.valueOf(getIntent().getExtras().getString("push_art_id"));
                contentUrl = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "push_url");
                title = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "title");
                isContentClick = getIntent().getExtras().getBoolean("is_contentClick");
                if (isContentClick) {
                    backButton.setImageResource(R.mipmap.icon_close);
                } else {
                    backButton.setImageResource(R.mipmap.icon_back_default);
                }
                memberOnly = NewsGlobals.retryCount;
                headline = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_headline");
                articleIdText = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_articleId");
                categoryId = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_categoryId");
                upperCategoryId = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_upperCategoryId");
                upperCategoryName = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_upperCategoryNamed");
                categoryName = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_categoryName");
                previousPageView = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_previousPageView");
                isNewsPaper = false;
                fromPage = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "fromePage");
                // A missing fromePage extra becomes "" in this branch and in the form_udn branch,
                // so later equals calls on fromPage get a non-null string. The form_other branch
                // keeps the null.
                if (fromPage == null) {
                    fromPage = "";
                }
                sourceName = NewsGlobals.lastCategoryName;
                channelCode = NewsGlobals.appVersionName;
                mainType = NONE_VALUE;
                udnMobileType = "news";
                updateCollectIcon(articleId);
                loadContent(articleId, subCategoryId, contentUrl);
            } else if (getIntent().getExtras().getBoolean("form_udn")) {
                subCategoryId = Integer.valueOf(getIntent().getExtras().getString("push_subcategory_id"));
                articleId = Integer.valueOf(getIntent().getExtras().getString("push_art_id"));
                contentUrl = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "push_url");
                isContentClick = getIntent().getExtras().getBoolean("is_contentClick");
                if (isContentClick) {
                    backButton.setImageResource(R.mipmap.icon_close);
                } else {
                    backButton.setImageResource(R.mipmap.icon_back_default);
                }
                memberOnly = NewsGlobals.retryCount;
                headline = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_headline");
                articleIdText = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_articleId");
                categoryId = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_categoryId");
                upperCategoryId = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_upperCategoryId");
                upperCategoryName = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_upperCategoryNamed");
                categoryName = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_categoryName");
                previousPageView = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "custom_page_previousPageView");
                isNewsPaper = getIntent().getExtras().getBoolean("isNewsPaper");
                fromPage = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "fromePage");
                if (fromPage == null) {
                    fromPage = "";
                }
                sourceName = NewsGlobals.lastCategoryName;
                channelCode = NewsGlobals.appVersionName;
                mainType = NONE_VALUE;
                udnMobileType = "news";
                updateCollectIcon(articleId);
                loadContent(articleId, subCategoryId, contentUrl);
            } else if(getIntent().getExtras().getBoolean("bot_news")){
                // The bot mode reads the ids as int extras, not as strings, so a missing key gives
                // 0 instead of an exception. finish reports back to the caller when this flag is
                // set.
                subCategoryId = getIntent().getExtras().getInt("cateId");
                articleId = getIntent().getExtras().getInt("articleId");
                contentUrl = com.google.android.gms.internal.wearable.ScreenHelpers.getStringExtra(VipContentActivity.this, "content_url");


                sourceName = "bot";
                channelCode = "bot";
                mainType = NONE_VALUE;
                udnMobileType = "news";

                updateCollectIcon(articleId);
                loadContent(articleId, subCategoryId, contentUrl);

            } else {
                try {
                    // The default list mode. getInt returns 0 for absent keys. Any exception in
                    // this block is only logged, leaving the fields assigned before it in place
                    // and possibly no pager adapter set.
                    memberOnly = getIntent().getExtras().getInt("memberOnly");
                    subCategoryId = getIntent().getExtras().getInt("cateId");
                    articleId = getIntent().getExtras().getInt("articleId");
                    sourceName = getIntent().getExtras().getString("cateName");
                    // When cateName is present and differs from "快訊", fromPage becomes "快訊" and
                    // mainType comes from channel_MainType. A null or equal cateName leaves
                    // fromPage unchanged and sets mainType to NONE_VALUE.
                    if (sourceName != null && !sourceName.equals("快訊")) {
                        fromPage = "快訊";
                        mainType = getIntent().getExtras().getInt("channel_MainType");
                    } else {
                        mainType = NONE_VALUE;
                    }
                    // The -3 id replaces the title text before it is written to contentTitle.
                    if (articleId == -3) {
                        sourceName = "開放編輯室";
                    }
                    contentTitle.setText(sourceName);
                    contentUrl = getIntent().getExtras().getString("content_url");
                    shareLink = getIntent().getExtras().getString("share_url");
                    channelCode = getIntent().getExtras().getString("channel_code");
                    // Comparisons check for null first because channel_code may be absent from the
                    // extras.
                    if (channelCode != null && channelCode.equals("newsroom")) {
                        moreButton.setVisibility(View.GONE);
                    }
                    if (channelCode != null && channelCode.equals("search")) {
                        searchWord = getIntent().getExtras().getString("search_word");
                        try {
                            // Decodes the percent-encoded search word, so "%E5%8F%B0" style text
                            // becomes readable characters. UTF-8 support is required on every Java
                            // platform, so the rethrow branch does not run in practice.
                            searchWord = URLDecoder.decode(searchWord, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }
                        fromPage = "搜尋";
                        previousPageView = getIntent().getExtras().getString("custom_page_previousPageView");
                        int chooseType = getIntent().getExtras().getInt("chooseType");
                    }
                    udnMobileType = getIntent().getExtras().getString("udnMobileType");
                    subCategoryName = getIntent().getExtras().getString("subCategoryName");
                    updateCollectIcon(articleId);
                    // Ids -2 and -3 mark channel navigation: the share button is hidden, and the
                    // pager is built from the JSON channel_list at the given position rather than
                    // from one article. A null channel_list builds no adapter. An empty one builds
                    // the adapter over the initial empty array.
                    if (articleId == -2 || articleId == -3) {
                        isCategoryNav = true;
                        isNoChannel = true;
                        shareButton.setVisibility(View.GONE);
                        int position = getIntent().getExtras().getInt("position");
                        if (getIntent().getExtras().getString("channel_list") != null) {
                            try {
                                if (!getIntent().getExtras().getString("channel_list").equals("")) {
                                    channelJson = new JSONArray(getIntent().getExtras().getString("channel_list"));
                                }
                                contentAdapter = new VipArticlePagerAdapter(getSupportFragmentManager(), this, channelJson, articleId, position, String.valueOf(subCategoryId), isNoChannel);
                                contentPager.setAdapter(contentAdapter);
                                contentPager.setCurrentItem(position);
                                // This listener is added in addition to the one bindShareViews
                                // attached on the first bind, so in channel mode page changes
                                // reach both listeners.
                                contentPager.addOnPageChangeListener(new app.news.list.PageChangeListener(this, 1));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Here channel_list is a serialized ArrayList of ArticleResult, not JSON
                        // text. Without it, articleResults stays empty and selectArticle finds
                        // nothing to show.
                        if (getIntent().getExtras().getSerializable("channel_list") != null) {
                            articleResults = (ArrayList<ArticleResult>) getIntent().getExtras().getSerializable("channel_list");
                        }
                        selectArticle(articleId, contentUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs for every entry mode, including none at all. It only fetches when an account id is
        // stored.
        fetchMemberData(false);
        try {
            SharedPreferences udnAccountData = getSharedPreferences("udnAccountData", 0);
            // A stored sp_c03_status of true starts a login-status check, unless the app is in
            // podcast mode. Otherwise, an activity restarted with the RELOADED flag loads account
            // data and shows its verification message.
            if (udnAccountData.getBoolean("sp_c03_status", false) && !NewsGlobals.isPodcastMode) {
                MemberStatusManager msm = new MemberStatusManager(VipContentActivity.this);

                msm.dataListener = new DispatchCallback(12, this,msm);
                msm.checkLoginStatus();
            } else if(getIntent().getBooleanExtra("RELOADED",false)){

                MemberStatusManager msm = new MemberStatusManager(VipContentActivity.this);
                msm.loadAccountData();
                msm.showToast("您尚未通過會員驗證，請先完成驗證，再使用會員服務");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Created last, after the entry fields are set. onDestroy drops the reference.
        pageHelper= new SubscriptionManager(VipContentActivity.this,VipContentActivity.this,NewsGlobals.pendingArticles,null);

        // The back press goes through BackPressedCallback, with code 4, instead of the default
        // finish.
        getOnBackPressedDispatcher().addCallback(VipContentActivity.this, new BackPressedCallback(VipContentActivity.this,4));
    }

    /**
     * Looks up the share, player and toolbar views and attaches their click listeners. Each
     * VipContentClickListener is told apart by its int code, and no code is reused for two views
     * in this file. Because the portrait and landscape share panels use different ids, this runs
     * again after rotation so the fields point at the panels for the current orientation.
     */
    public final void bindShareViews() {
        shareLayout = findViewById(R.id.vip_share_layout);
        sureLayout = findViewById(R.id.sure_layout);
        maskLayout = findViewById(R.id.mask_layout);
        shareCloseButton = findViewById(R.id.vip_share_close);
        shareIabButton = findViewById(R.id.vip_share_iab);
        iabNoSubscriptionButton = findViewById(R.id.vip_share_iab_for_no_subscription);
        loginButton = findViewById(R.id.vip_share_login);

        int shareSettingID, shareBottomID, shareSuccessID;
        // Any orientation other than portrait, such as landscape or undefined, binds the landscape
        // panels.
        if (isPortrait()) {
            shareSettingID = R.id.vip_share_portrait;
            shareBottomID = R.id.vip_share_bottom_portrait;
            shareSuccessID = R.id.vip_share_success_portrait;
        } else {
            shareSettingID = R.id.vip_share_land;
            shareBottomID = R.id.vip_share_bottom_land;
            shareSuccessID = R.id.vip_share_success_land;
        }
        View shareBottomLayout = findViewById(shareBottomID);
        shareInfo = shareBottomLayout.findViewById(R.id.vip_share_info);
        shareHistory = shareBottomLayout.findViewById(R.id.vip_share_history);

        View shareSettingLayout = findViewById(shareSettingID);
        quotaUsedText = shareSettingLayout.findViewById(R.id.current_used_quota);
        quotaProgressBar = shareSettingLayout.findViewById(R.id.customProgressBar);
        quotaTotalText = shareSettingLayout.findViewById(R.id.total_quota);
        produceLinkText = shareSettingLayout.findViewById(R.id.produce_share_link);

        View shareSuccessLayout = findViewById(shareSuccessID);
        shareUrlText = shareSuccessLayout.findViewById(R.id.vip_share_url);
        copyButton = shareSuccessLayout.findViewById(R.id.copy);
        immediateShareLayout = shareSuccessLayout.findViewById(R.id.vip_immediatelyshare_alyout);
        shareDateText = shareSuccessLayout.findViewById(R.id.vip_share_date);

        historyLayout = findViewById(R.id.vip_share_history_layout);
        loadingView = findViewById(R.id.vip_share_loading_view);
        infoLayout = findViewById(R.id.vip_share_info_layout);
        historyInfoText = findViewById(R.id.vip_share_history_info);
        historyRecycler = findViewById(R.id.vip_share_history_recycleview);

        maskLayout.setOnTouchListener(new FocusTouchListener(0));
        shareWall = findViewById(R.id.vip_share_wall);
        notLoginLayout = findViewById(R.id.vip_share_not_login);
        noSubscriptionLayout = findViewById(R.id.vip_share_no_subscription);
        noPermissionsLayout = findViewById(R.id.vip_share_no_permissions);
        historyBackButton = findViewById(R.id.vip_share_history_back);
        infoBackButton = findViewById(R.id.vip_share_info_back);
        infoWebView = findViewById(R.id.vip_share_info_webView);

        // The first time this runs on a device, the share layout and mask are shown and the flag
        // is stored as true. Every later call, including the rebind after rotation, skips this
        // block.
        SharedPreferences sp_data = this.getSharedPreferences(getString(R.string.sp_data), Context.MODE_PRIVATE);
        if (sp_data != null) {
            boolean isFirstOpen = sp_data.getBoolean(getString(R.string.sp_is_first_open_for4161), false);
            if (!isFirstOpen) {
                shareLayout.setVisibility(View.VISIBLE);
                maskLayout.setVisibility(View.VISIBLE);
                sureLayout.setOnClickListener(new VipContentClickListener(this, 20));
                sp_data.edit().putBoolean(getString(R.string.sp_is_first_open_for4161), true).apply();
            }
        }

        soundButton = findViewById(R.id.icon_sound);

        View content1 = findViewById(R.id.instruction_alert_content1);
        View content2 = findViewById(R.id.instruction_alert_content2);
        ImageView content1Arrow = findViewById(R.id.instruction_alert_content1_arrow);
        ImageView content2Arrow = findViewById(R.id.instruction_alert_content2_arrow);
        instructionAlertLayout = findViewById(R.id.instruction_alert_content_layout);
        instructionAlertLayout.setOnClickListener(new VipContentClickListener(this, 22));
        // Once the instruction alert has been shown, it stays hidden and the promo status is
        // fetched at once. Otherwise the alert keeps its layout visibility until clicked (code
        // 22).
        if (dataPrefs.getBoolean(getString(R.string.sp_alert_content_shown), false)) {
            instructionAlertLayout.setVisibility(View.GONE);
            fetchPromo();
        }
        // contentPager is null only before the first bind. Checking it keeps a rebind after
        // rotation from adding a second copy of this page-change listener.
        boolean firstBind = contentPager == null;
        contentPager = findViewById(R.id.content_viewPager);
        if (firstBind) {
            contentPager.addOnPageChangeListener(new com.galmebex.news.content_video.PageChangeListener(this, 1));
        }
        messageLayout = findViewById(R.id.icon_messageLayout);
        swipeBackLayout = (SwipeBackLayout) findViewById(R.id.SwipeBackLayout);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        swipeBackLayout.setDragEdge(DragEdge.LEFT);
        // Swipe-back starts only from the left edge, within one sixth of the screen width; a
        // 1080-pixel-wide screen gives a 180-pixel range.
        swipeBackLayout.setDragLeftLimitRange((int) (dm.widthPixels / 6));
        swipeBackLayout.setOnSwipeBackListener(new ExpireTimeListener(this));
        videoFrame = findViewById(R.id.content_videoFrame);
        LinearLayout layoutContainer = findViewById(R.id.layout_container); // 主要內容區容器
        LinearLayout globalToolBarLayout = findViewById(R.id.toolBarLayout); // 全域Toolbar容器
        toolBarLayout = findViewById(R.id.contentToolBarLayout);
        // Starts flat, matching onScrollAtTop; onScrollAway raises it once the article scrolls.
        toolBarLayout.setElevation(0.0F);

        View customStatusBar = findViewById(R.id.content_custom_status_bar);
        contentTitle = findViewById(R.id.content_title);
        soundButton.setOnClickListener(new ArticleAccessClickListener(this));
        backButton = findViewById(R.id.icon_back);
        backButton.setOnClickListener(new VipContentClickListener(this, 0));
        shareButton = findViewById(R.id.icon_share);
        shareButton.setOnClickListener(new VipContentClickListener(this, 1));
        messageButton = findViewById(R.id.icon_message);
        messageButton.setOnClickListener(new VipContentClickListener(this, 2));
        optionMenu = new PopupMenu(this, moreButton);
        // Fills optionMenu from vip_article_more_menu. updateCollectIcon and setTextSettingVisible
        // read items of this menu, and hideCollectMenu removes the collect item from it.
        new SupportMenuInflater(VipContentActivity.this).inflate(R.menu.vip_article_more_menu, optionMenu.getMenu());
        optionMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
        moreButton = findViewById(R.id.icon_more);
        moreButton.setOnClickListener(new VipContentClickListener(this, 3));

        loveButton = findViewById(R.id.icon_love);
        loveButton.setOnClickListener(new CollectClickListener(this));

        mediaControlCollapsed = findViewById(R.id.media_control_collapsed);
        mediaControlExpanded = findViewById(R.id.media_control_expanded);
        mediaTitle = findViewById(R.id.media_title);
        mediaArrow = findViewById(R.id.media_arrow);
        mediaArrowExpanded = findViewById(R.id.media_arrow_expanded);
        ImageButton mediaArticle = findViewById(R.id.media_article);
        mediaIconCollapsed = findViewById(R.id.media_icon_btn_collapsed);
        mediaIconExpanded = findViewById(R.id.media_icon_btn_expanded);
        mediaPlayCollapsed = findViewById(R.id.media_control_button_collapsed);
        mediaProgressBar = findViewById(R.id.media_progress_bar);

        // Player bar controls. Codes 4 to 10 cover the title, both play buttons, next, previous,
        // settings and close; codes 18 and 19 for the arrows are attached in onCreate.
        mediaTitle.setOnClickListener(new VipContentClickListener(this, 4));
        mediaPlayCollapsed.setOnClickListener(new VipContentClickListener(this, 5));
        mediaPlayExpanded = findViewById(R.id.media_control_button_expanded);
        mediaPlayExpanded.setOnClickListener(new VipContentClickListener(this, 6));
        findViewById(R.id.media_next).setOnClickListener(new VipContentClickListener(this, 7));
        findViewById(R.id.media_previous).setOnClickListener(new VipContentClickListener(this, 8));
        findViewById(R.id.media_setting_layout).setOnClickListener(new VipContentClickListener(this, 9));
        findViewById(R.id.media_close_layout).setOnClickListener(new VipContentClickListener(this, 10));

    }

    /**
     * Request 1010 with isSuccess clears the expiry state and hides the verification layout.
     * Request 9999 is forwarded to the current article fragment. Requests 777 and 999 make that
     * fragment reload through onArticleReady. Result 123 refetches member data, but only when the
     * request is neither 777 nor 999, because those come first in the else-if chain.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1010) {
            if (data.getExtras().getBoolean("isSuccess")) {
                NewsGlobals.expireStatus = "";
                NewsGlobals.isExpired = false;
                findViewById(R.id.certified_layout).setVisibility(View.GONE);
            }
        }
        if (requestCode == 9999) {
            if (contentAdapter != null)
                contentAdapter.getPrimaryFragment().onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 777) {
            if (data != null) {
                if (data.getExtras().getBoolean("isLogin")) {
                    // Login events are sent at most once per article. The click origin is the last
                    // entry of PublicVariable's list, or "" when the list is empty, and the list
                    // is cleared afterwards.
                    if (loginHandledMap.get(articleId) == null) {
                        loginHandledMap.put(articleId, "true");
                        String from = "";
                        if (PublicVariable.getClickFrom().size() > 0) {
                            from = (String) PublicVariable.getClickFrom().get(PublicVariable.getClickFrom().size() - 1);
                        } else {
                            from = "";
                        }

                        VipContentFragment fragment = contentAdapter.getPrimaryFragment();
                        EventAction screenView = EventAction.screen_view;
                        fragment.sendMemberLoginEvent(0);

                        contentAdapter.getPrimaryFragment().sendLoginPageEvent(from);
                        PublicVariable.clearClickFromList();
                    }

                }
            }

            // Runs for every 777 result, logged in or not, so the article reloads in either case.
            if (contentAdapter != null && contentAdapter.getPrimaryFragment() != null) {
                contentAdapter.getPrimaryFragment().onArticleReady();
            }

        } else if (requestCode == 999) {
            if (contentAdapter != null && contentAdapter.getPrimaryFragment() != null) {
                contentAdapter.getPrimaryFragment().onArticleReady();
            }
        } else if (resultCode == 123) {
            fetchMemberData(true);
        }
    }

    /**
     * An open share panel is hidden, rebound to the new orientation's views and reopened.
     * Reopening calls showShareWall, which can start a new quota check. The player layout and the
     * verification overlay are then adjusted for the new orientation.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (findViewById(R.id.vip_share_portrait).getVisibility() == View.VISIBLE ||
                findViewById(R.id.vip_share_land).getVisibility() == View.VISIBLE ||
                findViewById(R.id.vip_share_success_land).getVisibility() == View.VISIBLE ||
                findViewById(R.id.vip_share_success_portrait).getVisibility() == View.VISIBLE) {
            hideShareViews();
            bindShareViews();
            showShareWall();
        }
        // Only a real orientation change reaches this, so changes such as keyboard or screen size
        // leave the player layout alone.
        if (lastOrientation != newConfig.orientation) {
            lastOrientation = newConfig.orientation;
            if (contentAdapter != null && contentAdapter.getPrimaryFragment() != null) {
                if (videoFrame.isShown()) {
                    // 因旋轉螢幕，調整影片顯示方式
                    contentAdapter.getPrimaryFragment().updatePlayerLayout(true);
                    // In portrait the video frame gets a 24dp top padding; at a density of 3 that
                    // is 72 pixels. In landscape the padding is 0.
                    int orientation = getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        videoFrame.setPadding(0, 0, 0, 0);
                    } else {
                        videoFrame.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()), 0, 0);
                    }
                } else {
                    contentAdapter.getPrimaryFragment().updatePlayerLayout(false);
                }
            }
        }
        // A visible verification overlay is shown again in the layout that matches the new
        // orientation.
        if (findViewById(R.id.certified_layout).getVisibility() == View.VISIBLE) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                NewsGlobals.showVerificationLandscape(VipContentActivity.this, "content");
            } else {
                NewsGlobals.showVerificationPortrait(VipContentActivity.this, "content");
            }
        }
    }

    /**
     * Unregisters the media receiver registered in onCreate and releases the share info WebView
     * through WebViewCleaner. The field is then cleared so the view is not used after release.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.autoExpandMedia = false;

        NewsGlobals.lastAdKey = "";
        if (mediaActionReceiver != null)
            LocalBroadcastManager.getInstance(VipContentActivity.this).unregisterReceiver(mediaActionReceiver);

        pageHelper = null;
        WebViewCleaner.release(infoWebView);
        infoWebView = null;
    }

    /**
     * The result intent is this activity's own launch intent, so the caller gets back every extra
     * it sent, with botBack added to them.
     */
    @Override
    public final void finish() {
        // A page opened by the bot reports back with result 1234 and botBack "true", set before
        // finishing so that the caller receives them.
        if(getIntent().getExtras() != null && getIntent().getExtras().getBoolean("bot_news")) {
            Intent res_intent = getIntent();
            res_intent.putExtra("botBack","true");
            setResult(1234, res_intent);
        }
        super.finish();
    }

    /**
     * Brings the player bar in line with app-wide playback. maxSize 1000 hides both controls, 1002
     * opens the expanded view, and 1001 expands only when autoExpandMedia is set and audio is
     * playing. The play icons and progress are then drawn from NewsGlobals.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (dataPrefs.getBoolean(getString(R.string.sp_alert_content_shown), false)) {
            fetchPromo();
        }
        int isExpanded = ((UdnNewsApplication) getApplication()).maxSize;
        if (isExpanded == 1000) {
            setMediaExpanded(false);
        } else if (isExpanded == 1002) {
            mediaArrowExpanded.callOnClick();
            mediaTitle.setText(((UdnNewsApplication) getApplication()).getCurrentItem().url);
        } else if (isExpanded == 1001) {
            if (autoExpandMedia) {
                if (((UdnNewsApplication) getApplicationContext()).isPlaying()) {
                    mediaArrow.callOnClick();
                }
            }
            mediaTitle.setText(((UdnNewsApplication) getApplication()).getCurrentItem().url);
        }
        // While audio plays, both icons show pause. When stopped, the controls are hidden unless
        // lastTtsUrl is "pause", in which case the collapsed bar stays visible with play icons.
        if (((UdnNewsApplication) getApplicationContext()).isPlaying()) {
            mediaIconCollapsed.setImageResource(R.mipmap.icon_btn_pausing_s);
            mediaIconExpanded.setImageResource(R.mipmap.icon_btn_pausing);
        } else {
            if (!NewsGlobals.lastTtsUrl.equals("pause")) {
                mediaIconCollapsed.setImageResource(R.mipmap.icon_btn_playing_s);
                mediaIconExpanded.setImageResource(R.mipmap.icon_btn_playing);
                mediaControlCollapsed.setVisibility(View.GONE);
                mediaControlExpanded.setVisibility(View.GONE);
            } else {
                if (NewsGlobals.lastTtsUrl.equals("pause")) {
                    mediaControlCollapsed.setVisibility(View.VISIBLE);
                    mediaIconCollapsed.setImageResource(R.mipmap.icon_btn_playing_s);
                    mediaIconExpanded.setImageResource(R.mipmap.icon_btn_playing);
                }
            }
        }
        // The animation progress is the played fraction: 45 of 120 seconds gives 0.375.
        mediaPlayCollapsed.setProgress((float) NewsGlobals.readCount / (float) NewsGlobals.playCount);
        mediaPlayExpanded.setProgress((float) NewsGlobals.readCount / (float) NewsGlobals.playCount);
        mediaNowTime = findViewById(R.id.media_progress_now_time);
        mediaTotalTime = findViewById(R.id.media_progress_total_time);
        mediaNowTime.setText(formatDuration(NewsGlobals.readCount));
        mediaTotalTime.setText(formatDuration(NewsGlobals.playCount));
        try {
            ((UdnNewsApplication) getApplication()).getDataManager().bindSeekBar(mediaProgressBar);
            // Rounds the fraction to two decimals before scaling to per mille. For 45 of 120
            // seconds: 0.375 becomes 37.5, then 38, then 0.38, which gives 380. When both counts
            // are 0, the quotient is NaN, Math.round returns 0 and the progress is 0.
            double round = Math.round(((double) NewsGlobals.readCount / (double) NewsGlobals.playCount) * 100) / 100.00;
            progressPermille = (int) (round * 1000);
            TtsPlaybackController mediaPlayer = ((UdnNewsApplication) getApplication()).mediaPlayer;
            ProgressBar progressBar = mediaPlayer.getSeekBar();
            if (progressBar != null) {
                progressBar.setProgress(progressPermille);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cleared on every stop and again in onDestroy, so a later onResume auto-expands the player
     * only if something sets the flag to true again after the stop.
     */
    @Override
    public final void onStop() {
        super.onStop();
        autoExpandMedia = false;
    }

    /**
     * Hides every share panel in both orientations, together with the mask. onConfigurationChanged
     * relies on this before rebinding, so panels of the old orientation do not stay visible.
     */
    public final void hideShareViews() {
        shareWall.setVisibility(View.GONE);
        notLoginLayout.setVisibility(View.GONE);
        maskLayout.setVisibility(View.GONE);
        noSubscriptionLayout.setVisibility(View.GONE);
        noPermissionsLayout.setVisibility(View.GONE);
        findViewById(R.id.vip_share_portrait).setVisibility(View.GONE);
        findViewById(R.id.vip_share_success_portrait).setVisibility(View.GONE);
        findViewById(R.id.vip_share_land).setVisibility(View.GONE);
        findViewById(R.id.vip_share_success_land).setVisibility(View.GONE);

        findViewById(R.id.vip_share_bottom_land).setVisibility(View.GONE);
        findViewById(R.id.vip_share_bottom_portrait).setVisibility(View.GONE);
    }

    /**
     * Sends a play-click analytics event for the given article. The category is the paper variant
     * for newspaper pages. The audio URL is the article's podcast URL, or else a TTS URL built
     * from the article id. The path joins category and article id, such as "7/12345".
     */
    public static void openArticle(VipContentActivity activity, ArticleResult article) {
        EventAction screenView = EventAction.screen_view;
        AppSection appNews = AppSection.app_news;
        AnalyticsTracker.INSTANCE.trackPlayClick(
                activity,
                activity.isNewsPaper ? EventCategory.story_event_paper : EventCategory.story_event,
                new VipArticle(String.valueOf(article.getInfo().getArticleId()), article.getEntity().getHeadline()),
                new StoryEventAppNews(
                        article.getInfo().getUpperCategoryId(),
                        article.getInfo().getUpperCategoryName(),
                        article.getInfo().getCategoryId(),
                        article.getInfo().getCategoryName()
                ),
                article.getEntity().getHeadline(),
                article.getInfo().getPodcastUrl() != null ? article.getInfo().getPodcastUrl() : NewsGlobals.buildTtsUrl(String.valueOf(article.getInfo().getArticleId())),
                article.getInfo().getCategoryId() + "/" + article.getInfo().getArticleId(),
                TimeHelper.getDate(article.getInfo().getPresentDate()),
                article.getInfo().getReporter(),
                NewsGlobals.joinTagNames(article),
                String.valueOf(article.getInfo().getMemberOnly()),
                activity.isNewsPaper ? null : (article.getInfo().getPodcastUrl() != null ? "cms_upload" : "tts")
        );
    }

    /**
     * Closes the page in one of three ways. A push open that is not from an author page restarts
     * the app through SplashActivity. A pending ad link is returned to the caller. Otherwise the
     * activity finishes with result -1, the value of RESULT_OK.
     */
    public final void closeContent() {
        if(contentAdapter!=null&&contentAdapter.getPrimaryFragment()!=null&&contentAdapter.getPrimaryFragment().article!=null){
            contentAdapter.getPrimaryFragment().article.getInfo();
        }
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above SplashActivity in the task, and the
        // enterType extra tells the splash screen the app came from a push.
        if (isPushNews && !isFromAuthor) {
            Intent intent = new Intent(VipContentActivity.this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("enterType", "push");
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (!adClickLink.equals("")) {
            Intent intent = new Intent();
            intent.putExtra("adClickLink", adClickLink);
            setResult(-1,intent);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            setResult(-1);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public final boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Opens the given article in a new VipContentActivity in vipShare mode, with category data
     * copied from the current fragment's article. The bundle keys match the ones read by the
     * vipShare branch of onCreate. The current page finishes only if it was itself opened from a
     * content click. Nothing happens when no article fragment is current.
     */
    public final void shareArticle(String title, String subCategory, String artId, String pushUrl) {
        if (contentAdapter != null && contentAdapter.getPrimaryFragment() != null) {
            VipContentFragment fragment = contentAdapter.getPrimaryFragment();
            Intent intent = new Intent(fragment.activity, VipContentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("vipShare", true);
            bundle.putString("title", title);
            bundle.putString("push_url", pushUrl);
            bundle.putString("push_subcategory_id", String.valueOf(subCategory));
            bundle.putString("push_art_id", String.valueOf(artId));
            // Always true, so the shared page shows the close icon and will itself finish when it
            // shares again.
            bundle.putBoolean("is_contentClick", true);
            bundle.putString("custom_page_articleId", String.valueOf(fragment.article.getInfo().getArticleId()));
            bundle.putString("custom_page_categoryId", String.valueOf(fragment.article.getInfo().getCategoryId()));
            bundle.putString("custom_page_headline", String.valueOf(fragment.article.getEntity().getHeadline()));
            bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
            bundle.putString("custom_page_upperCategoryId", String.valueOf(fragment.article.getInfo().getUpperCategoryId()));
            bundle.putString("custom_page_upperCategoryNamed", fragment.article.getInfo().getUpperCategoryName());
            bundle.putString("custom_page_categoryName", fragment.article.getInfo().getCategoryName());
            bundle.putBoolean("isNewsPaper", ((VipContentActivity) fragment.activity).isNewsPaper);
            intent.putExtras(bundle);
            intent.putExtras(bundle);
            ((VipContentActivity) fragment.activity).startActivity(intent);
            ((VipContentActivity) fragment.activity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            if (((VipContentActivity) fragment.activity).isContentClick) {
                ((VipContentActivity) fragment.activity).finish();
            }
        }
    }

    /**
     * With isChannel true, shareTitle is shown in the date text. Otherwise a share check runs for
     * contentUrl, and ExpireTimeListener handles its result. The URL text, copy button and share
     * row then get copy listeners for pass, with modes 0, 1 and 2.
     */
    public final void bindShareInfo(String pass, boolean isChannel) {
        if (isChannel) {
            shareDateText.setText(shareTitle);
        } else {
            VipShareCheckTask shareCheckTask = new VipShareCheckTask(contentUrl);
            shareCheckTask.callback = new ExpireTimeListener(this);
            shareCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        shareUrlText.setText(pass);
        shareUrlText.setOnClickListener(new ShareCopyClickListener(this, pass, 0));
        copyButton.setOnClickListener(new ShareCopyClickListener(this, pass, 1));
        immediateShareLayout.setOnClickListener(new ShareCopyClickListener(this, pass, 2));
    }

    /**
     * Picks one of four wall states from member flags, in order: not logged in with no member id;
     * logged in without channel "1"; no member id while membership is required; and everything
     * else, which starts a quota check. A paywall impression is sent first, and the click
     * listeners are reattached on every call. Any exception is only logged.
     */
    public final void showShareWall() {
        try {
            if (contentAdapter != null && contentAdapter.getPrimaryFragment() != null) {
                contentAdapter.getPrimaryFragment().sendPaywallImpression("", "", "");
            }
            //未登入或未同步 登入
            if (!NewsGlobals.isLoggedIn && NewsGlobals.memberUm2.equals("")) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                shareWall.startAnimation(animation);
                shareWall.setVisibility(View.VISIBLE);
                notLoginLayout.setVisibility(View.VISIBLE);
                maskLayout.setVisibility(View.VISIBLE);
                noSubscriptionLayout.setVisibility(View.GONE);
                noPermissionsLayout.setVisibility(View.GONE);
            //已會員 無付費
            } else if (NewsGlobals.isLoggedIn && !NewsGlobals.lastChannelId.equals("1")) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                shareWall.startAnimation(animation);
                shareWall.setVisibility(View.VISIBLE);
                notLoginLayout.setVisibility(View.GONE);
                noPermissionsLayout.setVisibility(View.GONE);
                maskLayout.setVisibility(View.VISIBLE);
                noSubscriptionLayout.setVisibility(View.VISIBLE);
            //已會員 未同步
            } else if (NewsGlobals.memberUm2.equals("") && NewsGlobals.isMemberRequired) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                shareWall.startAnimation(animation);
                shareWall.setVisibility(View.VISIBLE);
                notLoginLayout.setVisibility(View.GONE);
                noSubscriptionLayout.setVisibility(View.GONE);
                maskLayout.setVisibility(View.VISIBLE);
                noPermissionsLayout.setVisibility(View.VISIBLE);
            //會員有付費
            } else {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                shareWall.startAnimation(animation);
                shareWall.setVisibility(View.VISIBLE);
                maskLayout.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                // The quota check runs only in the last state. ShareQuotaListener receives its
                // result while the loading view is shown.
                VipShareCheckTask shareCheckTask = new VipShareCheckTask(contentUrl);
                shareCheckTask.callback = new ShareQuotaListener(this);
                shareCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            shareCloseButton.setOnClickListener(new VipContentClickListener(this, 11));
            shareIabButton.setOnClickListener(new VipContentClickListener(this, 12));
            iabNoSubscriptionButton.setOnClickListener(new VipContentClickListener(this, 13));
            loginButton.setOnClickListener(new VipContentClickListener(this, 14));
            shareHistory.setOnClickListener(new VipContentClickListener(this, 15));
            shareInfo.setOnClickListener(new VipContentClickListener(this, 16));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows whether the article with this id is in the VIP collection. Tablets (orientationLock
     * nonzero) use the love button's selected state. Phones change the icon of menu item 1, but
     * only when that item is menu_collect. With no collectionStore, nothing changes.
     */
    public final void updateCollectIcon(int containerId) {
        try {
            if (collectionStore != null && collectionStore.isVipCollected(String.valueOf(containerId))) {
                if (NewsGlobals.orientationLock != 0) {
                    loveButton.setSelected(true);
                } else {
                    if (optionMenu != null && optionMenu.getMenu().size() != 0 && optionMenu.getMenu().getItem(1).getItemId() == R.id.menu_collect) {
                        optionMenu.getMenu().getItem(1).setIcon(R.mipmap.icon_content_love_selected);
                    }
                }
            } else if (collectionStore != null && !collectionStore.isVipCollected(String.valueOf(containerId))) {
                if (NewsGlobals.orientationLock != 0) {
                    loveButton.setSelected(false);
                } else {
                    if (optionMenu != null && optionMenu.getMenu().size() != 0 && optionMenu.getMenu().getItem(1).getItemId() == R.id.menu_collect) {
                        optionMenu.getMenu().getItem(1).setIcon(R.mipmap.icon_content_love_default);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tablets hide the love button whatever the argument. Phones remove menu_collect only when it
     * is item 0 and isVip equals 8.
     */
    public final void hideCollectMenu(int isVip) {
        if (NewsGlobals.orientationLock != 0) {
            loveButton.setVisibility(View.GONE);
        } else {
            if (optionMenu != null && optionMenu.getMenu().size() != 0
                    && optionMenu.getMenu().getItem(0).getItemId() == R.id.menu_collect && isVip == 8) {
                optionMenu.getMenu().removeItem(R.id.menu_collect);
            }
        }
    }

    /**
     * "left" and "right" move currentIndex by one; any other string keeps it. The pager then shows
     * three pages around the article: the first article sits at page 0, the last at page 2 and any
     * other at page 1. For example, with 5 articles, index 4 is "last" and page 2. With a single
     * article, index 0 counts as "first". An index at or past the list size leaves the pager
     * unchanged.
     */
    public final void switchArticle(String isChannel) {
        fetchMemberData(false);
        if (isChannel.equals("left")) {
            currentIndex--;
        } else if (isChannel.equals("right")) {
            currentIndex++;
        }
        if (currentIndex < articleResults.size()) {
            if (currentIndex == 0) {
                contentAdapter = new VipArticlePagerAdapter(getSupportFragmentManager(), this, articleResults.get(currentIndex), "first");
                contentPager.setAdapter(contentAdapter);
                contentPager.setCurrentItem(0);
            } else if (currentIndex == articleResults.size() - 1) {
                contentAdapter = new VipArticlePagerAdapter(getSupportFragmentManager(), this, articleResults.get(currentIndex), "last");
                contentPager.setAdapter(contentAdapter);
                contentPager.setCurrentItem(2);
            } else {
                contentAdapter = new VipArticlePagerAdapter(getSupportFragmentManager(), this, articleResults.get(currentIndex), "center");
                contentPager.setAdapter(contentAdapter);
                contentPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Starts ArticleLoadTask for article isChannel in category target, caching under the app
     * cache's contents directory. VipActivityHolder receives the result for this activity. The
     * append argument is not used in this method.
     */
    public final void loadContent(int isChannel, int target, final String append) {
        ArticleLoadTask taskC = new ArticleLoadTask();
        taskC.articleId = -1;
        // The built URL is only recorded as the trace's api_url attribute; it is not passed to the
        // task.
        String apiUrl = HtmlUtils.concat(isChannel, "https://misc.news.example/service/search_in_term?id=", ".json");;
        taskC.articleId = isChannel;
        taskC.cacheDir = new File(getCacheDir() + "/" + "contents/");
        taskC.cacheDirPath = getCacheDir() + "/" + "contents/";
        taskC.categoryId = target;
        taskC.trace = FirebasePerformance.getInstance().newTrace("api_request");
        taskC.trace.putAttribute("api_url", apiUrl);
        taskC.host = new VipActivityHolder(VipContentActivity.this);
        taskC.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A nonzero otherAppId matches by article id; zero matches by info URL against appendUrl. The
     * first match sets currentIndex and builds the same first, center or last three-page pager as
     * switchArticle. With no match, or an empty or null list, the pager and currentIndex keep
     * their previous state.
     */
    public final void selectArticle(int otherAppId, String appendUrl) {
        if (articleResults != null && articleResults.size() != 0) {
            for (int i = 0; i < articleResults.size(); i++) {
                if (otherAppId != 0) {
                    if (articleResults.get(i).getInfo() != null) {
                        if (articleResults.get(i).getInfo().getArticleId() == otherAppId) {
                            currentIndex = i;
                            if (i == 0) {
                                contentAdapter = new VipArticlePagerAdapter(getSupportFragmentManager(), this, articleResults.get(i), "first");
                                contentPager.setAdapter(contentAdapter);
                                contentPager.setCurrentItem(0);
                            } else if (i == articleResults.size() - 1) {
                                contentAdapter = new VipArticlePagerAdapter(getSupportFragmentManager(), this, articleResults.get(i), "last");
                                contentPager.setAdapter(contentAdapter);
                                contentPager.setCurrentItem(2);
                            } else {
                                contentAdapter = new VipArticlePagerAdapter(getSupportFragmentManager(), this, articleResults.get(i), "center");
                                contentPager.setAdapter(contentAdapter);
                                contentPager.setCurrentItem(1);
                            }
                            break;
                        }
                    }
                } else {
                    if (articleResults.get(i).getInfo() != null) {
                        if (articleResults.get(i).getInfo().getUrl().equals(appendUrl)) {
                            currentIndex = i;
                            if (i == 0) {
                                contentAdapter = new VipArticlePagerAdapter(getSupportFragmentManager(), this, articleResults.get(i), "first");
                                contentPager.setAdapter(contentAdapter);
                                contentPager.setCurrentItem(0);
                            } else if (i == articleResults.size() - 1) {
                                contentAdapter = new VipArticlePagerAdapter(getSupportFragmentManager(), this, articleResults.get(i), "last");
                                contentPager.setAdapter(contentAdapter);
                                contentPager.setCurrentItem(2);
                            } else {
                                contentAdapter = new VipArticlePagerAdapter(getSupportFragmentManager(), this, articleResults.get(i), "center");
                                contentPager.setAdapter(contentAdapter);
                                contentPager.setCurrentItem(1);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a StatusDialogFragment with the info icon and the given text, under the fragment tag
     * "Dialog".
     */
    public final void showToast(String string) {
        StatusDialogFragment statusDialogFragment = StatusDialogFragment.newInstance(R.mipmap.icon_info_toast, string);
        statusDialogFragment.show(getSupportFragmentManager(), "Dialog");
        statusDialogFragment.dismissListener = new MixedAdsListener(18);
    }

    /**
     * Like showToast, but the caller chooses the icon resource through isOk.
     */
    public final void showDialog(int isOk, String articleName) {
        StatusDialogFragment statusDialogFragment = StatusDialogFragment.newInstance(isOk, articleName);
        statusDialogFragment.show(getSupportFragmentManager(), "Dialog");
        statusDialogFragment.dismissListener = new AdSdkBridge(19);
    }

    public final void hideMessageLayout() {
        messageLayout.setVisibility(View.GONE);
    }

    /**
     * Runs FabStatusTask on the thread pool, with AdSdkBridge built on this activity as its
     * listener. Called from bindShareViews and onResume once the instruction alert has been shown.
     */
    public final void fetchPromo() {
        FabStatusTask fabStatusTask = new FabStatusTask();
        fabStatusTask.listener = new AdSdkBridge(VipContentActivity.this);
        fabStatusTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the stored member record for the current account id on the thread pool, and does
     * nothing when no id is stored. MemberDataFetchListener gets the account preferences and the
     * useMultiMember flag; onActivityResult passes true for result 123, and the other callers pass
     * false.
     */
    public final void fetchMemberData(boolean useMultiMember) {
        SharedPreferences accountData = getSharedPreferences(getString(R.string.sp_account_data), 0);
        String userID = accountData.getString(getString(R.string.sp_currentWebAccount), null);
        if (userID != null) {
            WebMemberDBHelper dh = new WebMemberDBHelper(VipContentActivity.this);
            GetWebMemberDataTask gt = new GetWebMemberDataTask(dh, userID);
            final MemberDataFetchListener listener = new MemberDataFetchListener(VipContentActivity.this, accountData, useMultiMember);
            gt.setOnGetMemberDataListener(listener);
            gt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Formats seconds as "mm:ss"; past an hour the minutes count on. Worked numbers: 125 gives
     * minutes 2 and seconds 5, so "02:05". 3725 gives "62:05". Values under 10 go through
     * StringUtils.padNumber with "0"; values of 10 or more are printed as they are.
     */
    public final String formatDuration(int duration) {
        int minutes = 0;
        int reminder = duration;
        int seconds = reminder;
        // Exactly 3600 seconds takes the lower branch: 60 minutes and 0 seconds, so "60:00". 3601
        // takes the upper branch and gives "60:01".
        if (duration > 3600) {
            if(reminder != 0) {
                if(reminder >= 60){
                    minutes = reminder / 60;
                    seconds = reminder % 60;
                    if (reminder % 60 == 0) seconds = 0;
                }
            } else {
                seconds = 0;
            }
        } else {
            minutes = duration / 60;
            seconds = duration % 60;
            if (duration % 60 == 0) seconds = 0;
        }
        String minuteText;
        String secondText;
        if (minutes < 10) {
            minuteText = StringUtils.padNumber(minutes, "0");
        } else {
            minuteText = minutes + "";
        }
        if (seconds < 10) {
            secondText = StringUtils.padNumber(seconds, "0");
        } else {
            secondText = seconds + "";
        }
        return minuteText + ":" + secondText;
    }

    /**
     * Expanding first clicks the collapsed arrow (code 18) when the expanded control is not on
     * screen, then shows both controls. Collapsing hides both.
     */
    public final void setMediaExpanded(boolean isExpanded) {
        if (isExpanded) {
            if (!mediaControlExpanded.isShown()) {
                mediaArrow.callOnClick();
            }
            mediaControlCollapsed.setVisibility(View.VISIBLE);
            mediaControlExpanded.setVisibility(View.VISIBLE);
        } else {
            mediaControlCollapsed.setVisibility(View.GONE);
            mediaControlExpanded.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the animation on the expanded control. AnimationEndListener receives targetVisibility,
     * which lets it change the control's state once the animation ends.
     */
    public final void animateMedia(int animationRes, final int targetVisibility) {

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), animationRes);
        animation.setAnimationListener(new AnimationEndListener(this, targetVisibility, 1));
        mediaControlExpanded.startAnimation(animation);
    }
    /**
     * The article scrolled back to its top: the toolbar lies flat. onScrollAway lifts it off the
     * content with the highest elevation the article pages use.
     */
    public final void onScrollAtTop() {
        toolBarLayout.setElevation(0.0F);
    }

    public final void onScrollAway() {
        toolBarLayout.setElevation(10.0F);
    }

    /**
     * The sound button stays hidden on podcast, newsroom and theme channels unless the page was
     * opened in form_other mode. Putting the literal first means a null channelCode counts as no
     * match, and the requested visibility is applied.
     */
    public final void setSoundVisibility( int visibility) {
        if (soundButton != null) {
            if (!isFormOther && ("podcast".equals(channelCode) || "newsroom".equals(channelCode) || "theme".equals(channelCode))) {
                soundButton.setVisibility(View.GONE);
            } else {
                soundButton.setVisibility(visibility);
            }
        }
    }
    /**
     * Does nothing until optionMenu exists and has items, which is after bindShareViews inflates
     * the menu.
     */
    public final void setTextSettingVisible(boolean isShow) {
        if (optionMenu != null && optionMenu.getMenu().size() != 0) {
            optionMenu.getMenu().findItem(R.id.menu_textSetting).setVisible(isShow);
        }
    }

    /**
     * The parameter shadows the field. this.videoFrame is the page's container, and the argument
     * is the player view placed into it. While it is shown, the app overlay flag is on and
     * swipe-back is off. Hiding removes every child of the container and turns both back.
     */
    public final void toggleVideoFrame(FrameLayout videoFrame, boolean show) {
        if (show) {
            this.videoFrame.addView(videoFrame);
            this.videoFrame.setVisibility(View.VISIBLE);
            this.videoFrame.bringToFront();
            ((UdnNewsApplication) getApplication()).setOverlayVisible(true);
            swipeBackLayout.setEnablePullToBack(false);
        } else {
            this.videoFrame.removeAllViews();
            this.videoFrame.setVisibility(View.GONE);
            ((UdnNewsApplication) getApplication()).setOverlayVisible(false);
            swipeBackLayout.setEnablePullToBack(true);
        }
    }

}
