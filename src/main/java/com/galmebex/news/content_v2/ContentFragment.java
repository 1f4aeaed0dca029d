/*
 * Runs a news article reader screen. onCreate inflates the layout, attaches numbered
 * ContentActionListener handlers to the toolbar and media buttons, registers a local broadcast
 * receiver for the text-to-speech media actions, and then chooses one of four entry paths from the
 * intent extras: push or velleNo, form_udn, bot_news, or a channel list. Each path fills the
 * shared fields cateId, articleId, contentUrl, channelCode and fromPage. It then either starts a
 * background load task or builds an ArticlePagerAdapter around one entry of articleList, selecting
 * pager item 0, 1 or 2 by that entry's position. onResume syncs the collapsed and expanded media
 * controls with the application's playback state, and exitPage, finish and onDestroy decide where
 * the user goes next and release the ad view and receiver.
 */
package com.galmebex.news.content_v2;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppBroadcastReceiver;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.ads.StringUtils;
import app.ads.HtmlUtils;
import app.analytics.AnalyticsTracker;
import app.analytics.AppSection;
import app.analytics.EventAction;
import app.analytics.EventCategory;
import app.analytics.NewsArticle;
import app.analytics.StoryEventAppNews;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.content.ui.ArticleClickListener;
import app.content.ui.ArticleFragment;
import app.content.ui.ArticleLoadListener;
import app.content.ui.ArticleMenuItemClickListener;
import app.content.ui.ArticlePagerAdapter;
import app.content.ui.ArticleRequest;
import app.content.ui.ContentActionListener;
import app.content.ui.FavoriteClickListener;
import app.content.ui.MemberCookieListener;
import app.content.ui.VisibilityListener;
import app.dispatch4.TaskDispatcher;
import app.feed.ArticleLoadTask;
import app.feed.FabStatusTask;
import app.feed.PushArticleTask;
import app.main.listeners.BaseActivity;
import app.netcore.AwsServiceAdapter;
import app.news.store.NewsDatabase;
import app.news.util.NewsGlobals;
import app.scroll.BackPressedCallback;
import app.swipe.DragEdge;
import app.tts.player.TtsPlaybackController;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content.util.TimeHelper;
import com.galmebex.news.content_video.AnimationEndListener;
import com.galmebex.news.content_video.PageChangeListener;
import com.galmebex.news.helper.SwipeBackLayout;
import com.galmebex.news.splash.SplashActivity;
import com.galmebex.tools.snslogin.member.GetWebMemberDataTask;
import com.galmebex.tools.snslogin.sqlite.WebMemberDBHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The class calls setContentView, finish, getIntent and getSupportFragmentManager itself, so it
 * acts as the hosting screen. As a VisibilityListener it receives the onShown and onHidden
 * callbacks, which may hide the expanded media control.
 */
public class ContentFragment extends BaseActivity implements VisibilityListener {
    public static final int DEFAULT_FLAG=0;
    /**
     * Cleared in onStop and onDestroy. onResume only auto-expands the media control in playback
     * state 1001 while this is true.
     */
    public Boolean autoPlayPending = Boolean.FALSE;
    public String searchWord = "";
    /**
     * When true, onShown and onHidden play no hide animation at all.
     */
    public Boolean suppressAnimation = Boolean.FALSE;
    public String customArticleId = "0";
    public Boolean isContentClick = Boolean.FALSE;
    public String customCategoryId = "0";
    public int progressPercent;
    public String previousPageView = "";
    public int lastProgress;
    public String customHeadline = "";
    public int maxProgress;
    public String upperCategoryId = "0";
    public String fromPage = "";
    public String upperCategoryName = "";
    /**
     * Starts true. The push path overwrites it only when the intent carries a sentPushEvent extra,
     * and exitPage returns to SplashActivity only while it stays true.
     */
    public Boolean sentPushEvent = Boolean.TRUE;
    public String customCategoryName = "";
    /**
     * Index into articleList of the article on screen. switchArticle moves it by one, and
     * selectArticleFromList sets it from a search by id or URL.
     */
    public int currentIndex = 0;
    public View mediaControlCollapsed;
    public View mediaControlExpanded;
    /**
     * Last orientation seen, seeded in onCreate, so that onConfigurationChanged re-lays out the
     * views only when the value actually changes.
     */
    public int orientation;
    public String recId;
    public String contentUrl;
    public int cateId;
    /**
     * Untyped list whose elements are cast to ArticleResult on every read. On the channel path it
     * stays null unless a channel_list extra arrives, and selectArticleFromList then does nothing.
     */
    public ArrayList articleList;
    public int articleId;
    /**
     * Read from the push_news extra in handlePushIntent. exitPage uses it to decide between a
     * plain finish and a restart through SplashActivity.
     */
    public boolean pushNews;
    public String cateName;
    public int channelMainType;
    /**
     * Source of the collected-article state. It is obtained in onCreate before any
     * updateCollectIcon call, and updateCollectIcon does nothing while it is null.
     */
    public NewsDatabase collectManager;
    public PopupMenu optionMenu;
    public SharedPreferences prefs;
    public ArticlePagerAdapter pagerAdapter;
    public SharedPreferences mediaPrefs;
    public int memberOnly;
    public String channelCode;
    public String udnMobileType;
    public AppBroadcastReceiver mediaReceiver;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public RelativeLayout toolBarLayout, instructionAlertLayout;
    public ImageView closeAdButton,collapsedPlayIcon,expandedPlayIcon;
    public FrameLayout dfpBottomFrame;
    public RelativeLayout dfpBottomLayout;
    public RelativeLayout messageLayout, adultLayoutMask, adultLayout;
    public ImageView adultNoButton, adultYesButton;
    /**
     * Filled only on the form_udn path with one map per article, using the keys art_id, art_url,
     * art_title, subcategory_id and categoryName, before each map is turned into an ArticleResult.
     */
    public final ArrayList pendingArticles = new ArrayList();
    public final HashMap cacheMap = new HashMap();
    public final HashMap pendingMap = new HashMap();
    public final HashMap resultMap = new HashMap();
    public final HashMap trackMap = new HashMap();
    public final HashMap extraMap = new HashMap();
    public final HashMap sharedArticles = new HashMap();
    public boolean pendingFlag = false;
    public boolean fromUdn = false;
    public boolean needsReload = true;
    public boolean loaded = false, fromAuthor = false;
    public AdView adView;
    public SeekBar progressBar;
    public ViewPager viewPager;
    public LinearLayout videoFrame;
    public ImageButton moreButton,soundButton,mediaArrow,loveButton,backButton;
    public MenuPopupHelper moreMenuPopup;
    public TextView titleView,mediaTitle;
    public ConstraintLayout expandedArrowLayout;
    public LottieAnimationView collapsedPlayAnim,expandedPlayAnim;
    /**
     * onCreate creates and starts contentTrace. No method of this class assigns the other three
     * traces.
     */
    public Trace contentTrace = null, pageTrace = null, loadTrace = null, renderTrace = null;
    public SwipeBackLayout swipeBackLayout;

    /**
     * Sends one click_item story event for the given article to the analytics tracker. The id,
     * headline, category pair, upper category pair, reporter and tag names all come from result.
     * The TTS URL is built from the article id, and the path string has the form
     * categoryId/articleId, for example 12/345.
     */
    public static void reportArticleEvent(ContentFragment owner, ArticleResult result) {
        AnalyticsTracker.INSTANCE.trackSearchEvent(owner, EventAction.click_item, EventCategory.story_event, new NewsArticle(String.valueOf(result.getInfo().getArticleId()), result.getEntity().getHeadline()),
                AppSection.app_news, new StoryEventAppNews(result.getInfo().getUpperCategoryId(), result.getInfo().getUpperCategoryName(), result.getInfo().getCategoryId(), result.getInfo().getCategoryName()), null, "播放",
                result.getEntity().getHeadline(), NewsGlobals.buildTtsUrl(String.valueOf(result.getInfo().getArticleId())), result.getInfo().getCategoryId() + "/" + result.getInfo().getArticleId(),
                TimeHelper.getDate(result.getInfo().getPresentDate()), result.getInfo().getReporter(), NewsGlobals.joinTagNames(result), "0");
    }

    /**
     * Runs only while suppressAnimation is false and NewsGlobals.isFirstLaunch is true. A positive
     * offset starts the hide animation on the expanded media control, and AnimationEndListener
     * handles the end of that animation.
     */
    @Override
    public final void onShown(int offset) {
        if (!this.suppressAnimation && NewsGlobals.isFirstLaunch) {
            if (offset > 0) {
                Animation gone = AnimationUtils.loadAnimation(
                        ContentFragment.this.getApplicationContext(), R.anim.up_to_down_gone_content_media);

                gone.setAnimationListener(new AnimationEndListener(this,8,2));
                mediaControlExpanded.startAnimation(gone);
            }
        }
    }

    /**
     * Same as onShown but triggered by a negative offset. It loads and plays the identical
     * animation resource and end listener.
     */
    @Override
    public final void onHidden(int offset) {
        if (!this.suppressAnimation && NewsGlobals.isFirstLaunch) {
            if (offset < 0) {
                Animation gone = AnimationUtils.loadAnimation(
                        ContentFragment.this.getApplicationContext(), R.anim.up_to_down_gone_content_media);
                gone.setAnimationListener(new AnimationEndListener(this,8,2));
                mediaControlExpanded.startAnimation(gone);
            }
        }
    }

    /**
     * Asks the current page fragment to update its screen name before the screen closes, so the
     * analytics name is set while the page still exists.
     */
    public final void exitPage() {
        if (pagerAdapter != null && pagerAdapter.getPrimaryFragment() != null) {
            pagerAdapter.getPrimaryFragment().updateScreenName();
        }
        // A normal exit applies unless this is a push-opened article that did not come from an
        // author page and still has sentPushEvent true. In that one case the app is re-entered
        // through SplashActivity with enterType push.
        if (!pushNews || fromAuthor || !sentPushEvent) {
            setResult(-1);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            // The intent carries the push enterType marker so that the splash screen can tell this
            // entry apart from a normal launch.
            Intent in = new Intent(ContentFragment.this, SplashActivity.class);
            in.setFlags(67108864);
            in.putExtra("enterType", "push");
            startActivity(in);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }


    /**
     * Moves one article left or right in articleList and rebuilds the pager around the new entry.
     * Any other type string leaves the index unchanged but still rebuilds the pager around it.
     */
    public final void switchArticle(String type) {
        // Marks that the new page needs a fresh load.
        needsReload = true;

        if (type.equals("left")) {currentIndex--;}
        else if (type.equals("right")) {
            currentIndex++;
        }

        // Only the upper bound is checked. If the index passes the last entry, the pager is left
        // as it is, but the index keeps its new value.
        if (currentIndex < articleList.size()) {
            // The adapter is rebuilt with a position tag, and the pager item follows that tag. For
            // example, with five articles, stepping right from index 3 to 4 gives "last" and item
            // 2, while index 2 gives "center" and item 1.
            if (currentIndex == 0) {
                pagerAdapter = new ArticlePagerAdapter(
                        getSupportFragmentManager(),
                        ContentFragment.this,
                        ((ArticleResult) articleList.get(currentIndex)), "first");
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(0);
            } else if (currentIndex == articleList.size()-1) {
                pagerAdapter = new ArticlePagerAdapter(
                        getSupportFragmentManager(),
                        ContentFragment.this,
                        ((ArticleResult) articleList.get(currentIndex)), "last");
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(2);
            } else {
                pagerAdapter = new ArticlePagerAdapter(
                        getSupportFragmentManager(),
                        ContentFragment.this,
                        ((ArticleResult) articleList.get(currentIndex)), "center");
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Starts FabStatusTask on the shared thread pool, and its result goes to an AwsServiceAdapter
     * bound to this screen. onCreate and onResume both call it whenever the alert-content-shown
     * preference is true.
     */
    public final void loadAdConfig() {
        FabStatusTask task = new FabStatusTask();
        task.listener = new AwsServiceAdapter(this, 9);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Showing the controls first calls mediaArrow's click handler if the expanded panel is not on
     * screen, so the panel is in its opened state before both views become visible. Hiding removes
     * both views from layout.
     */
    public final void setMediaControlVisible(boolean b) {
        if (b) {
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
     * isReal false flattens the toolbar. Otherwise the value is capped at 1000 and divided by 100
     * in integer arithmetic, for example 450 gives 4.0, 2500 gives 10.0 and 99 gives 0.0.
     */
    public final void updateToolbarElevation(int elevation, boolean isReal) {
        if (toolBarLayout != null) {
            if (isReal) {
                toolBarLayout.setElevation((elevation >= 1000 ? 1000 : elevation) / 100 * 1.0F);
            } else {
                toolBarLayout.setElevation(0.0F);
            }
        }
    }

    /**
     * General form of the hide animation used by onShown and onHidden. The caller picks the
     * animation resource and the visibility that AnimationEndListener receives.
     */
    public final void playMediaAnimation(int animRes, int visibility) {
        Animation gone = AnimationUtils.loadAnimation(ContentFragment.this.getApplicationContext(), animRes);
        gone.setAnimationListener(new AnimationEndListener(this,visibility,2));
        mediaControlExpanded.startAnimation(gone);
    }

    /**
     * Fills the fields for an article opened from a push or a velleNo link. It reads the intent
     * extras, parses the ids from the URL, then loads the article in the background. The caller in
     * onCreate checks first that the extras bundle exists.
     */
    public final void handlePushIntent() {
        contentUrl = getIntent().getExtras().getString("push_url");
        getIntent().getExtras().getString("push_id");
        getIntent().getExtras().getString("push_title");
        recId = getIntent().getExtras().getString("rec_id");
        pushNews = getIntent().getExtras().getBoolean("push_news");
        recId = getIntent().getExtras().getString("rec_id");
        // Push articles use a fixed channel identity, so analytics and the playlist treat them as
        // a channel named push.
        cateName = "push";
        channelCode = "push";
        channelMainType = 0;
        udnMobileType = "news";
        if (getIntent().getExtras().getBoolean("isVelleNo")) {
            fromPage = "velleNo";
        } else {
            fromPage = "push";
        }
        // The last two path segments are taken as category id and article id. For example,
        // .../news/7/8123 gives cateId 7 and articleId 8123. String.split drops trailing empty
        // strings, so a trailing slash does not shift them.
        String[] result = contentUrl.split("/");
        if (result.length >= 2) {
            try {
                cateId = Integer.valueOf(result[result.length - 2]).intValue();
                articleId = Integer.valueOf(result[result.length - 1]).intValue();
            } catch (NumberFormatException e) {
                cateId = -1;
                articleId = -1;
                e.printStackTrace();
            }
        } else {
            cateId = -1;
            articleId = -1;
        }
        // Updates the collect icon before the load starts, using the id just parsed.
        updateCollectIcon(articleId);
        swipeBackLayout.setBackgroundResource(R.drawable.bg_push_content_page);
        // PushArticleTask fetches the article for articleId and contentUrl on the thread pool, and
        // ArticleLoadListener receives the result.
        PushArticleTask pushTask = new PushArticleTask(this, articleId, contentUrl);
        pushTask.listener = new ArticleLoadListener(this);
        pushTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shows whether article id is in the collection. When orientationLock is not 0 the separate
     * love button's selected state shows it. Otherwise the first item of the more-menu gets the
     * selected or default icon, but only if that item is menu_collect.
     */
    public final void updateCollectIcon(int id) {
        if (collectManager != null && collectManager.isCollected(String.valueOf(id))) {
            // The love button and the menu item are alternatives, so this branch returns before
            // any menu item is touched.
            if (NewsGlobals.orientationLock != 0) {
                loveButton.setSelected(true);
                return;
            }

            if (optionMenu != null) {
                if (this.optionMenu.getMenu().size() != 0) {
                    if (this.optionMenu.getMenu().getItem(0).getItemId() ==
                            R.id.menu_collect) {
                        this.optionMenu.getMenu().getItem(0).setIcon(R.mipmap.icon_content_love_selected);
                    }
                }
            }

        } else if (collectManager != null && !collectManager.isCollected(String.valueOf(id))) {
            if (NewsGlobals.orientationLock != 0) {
                loveButton.setSelected(false);
                return;
            }
            if (optionMenu != null) {
                if (this.optionMenu.getMenu().size() != 0) {
                    if (this.optionMenu.getMenu().getItem(0).getItemId() ==
                            R.id.menu_collect) {
                        this.optionMenu.getMenu().getItem(0).setIcon(R.mipmap.icon_content_love_default);
                    }
                }
            }
        }
    }

    /**
     * Request code 9999 is passed on to the page fragment now on screen. Other codes stop at the
     * superclass.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9999 && pagerAdapter != null){
            pagerAdapter.getPrimaryFragment().onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Runs only when the orientation really changes. It then reapplies margins to the current
     * page's category-name and headline views and adjusts the video frame's top padding.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.orientation != newConfig.orientation) {
            this.orientation = newConfig.orientation;
            if (pagerAdapter != null && ContentFragment.this.pagerAdapter.getPrimaryFragment() != null) {
                ArticleFragment fragment = pagerAdapter.getPrimaryFragment();
                fragment.setViewMargin(ContentFragment.this.orientation, fragment.categoryNameView);
                fragment.setViewMargin(ContentFragment.this.orientation, fragment.headlineView);
                if (ContentFragment.this.videoFrame.isShown()) {
                    // Configuration orientation 2 removes the top padding. Any other value
                    // restores a 24-unit top inset, converted to pixels through applyDimension
                    // with the display metrics.
                    if (getResources().getConfiguration().orientation == 2) {
                        ContentFragment.this.videoFrame.setPadding(0, 0, 0, 0);
                    } else {
                        LinearLayout videoFrame = ContentFragment.this.videoFrame;
                        int dimension = (int) TypedValue.applyDimension(1, 24.0F, ContentFragment.this.getResources().getDisplayMetrics());
                        videoFrame.setPadding(0, dimension, 0, 0);
                    }
                }
            }
        }
    }

    /**
     * Setup runs in a fixed order: preferences and login cookie, view lookups and listeners, media
     * receiver, screen-size class, global settings and the collection database, then the entry
     * path chosen from the extras. updateCollectIcon needs orientationLock and collectManager, so
     * both are set before any entry path runs.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_v2);
        // Times the work before the article API call. It is started here and nothing in this class
        // stops it.
        contentTrace = FirebasePerformance.getInstance().newTrace("content_before_api");
        contentTrace.start();
        prefs = getSharedPreferences(getString(R.string.sp_data), 0);
        // A stored current web account marks the app as logged in for all screens through the
        // global flag.
        if (getSharedPreferences(getString(R.string.sp_account_data), 0).getString(getString(R.string.sp_currentWebAccount), null) != null) {
            NewsGlobals.isLoggedIn = true;
        }
        mediaPrefs = getSharedPreferences("media_settings", 0);
        SharedPreferences sp_account_data = getSharedPreferences(getString(R.string.sp_account_data), 0);
        // A stored member cookie is copied into the global state. Without one, but with a known
        // account, GetWebMemberDataTask fetches the member data in the background and
        // MemberCookieListener handles the result.
        if (sp_account_data.getString(getString(R.string.sp_memberCookie), null) != null) {
            NewsGlobals.memberCookies = sp_account_data.getString(getString(R.string.sp_memberCookie), null);
        } else {
            String currentWebAccount = sp_account_data.getString(getString(R.string.sp_currentWebAccount), null);
            if (currentWebAccount != null) {
                GetWebMemberDataTask m_taskGetWebMemberData = new GetWebMemberDataTask(new WebMemberDBHelper(this), currentWebAccount);
                m_taskGetWebMemberData.setOnGetMemberDataListener(new MemberCookieListener());
                m_taskGetWebMemberData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        dfpBottomFrame = (FrameLayout) findViewById(R.id.dfp_bottom_frame);
        dfpBottomLayout = (RelativeLayout) findViewById(R.id.dfp_bottom);
        closeAdButton = (ImageView) findViewById(R.id.btn_close_ad);
        closeAdButton.setOnClickListener(new ContentActionListener(this,12));
        FrameLayout contentFooter = (FrameLayout) findViewById(R.id.author_layout);
        adultLayoutMask = (RelativeLayout) findViewById(R.id.aldult_layout_mask);
        adultLayout = (RelativeLayout) findViewById(R.id.aldult_layout);
        adultNoButton = (ImageView) findViewById(R.id.aldult_no);
        adultYesButton = (ImageView) findViewById(R.id.aldult_yes);
        findViewById(R.id.instruction_alert_content1);
        findViewById(R.id.instruction_alert_content2);
        ImageView instructionAlertContent1Arrow = (ImageView) findViewById(R.id.instruction_alert_content1_arrow);
        ImageView instructionAlertContent2Arrow = (ImageView) findViewById(R.id.instruction_alert_content2_arrow);
        instructionAlertLayout = (RelativeLayout) findViewById(R.id.instruction_alert_content_layout);
        instructionAlertLayout.setOnClickListener(new ContentActionListener(this,13));
        // Once the content instruction alert has been shown, it stays hidden and the ad
        // configuration loads at once. Otherwise the overlay remains visible, and its click
        // handler, number 13, owns what happens next.
        if (prefs.getBoolean(getString(R.string.sp_alert_content_shown), false)) {
            instructionAlertLayout.setVisibility(View.GONE);
            loadAdConfig();
        }
        viewPager = (ViewPager) findViewById(R.id.content_viewPager);
        // Page swipes are reported to PageChangeListener with selector 2, which is how the pager
        // reaches the rest of this screen.
        viewPager.addOnPageChangeListener(new PageChangeListener(this,2));
        messageLayout = (RelativeLayout) findViewById(R.id.icon_messageLayout);
        swipeBackLayout = (SwipeBackLayout) findViewById(R.id.SwipeBackLayout);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        swipeBackLayout.setDragEdge(DragEdge.LEFT);
        // Only a drag that starts in the left sixth of the screen counts as swipe-back, for
        // example 180 px on a screen 1080 px wide.
        swipeBackLayout.setDragLeftLimitRange(metric.widthPixels / 6);
        swipeBackLayout.setOnSwipeBackListener(new TaskDispatcher(this,21));
        videoFrame = (LinearLayout) findViewById(R.id.content_videoFrame);
        LinearLayout containerLayout = (LinearLayout) findViewById(R.id.layout_container);
        LinearLayout toolbarLayout = (LinearLayout) findViewById(R.id.toolBarLayout);
        toolBarLayout = (RelativeLayout) findViewById(R.id.contentToolBarLayout);
        findViewById(R.id.content_custom_status_bar);
        titleView = (TextView) findViewById(R.id.content_title);
        soundButton = (ImageButton) findViewById(R.id.icon_sound);
        soundButton.setOnClickListener(new ArticleClickListener(this));
        backButton = (ImageButton) findViewById(R.id.icon_back);
        backButton.setOnClickListener(new ContentActionListener(this,14));

        ((ImageButton) findViewById(R.id.icon_share)).setOnClickListener(new ContentActionListener(this,0));
        ((ImageButton) findViewById(R.id.icon_message)).setOnClickListener(new ContentActionListener(this,1));
        // The popup is anchored to moreButton and gets its menu from article_more_menu.
        // updateCollectIcon, setCollectVisibility and setTextSettingVisible later edit this menu.
        optionMenu = new PopupMenu(this, this.moreButton);
        new SupportMenuInflater(this).inflate(R.menu.article_more_menu, this.optionMenu.getMenu());
        optionMenu.setOnMenuItemClickListener(new ArticleMenuItemClickListener(this));
        moreButton = (ImageButton) findViewById(R.id.icon_more);
        moreButton.setOnClickListener(new ContentActionListener(this,2));
        loveButton = (ImageButton) findViewById(R.id.icon_love);
        // On large and xlarge screens the love button takes the place of the menu's collect item.
        if (NewsGlobals.orientationLock != 0) {
            loveButton.setVisibility(View.VISIBLE);
        } else {
            loveButton.setVisibility(View.GONE);
        }
        loveButton.setOnClickListener(new FavoriteClickListener(this));
        mediaControlCollapsed = findViewById(R.id.media_control_collapsed);
        mediaControlExpanded = findViewById(R.id.media_control_expanded);
        mediaTitle = (TextView) findViewById(R.id.media_title);
        mediaArrow = (ImageButton) findViewById(R.id.media_arrow);
        expandedArrowLayout = (ConstraintLayout) findViewById(R.id.media_arrow_expanded);
        ImageButton articleButton = (ImageButton) findViewById(R.id.media_article);
        collapsedPlayIcon = (ImageView) findViewById(R.id.media_icon_btn_collapsed);
        expandedPlayIcon = (ImageView) findViewById(R.id.media_icon_btn_expanded);
        collapsedPlayAnim = (LottieAnimationView) findViewById(R.id.media_control_button_collapsed);
        progressBar = (SeekBar) findViewById(R.id.media_progress_bar);
        mediaTitle.setOnClickListener(new ContentActionListener(this,3));
        collapsedPlayAnim.setOnClickListener(new ContentActionListener(this,4));
        expandedPlayAnim = (LottieAnimationView) findViewById(R.id.media_control_button_expanded);
        expandedPlayAnim.setOnClickListener(new ContentActionListener(this,5));
        ((ImageButton) findViewById(R.id.media_next)).setOnClickListener(new ContentActionListener(this,6));
        ((ImageButton) findViewById(R.id.media_previous)).setOnClickListener(new ContentActionListener(this,7));
        ConstraintLayout settingLayout = (ConstraintLayout) findViewById(R.id.media_setting_layout);
        settingLayout.setOnClickListener(new ContentActionListener(this,8));
        ConstraintLayout closeLayout = (ConstraintLayout) findViewById(R.id.media_close_layout);
        closeLayout.setOnClickListener(new ContentActionListener(this,9));
        mediaArrow.setOnClickListener(new ContentActionListener(this,10));
        expandedArrowLayout.setOnClickListener(new ContentActionListener(this,11));
        // One receiver handles all nine media actions below. It is registered with the local
        // broadcast manager, so it hears only broadcasts sent inside this app, and onDestroy
        // unregisters it.
        this.mediaReceiver = new AppBroadcastReceiver(this,5);
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("media_action_start");
        actionFilter.addAction("media_action_play");
        actionFilter.addAction("media_action_pause");
        actionFilter.addAction("media_action_stop");
        actionFilter.addAction("media_action_next");
        actionFilter.addAction("media_action_previous");
        actionFilter.addAction("media_action_stop_before");
        actionFilter.addAction("media_action_load_success");
        actionFilter.addAction("media_action_progress");
        // A failed registration is logged and does not stop creation. The screen then simply
        // receives no media updates.
        try {
            LocalBroadcastManager.getInstance(ContentFragment.this).registerReceiver(this.mediaReceiver, actionFilter);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Seeds the orientation field so that the first onConfigurationChanged call compares
        // against the real starting value.
        orientation = getResources().getConfiguration().orientation;
        // Screen size class: 4 = xlarge, 3 = large
        int screenLayout = getResources().getConfiguration().screenLayout & 15;
        if (screenLayout == 4) {
            NewsGlobals.orientationLock = 2;
        } else if (screenLayout == 3) {
            NewsGlobals.orientationLock = 1;
        } else {
            NewsGlobals.orientationLock = 0;
        }
        // Global settings are initialised after orientationLock is set from the screen size, and
        // before any entry path reads NewsGlobals.
        NewsGlobals.initSettings(this);
        collectManager = NewsDatabase.getInstance(this);
        // Without extras none of the entry paths runs, and only the back-press callback is added.
        if (getIntent().getExtras() != null) {
            // Push and velleNo links share one path. The author and sentPushEvent flags are read
            // first because exitPage uses them later.
            if (getIntent().getExtras().getBoolean("push_news") || getIntent().getExtras().getBoolean("isVelleNo")) {
                if (getIntent().getExtras().getBoolean("isFromAuthor")) {
                    fromAuthor = true;
                }
                if (getIntent().hasExtra("sentPushEvent")) {
                    sentPushEvent = Boolean.valueOf(getIntent().getExtras().getBoolean("sentPushEvent"));
                    previousPageView = getIntent().getExtras().getString("custom_page_previousPageView");
                }
                handlePushIntent();
            } else if (getIntent().getExtras().getBoolean("form_udn")) {
                fromUdn = true;
                cateId = Integer.valueOf(getIntent().getExtras().getString("push_subcategory_id")).intValue();
                articleId = Integer.valueOf(getIntent().getExtras().getString("push_art_id")).intValue();
                contentUrl = getIntent().getExtras().getString("push_url");
                isContentClick = getIntent().getExtras().getBoolean("is_contentClick");
                fromPage = getIntent().getExtras().getString("fromePage");
                customHeadline = getIntent().getExtras().getString("custom_page_headline");
                customArticleId = getIntent().getExtras().getString("custom_page_articleId");
                customCategoryId = getIntent().getExtras().getString("custom_page_categoryId");
                upperCategoryId = getIntent().getExtras().getString("custom_page_upperCategoryId");
                upperCategoryName = getIntent().getExtras().getString("custom_page_upperCategoryNamed");
                customCategoryName = getIntent().getExtras().getString("custom_page_categoryName");
                previousPageView = getIntent().getExtras().getString("custom_page_previousPageView");

                // These locals shadow the articleList and pendingMap fields. Only the list is
                // copied into its field afterwards, and the map is added to the pendingArticles
                // field.
                ArrayList articleList = new ArrayList();
                try {
                    HashMap pendingMap = new HashMap();
                    pendingMap.put("art_id", articleId);
                    pendingMap.put("art_url", contentUrl);
                    pendingMap.put("art_title", "");
                    pendingMap.put("subcategory_id", cateId);
                    pendingMap.put("categoryName", "");
                    pendingArticles.add(pendingMap);
                    // Each pending map is turned into an ArticleResult. Any exception here is
                    // logged and the playlist is skipped, but the partly filled list is still
                    // kept.
                    for (int i = 0; i < pendingArticles.size(); i++) {
                        ArticleResult articleResult = ArticleResult.getArticleResult((Map) pendingArticles.get(i));
                        articleList.add(articleResult);
                    }
                    ((UdnNewsApplication) getApplication()).putPlaylist(channelCode, NewsGlobals.convertArticleResults(articleList));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                this.articleList = articleList;
                // An article opened by a content click gets a close icon in place of the back
                // arrow.
                if (isContentClick) {
                    backButton.setImageResource(R.mipmap.icon_close);
                } else {
                    backButton.setImageResource(R.mipmap.icon_back_default);
                }
                // memberOnly, cateName and channelCode come from global values on this path, not
                // from the intent.
                memberOnly = NewsGlobals.retryCount;
                cateName = NewsGlobals.lastCategoryName;
                channelCode = NewsGlobals.appVersionName;
                channelMainType = 0;
                udnMobileType = "news";
                updateCollectIcon(articleId);
                // This adapter takes the URL and article id directly rather than an ArticleResult
                // with a position tag, so item 0 is shown.
                pagerAdapter = new ArticlePagerAdapter(getSupportFragmentManager(), contentUrl, articleId);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(0);
            } else if (getIntent().getExtras().getBoolean("bot_news")) {
                cateId = getIntent().getExtras().getInt("cateId");
                articleId = getIntent().getExtras().getInt("articleId");
                contentUrl = getIntent().getExtras().getString("content_url");
                cateName = "bot";
                channelCode = "bot";
                channelMainType = 0;
                udnMobileType = "news";
                fromPage = "bot";
                updateCollectIcon(articleId);

                int artId = articleId;
                String url = contentUrl;
                // The task starts with articleId -1 and an empty categoryName. Both are then
                // overwritten: articleId with the real id and categoryName with the content URL.
                ArticleLoadTask loadTask = new ArticleLoadTask();
                loadTask.articleId = -1;
                loadTask.categoryName = "";
                // The API URL is built from the article id with HtmlUtils.concat. It is used only
                // as the api_url attribute of the request trace.
                String apiUrl = HtmlUtils.concat(artId, "https://misc.news.example/service/search_in_term?id=", ".json");
                loadTask.articleId = artId;
                // Responses are cached under the contents folder of the app cache directory, which
                // the task gets both as a File and as a path string.
                loadTask.cacheDirFile = new File(getCacheDir() + "/contents/");
                loadTask.cacheDirPath = getCacheDir() + "/contents/";
                loadTask.categoryName = url;
                loadTask.loadTrace = FirebasePerformance.getInstance().newTrace("api_request");
                loadTask.loadTrace.putAttribute("api_url", apiUrl);
                // ArticleRequest, bound to this screen, the id and the URL, receives the loaded
                // article.
                loadTask.presenter = new ArticleRequest(this, artId, url);
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                memberOnly = getIntent().getExtras().getInt("memberOnly");
                cateId = getIntent().getExtras().getInt("cateId");
                articleId = getIntent().getExtras().getInt("articleId");
                fromPage = "channel";
                cateName = getIntent().getExtras().getString("cateName");
                // Only this one category name keeps the channel_MainType extra and its own
                // fromPage value. All other categories use main type 0.
                if (cateName != null && cateName.equals("快訊")) {
                    fromPage = "快訊";
                    channelMainType = getIntent().getExtras().getInt("channel_MainType");
                } else {
                    channelMainType = 0;
                }
                titleView.setText(cateName);
                contentUrl = getIntent().getExtras().getString("content_url");
                channelCode = getIntent().getExtras().getString("channel_code");
                // Search entries carry a URL-encoded search word, decoded here as UTF-8. Java
                // platforms must support that charset, so the RuntimeException branch cannot be
                // reached in practice.
                if (channelCode != null && channelCode.equals("search")) {
                    searchWord = getIntent().getExtras().getString("search_word");
                    try {
                        this.searchWord = URLDecoder.decode(this.searchWord, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }
                    fromPage = "搜尋";
                    previousPageView = getIntent().getExtras().getString("custom_page_previousPageView");
                    getIntent().getExtras().getInt("chooseType");
                }
                if (getIntent().getExtras().getSerializable("channel_list") != null) {
                    articleList = (ArrayList)getIntent().getExtras().getSerializable("channel_list");
                }
                udnMobileType = getIntent().getExtras().getString("udnMobileType");
                updateCollectIcon(articleId);
                // Matches the article by id, or by URL when the id is 0, and builds the pager
                // around it.
                selectArticleFromList(articleId, contentUrl);
            }
        }
        // Back presses are sent to BackPressedCallback with selector 7, registered last so that it
        // is tied to this screen's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this,7));
    }

    @Override
    public final void onDestroy() {
        // The banner ad is destroyed and the field cleared before the superclass teardown.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
        try {
            autoPlayPending = false;
            try {
                // Unregistering is guarded and any exception is logged, so a receiver that was
                // never registered does not break teardown.
                if (mediaReceiver != null) {
                    LocalBroadcastManager.getInstance(this).unregisterReceiver(ContentFragment.this.mediaReceiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void finish() {
        // Bot-opened articles report back with result 1234 and botBack "true" added to the
        // original intent, set before finishing so that the caller receives them.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("bot_news")) {
            Intent data = getIntent();
            data.putExtra("botBack", "true");
            setResult(1234, data);
        }
        super.finish();
    }

    /**
     * Each time the screen returns, it reloads the ad configuration if the alert has been seen,
     * and then brings the media controls in line with the application's playback state.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (prefs.getBoolean(getString(R.string.sp_alert_content_shown), false)) {
            loadAdConfig();
        }
        // The application's maxSize selects the media panel state. 1000 hides both controls. 1002
        // expands the panel while audio plays. 1001 expands it only while autoPlayPending is also
        // set. Both 1001 and 1002 show the current item's url as the title.
        int maxSize = ((UdnNewsApplication) getApplication()).maxSize;
        if (maxSize == 1000) {
            setMediaControlVisible(false);
        } else {
            if (maxSize == 1002) {
                if (((UdnNewsApplication) getApplicationContext()).isPlaying()) {
                    expandedArrowLayout.callOnClick();
                }
                mediaTitle.setText(((UdnNewsApplication) getApplication()).getCurrentItem().url);
            } else {
                if (maxSize == 1001) {
                    if (autoPlayPending && ((UdnNewsApplication) getApplicationContext()).isPlaying()) {
                        mediaArrow.callOnClick();
                    }
                    mediaTitle.setText(((UdnNewsApplication) getApplication()).getCurrentItem().url);
                }
            }
        }
        // Icons follow the playback state. While playing, both show pause. When stopped and
        // lastTtsUrl is not "pause", both controls hide. When paused, the collapsed control stays
        // visible with play icons.
        if (((UdnNewsApplication) getApplicationContext()).isPlaying()) {collapsedPlayIcon.setImageResource(R.mipmap.icon_btn_pausing_s);
            expandedPlayIcon.setImageResource(R.mipmap.icon_btn_pausing);
        } else if (!NewsGlobals.lastTtsUrl.equals("pause")) {
            collapsedPlayIcon.setImageResource(R.mipmap.icon_btn_playing_s);
            expandedPlayIcon.setImageResource(R.mipmap.icon_btn_playing);
            mediaControlCollapsed.setVisibility(View.GONE);
            mediaControlExpanded.setVisibility(View.GONE);
        } else if (NewsGlobals.lastTtsUrl.equals("pause")) {
            mediaControlCollapsed.setVisibility(View.VISIBLE);
            collapsedPlayIcon.setImageResource(R.mipmap.icon_btn_playing_s);
            expandedPlayIcon.setImageResource(R.mipmap.icon_btn_playing);
        }
        // Progress is the fraction readCount over playCount, for example 30 of 120 gives 0.25.
        // With both counts 0 the float division yields NaN.
        collapsedPlayAnim.setProgress(((float) NewsGlobals.readCount) / ((float) NewsGlobals.playCount));
        expandedPlayAnim.setProgress(((float)NewsGlobals.readCount) / ((float)NewsGlobals.playCount));
        currentTimeView = findViewById(R.id.media_progress_now_time);
        totalTimeView = findViewById(R.id.media_progress_total_time);
        currentTimeView.setText(formatDuration(NewsGlobals.readCount));
        totalTimeView.setText(formatDuration(NewsGlobals.playCount));
        try {
            ((UdnNewsApplication) getApplication()).getDataManager().bindSeekBar(ContentFragment.this.progressBar);
            // Rounds to a whole percent, then scales to a 0 to 1000 range. For example, 30 of 120
            // gives 25, then 0.25 times 1000, so 250. If both counts are 0, Math.round of NaN
            // gives 0.
            int percent = (int)(Math.round(((double)NewsGlobals.readCount /
                    (double) NewsGlobals.playCount) * 100) / (double)100 * (double)1000);
            progressPercent  = percent;
            TtsPlaybackController controller = ((UdnNewsApplication) getApplication()).mediaPlayer;
            // The controller's seek bar may be absent, and only then is the computed progress
            // skipped. Any exception in this block is logged and onResume still completes.
            ProgressBar controllerProgressBar = controller.getSeekBar();
            if (controllerProgressBar != null) {
                controllerProgressBar.setProgress(progressPercent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // A pending auto-play does not survive the screen leaving view, so the next onResume does
        // not auto-expand the panel for it.
        this.autoPlayPending = false;
    }

    /**
     * On large screens the love button takes the given visibility. On other screens only GONE has
     * an effect: it removes the menu_collect item, and nothing here adds it back.
     */
    public final void setCollectVisibility(int visibility) {
        if (NewsGlobals.orientationLock != 0) {
            loveButton.setVisibility(visibility);
        } else {
            if (optionMenu != null
                    && this.optionMenu.getMenu().size() != 0
                    && this.optionMenu.getMenu().getItem(0).getItemId() == R.id.menu_collect
                    && visibility == View.GONE) {
                this.optionMenu.getMenu().removeItem(R.id.menu_collect);
            }
        }
    }

    /**
     * Finds the start page, then builds a new adapter tagged first, last or center and selects
     * item 0, 2 or 1. For example, a match at index 1 of 3 entries gives center and item 1. A null
     * or empty list, or no match, leaves the pager and currentIndex unchanged.
     */
    public final void selectArticleFromList(int articleId, String url) {
        if (articleList != null) {
            if (articleList.size() != 0) {
                int startPage = -1;
                for (int i = 0; i < articleList.size(); i++) {
                    // A nonzero articleId is matched against each entry's id, and an articleId of
                    // 0 is matched against entry URLs. Entries without info are skipped, and the
                    // first match wins.
                    if (articleId != 0) {
                        if (((ArticleResult) articleList.get(i)).getInfo() != null && ((ArticleResult) articleList.get(i)).getInfo().getArticleId() == articleId) {
                            startPage = i;
                            break;
                        }
                    } else if (((ArticleResult) articleList.get(i)).getInfo() != null && ((ArticleResult) articleList.get(i)).getInfo().getUrl().equals(url)) {
                        startPage = i;
                        break;
                    }
                }
                // Nothing matched: keep the current page
                if (startPage < 0) {
                    return;
                }
                currentIndex = startPage;
                if (currentIndex == 0) {
                    pagerAdapter = new ArticlePagerAdapter(getSupportFragmentManager(), this, (ArticleResult) articleList.get(startPage), "first");
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setCurrentItem(0);
                } else if (currentIndex == articleList.size() - 1) {
                    pagerAdapter = new ArticlePagerAdapter(getSupportFragmentManager(), this, (ArticleResult) articleList.get(startPage), "last");
                    viewPager.setAdapter(this.pagerAdapter);
                    viewPager.setCurrentItem(2);
                } else {
                    pagerAdapter = new ArticlePagerAdapter(getSupportFragmentManager(), this, (ArticleResult) articleList.get(startPage), "center");
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setCurrentItem(1);
                }
            }
        }
    }

    /**
     * Shows or hides the text-setting item only when the popup menu exists and has items.
     */
    public final void setTextSettingVisible(boolean v) {
        if (optionMenu != null && this.optionMenu.getMenu().size() != 0) {
            MenuItem item = this.optionMenu.getMenu().findItem(R.id.menu_textSetting);
            item.setVisible(v);
        }
    }

    // 格式化秒數
    public final String formatDuration(int second) {
        // Both parts are ints, so minutes are never split into hours.
        String minuteStr;
        String secondStr;
        int remainder = second;
        int minute = 0;
        // Both branches give the same split for positive input. For example, 3725 seconds gives
        // minute 62 and remainder 5, and 125 gives minute 2 and remainder 5. Exactly 3600 goes to
        // the second branch and gives minute 60 and remainder 0.
        if (second > 3600) {
            if (remainder != 0) {
                if (remainder > 60) {
                    minute = remainder / 60;
                    remainder %= 60;
                    if (remainder == 0) {
                        remainder = 0;
                    }
                }
            } else {
                remainder = 0;
            }
        } else {
            minute = second / 60;
            remainder = second % 60;
            if (remainder == 0) {
                remainder = 0;
            }
        }

        // Values below 10 go through StringUtils.padNumber with "0", and larger ones are written
        // as plain numbers before they are joined with a colon.
        if (minute < 10) {
            minuteStr = StringUtils.padNumber(minute, "0");
        } else {
            minuteStr = minute + "";
        }
        if (remainder < 10) {
            secondStr = StringUtils.padNumber(remainder, "0");
        } else {
            secondStr = remainder + "";
        }
        return (minuteStr + ":" + secondStr);
    }


}
