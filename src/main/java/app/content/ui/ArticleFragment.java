/*
 * Displays one news article as a fragment. On most paths its host activity is a ContentFragment,
 * whose shared fields it reads and writes: source page, search word, performance traces, ids and
 * adult-gate views. onCreateView wires a group of WebViews and layouts, then picks a load path
 * from the "page_type" argument. It can parse article JSON from the arguments and request full
 * data, load a plain URL into a fallback web view, or request data by ids the host already holds.
 * requestData runs ArticleLoadTask2 with a ContentHolder wrapping this fragment as owner, while
 * bindArticleResult and loadWebViewContent fill the headline views and each web view by page
 * index. Most remaining methods build analytics events, each inside try/catch so a failed lookup
 * drops that event rather than crashing the page.
 */
package app.content.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.AppCallback;

import app.ads.DelayedRunnable;
import app.ads.DispatchCallback;

import app.analytics.AnalyticsTracker;
import app.analytics.AppSection;
import app.analytics.PushHistoryOption;
import app.analytics.EventAction;
import app.analytics.EventCategory;
import app.analytics.MemberOption;
import app.analytics.MemberLoginPage;
import app.analytics.NewsArticle;
import app.analytics.SearchOption;
import app.analytics.NewsSearchResultPage;
import app.analytics.StoryEventAppNews;
import app.analytics.VipArticle;

import app.account.MemberStatusManager;
import app.account.WebViewCleaner;
import app.dispatch.DispatchRunnable;
import app.feed.ArticleLoadTask2;
import app.core.ArticleFlags;
import app.util.AppHelpers;
import app.network2.DialogCallback;
import app.news.util.NewsGlobals;
import app.news.util.StatusDialogFragment;
import app.ui.settings.ArticlePageHtml;

import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.cyratra.android.TBLClassicPage;
import com.cyratra.android.TBLClassicUnit;
import com.cyratra.android.Taboola;
import com.cyratra.android.tblweb.TBLWebPage;
import com.cyratra.android.utils.TBLAssetUtil;
import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content.util.TimeHelper;
import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.news.content_video.AuthWebViewClient;
import com.galmebex.news.content_video.ForumClickListener;
import com.galmebex.news.vip.content.VipContentActivity;
import com.galmebex.tools.snslogin.page.Fragment_WebMember;
import com.galmebex.tools.snslogin.view.MemberListActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import news.discuss.DiscussLoader;

import org.json.JSONObject;

/**
 * Most methods cast hostActivity to ContentFragment without checking, so they expect to run inside
 * that activity. trackVipView instead expects a VipContentActivity.
 */
public class ArticleFragment extends Fragment {

    /**
     * Application object, cast in onCreateView. Its getSettings() is called before each AppHelpers
     * field read.
     */
    public UdnNewsApplication app;
    /**
     * Fixed at 1 in the constructor and passed to DiscussLoader.loadDiscussList when the forum
     * page loads.
     */
    public final int forumType;
    /**
     * Runnable posted on handler while resumed and removed in onPause and onDestroyView. Nothing
     * is posted while it or handler is null.
     */
    public androidx.viewpager2.widget.ArticleReloadTask autoScrollTask;
    public Button jumpButton;
    public LinearLayout toolBarLayout;
    /**
     * Delay in milliseconds for autoScrollTask. -1 means no delay has been set, and onResume then
     * does not post the task.
     */
    public int scrollDelay;
    public RelativeLayout topAdLayout,page1AdLayout,page2AdLayout,bodyEndLayout;
    public Handler handler;
    public FrameLayout progressBarLayout,forumsLayout,offlineLayout;
    public ImageView hybridAdUpView,hybridAdDownView,noInternetResetButton;
    public AdView topAdView,bottomAdView;
    public WebView bodyWebView,tagWebView,moreNewsWebView,shoppingAdWebView,noBodyWebView,funlifeAdWebView,forumWebView;
    public FragmentActivity hostActivity;
    public Trace videoTrace;
    public VisibilityListener callback;
    public TextView categoryNameView, headlineView, funlifeAdText;
    /**
     * Boxed Boolean initialised to true in the constructor.
     */
    public Boolean visible;
    public TBLClassicUnit middleWidget;
    public TBLClassicUnit belowArticleWidget;
    /**
     * textSizeLevel holds the analytics label ("level 1" to "level 6") matching the current text
     * size setting, and is reassigned on every applyTextSize call.
     */
    public String textSizeLevel, sectionTitle, sectionSubtitle;
    /**
     * Body text size as a percentage (88, 100, 120, 140, 160 or 200), injected into the web views
     * by ArticlePageHtml.fontSizeScript.
     */
    public int textSize;
    public boolean isLoading;
    public NestedScrollView scrollView;
    /**
     * Parsed article; set by loadArticle and read by nearly every tracking method. It stays null
     * until loadArticle runs, so those methods depend on their own try/catch when it is absent.
     */
    public ArticleResult article;
    /**
     * JSON describing the current video event. trackVideoProgress reads "action", "currentTime",
     * "totalDuration", "title" and "videoUrl" from it and returns at once while it is null.
     */
    public JSONObject videoData;
    public LinearLayout containerLayout;
    public String memberUrl;
    public ImageButton closeButton;
    /**
     * Root of the inflated layout, kept only when the inflated view is a ViewGroup.
     * setForumFocusable toggles focus blocking on it.
     */
    public ViewGroup rootView;

    /**
     * Android recreates fragments through this public no-argument constructor, so it only sets
     * defaults. Per-article input travels in the arguments Bundle built by newInstance.
     */
    public ArticleFragment(){
        memberUrl = "https://api.site.example/member/ShowMember";
        textSizeLevel = "level 2";
        sectionTitle = "";
        sectionSubtitle = "";
        isLoading = false;
        // -1 disables the auto-scroll repost in onResume until a real delay is stored.
        scrollDelay = -1;
        callback = null;
        middleWidget = null;
        belowArticleWidget = null;
        forumType = 1;
        visible = true;
        videoData = null;
    }

    /**
     * Stores the inputs in the arguments Bundle so they survive recreation. pageType chooses the
     * load path in onCreateView: 0 uses articleObject, 2 uses ids from the host, and any other
     * value only shows the progress bar. position is stored but not read by the code here.
     */
    public static ArticleFragment newInstance(int pageType,int position, String articleObject){
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();

        args.putString("articleObject", articleObject);
        args.putInt("page_type",pageType);
        args.putInt("position",position);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(Context context){
        super.onAttach(context);
        try{
            callback = (VisibilityListener)context;
        }catch(ClassCastException e){
            throw new ClassCastException(context.toString() + "must implement");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_content_page_v2, container, false);
        // hostActivity and app are captured first because every later step, including
        // setViewMargin and getTextSizeSetting, reads through them.
        hostActivity = getActivity();
        app = (UdnNewsApplication)getActivity().getApplication();
        // Resets the auto-scroll delay so a recreated view does not reuse a delay from an earlier
        // view.
        scrollDelay = -1;

        if(view instanceof ViewGroup){
            rootView = (ViewGroup)view;
        }

        ProgressBar videoProgress = view.findViewById(R.id.video_ProgressBar);
        ImageButton btnPlay = view.findViewById(R.id.playButton);
        closeButton = view.findViewById(R.id.btn_close);
        containerLayout = view.findViewById(R.id.layout_container);
        toolBarLayout = view.findViewById(R.id.toolBarLayout);
        // One ContentActionClickListener class serves several buttons; the integer picks the
        // action. Here 2 is the close button, and 3 is the offline reset button below.
        // bindArticleResult uses 0 and 1 for the adult-gate buttons.
        closeButton.setOnClickListener(new ContentActionClickListener(ArticleFragment.this,2));

        offlineLayout = view.findViewById(R.id.offline_layout);
        noInternetResetButton = view.findViewById(R.id.no_internet_page_reset_btn);
        noInternetResetButton.setOnClickListener(new ContentActionClickListener(ArticleFragment.this,3));

        scrollView = view.findViewById(R.id.mScrollView);
        scrollView.setOnScrollChangeListener(new ContentScrollListener(ArticleFragment.this));

        progressBarLayout = view.findViewById(R.id.progressBarLayout);
        forumsLayout = view.findViewById(R.id.FB_ForumsLayout);
        categoryNameView = view.findViewById(R.id.categoryName);
        headlineView = view.findViewById(R.id.headlineName);
        funlifeAdText = view.findViewById(R.id.funlifeAdTextView);

        // Both title views receive the same start and end margin, chosen by setViewMargin from the
        // orientation lock and the current orientation.
        setViewMargin(getResources().getConfiguration().orientation,categoryNameView);
        setViewMargin(getResources().getConfiguration().orientation,headlineView);
        bodyWebView = view.findViewById(R.id.bodyWebView);
        bodyWebView.setId(1);
        // The body page can run scripts and keep DOM storage, and can load mixed HTTP content in
        // compatibility mode. Its scripts can also reach the Java object ArticleVideoBridge under
        // the name "AndroidFunction".
        bodyWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        bodyWebView.getSettings().setJavaScriptEnabled(true);
        bodyWebView.getSettings().setDomStorageEnabled(true);
        bodyWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        bodyWebView.getSettings().setOffscreenPreRaster(true);
        bodyWebView.addJavascriptInterface(new ArticleVideoBridge(ArticleFragment.this,hostActivity),"AndroidFunction");

        // Failures in autoplay, third-party cookie or ad registration setup are logged and
        // skipped, so the rest of the view setup still runs.
        try {
            bodyWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            CookieManager.getInstance().setAcceptThirdPartyCookies(bodyWebView, true);
            MobileAds.registerWebView(bodyWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tagWebView = view.findViewById(R.id.tagWebView);
        tagWebView.getSettings().setJavaScriptEnabled(true);
        tagWebView.setSelected(false);
        tagWebView.setVisibility(View.GONE);

        moreNewsWebView = view.findViewById(R.id.moreNewsWebView);
        moreNewsWebView.setVisibility(View.GONE);
        moreNewsWebView.getSettings().setLoadsImagesAutomatically(true);
        moreNewsWebView.getSettings().setLoadWithOverviewMode(true);
        moreNewsWebView.getSettings().setJavaScriptEnabled(true);
        moreNewsWebView.getSettings().setDomStorageEnabled(true);
        moreNewsWebView.getSettings().setUseWideViewPort(true);

        // This is a static, process-wide switch: remote WebView debugging is on only when the app
        // is built with FLAG_DEBUGGABLE. The same call appears again after the ad web view is set
        // up.
        WebView.setWebContentsDebuggingEnabled((hostActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Cached copies are shown when present, and the network is used only when the cache has no
        // entry.
        moreNewsWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        forumWebView = view.findViewById(R.id.forumWebView);
        forumWebView.setVisibility(View.GONE);
        forumWebView.getSettings().setJavaScriptEnabled(true);
        forumWebView.getSettings().setDomStorageEnabled(true);
        forumWebView.setSelected(false);
        // Blocks focus for every descendant of rootView while the forum is hidden, so no child
        // view can take focus until setForumFocusable(true) is called.
        setForumFocusable(false);

        funlifeAdWebView = view.findViewById(R.id.funlifeAdWebView);
        funlifeAdWebView.getSettings().setLoadsImagesAutomatically(true);
        funlifeAdWebView.getSettings().setLoadWithOverviewMode(true);
        funlifeAdWebView.getSettings().setJavaScriptEnabled(true);
        funlifeAdWebView.getSettings().setDomStorageEnabled(true);
        funlifeAdWebView.getSettings().setUseWideViewPort(true);

        WebView.setWebContentsDebuggingEnabled((hostActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        funlifeAdWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        shoppingAdWebView = view.findViewById(R.id.shoppingAdWebView);
        shoppingAdWebView.getSettings().setJavaScriptEnabled(true);

        LinearLayout fbBtn = view.findViewById(R.id.fb_forums_btn);
        fbBtn.setOnClickListener(new ForumClickListener(1));

        noBodyWebView = view.findViewById(R.id.noBodyWebView);
        noBodyWebView.getSettings().setJavaScriptEnabled(true);
        noBodyWebView.setWebChromeClient(new WebChromeClient());
        // The fallback web view, used for pages with no article JSON, gets a plain chrome client
        // and AuthWebViewClient in mode 2.
        noBodyWebView.setWebViewClient(new AuthWebViewClient(2));

        topAdLayout = view.findViewById(R.id.dfp_adTop);
        page1AdLayout = view.findViewById(R.id.dfp_adPage1);
        page2AdLayout = view.findViewById(R.id.dfp_adPage2);
        bodyEndLayout = view.findViewById(R.id.bodyEndView);

        hybridAdUpView = view.findViewById(R.id.hybridAdView_up);
        hybridAdDownView = view.findViewById(R.id.hybridAdView_down);

        jumpButton = view.findViewById(R.id.jump_button);

        // The auto-play preference read here defaults to 1 when the key is missing.
        SharedPreferences settings = hostActivity.getSharedPreferences(hostActivity.getString(R.string.sp_data),0);
        if(settings!=null){
            int autoPlayVideo = settings.getInt(hostActivity.getString(R.string.sp_setting_auto_play),1);
        }
        // getArguments() is read without a null check, so this fragment should be created through
        // newInstance or given an arguments Bundle another way.
        int pageType = getArguments().getInt("page_type");
        if(pageType == 0){
            String articleObject = getArguments().getString("articleObject");
            if (articleObject != null) {
                // loadArticle must run before the lines below, because they read
                // article.getInfo().
                loadArticle();
                textSize = getTextSizeSetting();
                middleWidget = view.findViewById(R.id.taboola_widget_middle);
                belowArticleWidget = view.findViewById(R.id.taboola_widget_below_article);
                int categoryId = -1;
                // With a non-empty host search word, ids come from the article URL instead of the
                // parsed fields. Example: ".../7266/8123456?x=1" gives category 7266 and article
                // 8123456. If either number fails to parse, both ids that have not yet been
                // assigned stay -1.
                if(!((ContentFragment)hostActivity).searchWord.equals("")){
                    String[] strArray = article.getInfo().getUrl().toString().split("/");
                    int articleid = -1;
                    if(strArray.length >= 2){
                        try{
                            int parsedCategoryId = Integer.valueOf(strArray[strArray.length - 2]);
                            String articleIdString = strArray[strArray.length - 1];
                            if(articleIdString.contains("?")){
                                // Drops the query string before parsing, so "8123456?x=1" becomes
                                // 8123456.
                                articleid = Integer.valueOf(articleIdString.split("\\?")[0]);
                            }else{
                                articleid = Integer.valueOf(strArray[strArray.length-1]);
                            }
                            // categoryId is assigned only after the article id parsed, so a bad
                            // article id leaves both ids at -1.
                            categoryId = parsedCategoryId;
                        }catch(NumberFormatException e){
                            e.printStackTrace();
                        }
                    }
                    requestData(categoryId,articleid,article.getInfo().getUrl());
                }else{
                    requestData(article.getInfo().getCategoryId(),article.getInfo().getArticleId(),article.getInfo().getUrl());
                }
            }else{
                // With no article JSON, the page falls back to the "info_url" argument shown in
                // noBodyWebView, with the progress overlay faded out over 500 ms.
                String infoUrl = getArguments().getString("info_url");
                if (infoUrl != null) {
                    progressBarLayout.animate().alpha(0f).setDuration(500).start();
                    noBodyWebView.setVisibility(View.VISIBLE);
                    noBodyWebView.loadUrl(getArguments().getString("info_url"));
                    if(isAdded() && hostActivity instanceof ContentFragment){
                        ((ContentFragment)hostActivity).setTextSettingVisible(false);
                        // An "articleID" argument of 0 or -1 (or a missing key, which reads as 0)
                        // hides the host's collect button. Any other id shows it and refreshes its
                        // icon for that id.
                        if(getArguments().getInt("articleID")==0||getArguments().getInt("articleID")==-1){
                            ((ContentFragment)hostActivity).setCollectVisibility(View.GONE);
                        }else{
                            ((ContentFragment)hostActivity).setCollectVisibility(View.VISIBLE);
                            ((ContentFragment)hostActivity).updateCollectIcon(getArguments().getInt("articleID"));
                        }
                    }
                }
            }
        }
        else if(pageType ==2){
            // pageType 2 requests data using the category id, article id and URL already stored on
            // the host activity.
            textSize = getTextSizeSetting();
            requestData(((ContentFragment)hostActivity).cateId,((ContentFragment)hostActivity).articleId,((ContentFragment)hostActivity).contentUrl);
        }else{
            // Any other page type only shows the progress overlay and loads nothing.
            progressBarLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Static accessor that returns the fragment's memberUrl field.
     */
    public static String getMemberUrl(ArticleFragment fragment){
        return fragment.memberUrl;
    }

    public static FragmentActivity getHostActivity(ArticleFragment fragment){
        return fragment.hostActivity;
    }

    /**
     * Reports a tag click. The clicked article supplies the id, headline, date and reporter, while
     * this fragment's article supplies the category fields and the category/article path.
     * PageTitle is URL-decoded as UTF-8 first, and a decode or parse failure is logged with no
     * event sent.
     */
    public static void trackClickTag(ArticleFragment fragment, ArticleResult articleResult, String PageTitle) {
        try {
            AnalyticsTracker.INSTANCE.trackSearchEvent(fragment.hostActivity, EventAction.click_tag, EventCategory.story_event,
                    new NewsArticle(String.valueOf(articleResult.getInfo().getArticleId()), articleResult.getEntity().getHeadline()),
                    AppSection.app_news, new StoryEventAppNews(Integer.valueOf(fragment.article.getInfo().getUpperCategoryId()), fragment.article.getInfo().getUpperCategoryName(), Integer.valueOf(fragment.article.getInfo().getCategoryId()), fragment.article.getInfo().getCategoryName()), null,
                    URLDecoder.decode(PageTitle, "UTF-8"), articleResult.getEntity().getHeadline(), null, fragment.article.getInfo().getCategoryId() + "/" + fragment.article.getInfo().getArticleId(),
                    TimeHelper.getDate(articleResult.getInfo().getPresentDate()), articleResult.getInfo().getReporter(), fragment.getTagNames(), "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackPromotion(ArticleFragment fragment, ArticleResult articleResult, String creative, boolean clickView) {
        AnalyticsTracker tracker;
        String str;
        try {
            EventAction selectPromotion;
            // clickView picks both the action (select versus view promotion) and which of two
            // fixed placement labels goes with the creative.
            if (clickView) {
                selectPromotion = EventAction.select_promotion;
                str = "app文章頁_相關新聞下方_行動部";
            } else {
                selectPromotion = EventAction.view_promotion;
                str = "app文章頁_相關新聞下方_BD";
            }

            tracker = AnalyticsTracker.INSTANCE;
            EventCategory storyEvent = EventCategory.story_event;
            tracker.trackAdEvent(fragment.hostActivity, selectPromotion, storyEvent, new NewsArticle(String.valueOf(articleResult.getInfo().getArticleId()), articleResult.getEntity().getHeadline()),
                    AppSection.app_news, new StoryEventAppNews(Integer.valueOf(fragment.article.getInfo().getUpperCategoryId()), fragment.article.getInfo().getUpperCategoryName(), Integer.valueOf(fragment.article.getInfo().getCategoryId()), fragment.article.getInfo().getCategoryName()), null,
                    articleResult.getEntity().getHeadline(), fragment.article.getInfo().getCategoryId() + "/" + fragment.article.getInfo().getArticleId(),
                    TimeHelper.getDate(articleResult.getInfo().getPresentDate()), articleResult.getInfo().getReporter(), fragment.getTagNames(), "0", null, creative, str);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds article from the "articleObject" argument each call. The AppHelpers reads run only
     * when both the result and its info are present and the host is a ContentFragment.
     */
    public final void loadArticle(){
        String articleObject = getArguments().getString("articleObject");
        article = ArticleResult.getArticleResult(articleObject);
        if(article!=null&&article.getInfo()!=null){
            if(hostActivity instanceof ContentFragment){
                int channelMainType = ((ContentFragment)hostActivity).channelMainType;
                if(channelMainType==0||channelMainType==1||channelMainType==2){
                    // reads the headline when the article has an entity
                    article.getInfo().getArticleId();
                    if(article.getEntity()!=null){
                        article.getEntity().getHeadline();
                    }
                }
                // Chooses which article fields AppHelpers reads. Push articles get the lite
                // reader, channel type 2 gets the full reader, and everything else reads category
                // names only. copyArticleLink repeats the same choice.
                if(((ContentFragment)hostActivity).pushNews){
                    app.getSettings();
                    AppHelpers.readArticleFieldsLite(ArticleResult.getJSONObject(article));
                }else if(((ContentFragment)hostActivity).channelMainType ==2){
                    app.getSettings();
                    AppHelpers.readArticleFields(ArticleResult.getJSONObject(article));
                } else {
                    app.getSettings();
                    AppHelpers.readCategoryNames(ArticleResult.getJSONObject(article));
                }
            }
        }
    }

    /**
     * Stops the host's content trace and starts its "content_after_api " trace before the load
     * task starts. Any exception, including one from these trace calls, is logged and no load
     * begins.
     */
    public final void requestData(int categoryId, int articleId, String url){
        try {
            ((ContentFragment)hostActivity).contentTrace.stop();
            FragmentActivity activity = getActivity();
            if(activity!=null){
                ((ContentFragment)hostActivity).pageTrace = FirebasePerformance.getInstance().newTrace("content_after_api ");
                ((ContentFragment)hostActivity).pageTrace.start();
                // The load runs on AsyncTask's shared thread pool, so several article pages can
                // load at the same time instead of waiting on the serial executor.
                ArticleLoadTask2 articleTask = new ArticleLoadTask2(getActivity(),categoryId,articleId,url);
                articleTask.owner = new ContentHolder(ArticleFragment.this);
                articleTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else if(((ContentFragment)hostActivity).fromPage.equals("push")){
                ConnectivityManager conMgr = (ConnectivityManager)hostActivity
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo active = (conMgr!=null)?conMgr.getActiveNetworkInfo():null;
                if(active!=null){
                    ((ContentFragment)hostActivity).handlePushIntent();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats seconds as hh:mm:ss. Example: 3725 gives 1 hour, 125 % 60... that is, 3725 / 3600 =
     * 1, (3725 % 3600) / 60 = 2 and 3725 % 60 = 5, so "01:02:05". Hours are not wrapped, so 90000
     * gives "25:00:00".
     */
    public static String formatTime(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, (seconds % 60));
    }

    /**
     * Records the VIP article as the entrance page, reports the login screen view, then switches
     * the entrance page to the login page before starting MemberListActivity. Request code 123 is
     * the value onActivityResult checks.
     */
    public final void openMemberList(){
        NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(new VipArticle(String.valueOf(article.getInfo().getArticleId()), article.getEntity().getHeadline()));
        AnalyticsTracker.INSTANCE.trackBasicEvent(hostActivity, EventAction.screen_view, EventCategory.member_event, MemberLoginPage.INSTANCE, AppSection.app_other, MemberOption.INSTANCE);

        NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(MemberLoginPage.INSTANCE);
        Intent intent = new Intent();
        intent.setClass(hostActivity, MemberListActivity.class);
        Bundle params = new Bundle();
        params.putInt("isTableOverType", 1012);
        params.putString("siteName", "app_udnnews");
        params.putBoolean("isOfficial", true);
        params.putString("googleClinetId", NewsGlobals.googleClientId);
        params.putString("channelId", "YOUR_CHANNEL_ID");
        intent.putExtras(params);
        this.startActivityForResult(intent, 123);
    }

    /**
     * Shows the member web login inside this fragment rather than in a new activity. The host
     * toolbar is hidden, and this fragment's own container and toolbar are shown.
     * LoginSuccessListener receives clickLink, memberPage and clickEventLabel for use after login.
     */
    public final void openLoginPage(String memberPage, String clickEventLabel, boolean clickLink) {

        Fragment_WebMember webMember = Fragment_WebMember.newInstance("app_udnnews", "/功能選單/主頁", getResources().getString(R.string.ga_tracker_id));
        webMember.setMemberIsOldOfficial(true);
        webMember.setNativeModeEnable(true);
        webMember.setNativeFBEnable(false);
        webMember.setLoginListener(new LoginSuccessListener(this, clickLink, memberPage, clickEventLabel));

        androidx.fragment.app.FragmentTransaction transaction;
        ((ContentFragment)hostActivity).toolBarLayout.setVisibility(View.GONE);
        containerLayout.setVisibility(View.VISIBLE);
        toolBarLayout.setVisibility(View.VISIBLE);
        FragmentManager fm = getChildFragmentManager();
        transaction = fm.beginTransaction();
        // Slide-up on enter and slide-down on pop exit. 0 means no animation for the exit and
        // pop-enter slots.
        transaction.setCustomAnimations(R.anim.translate_in_up, 0, 0, R.anim.translate_out_down);
        // replace() swaps out any login fragment already in the container, so repeated calls do
        // not stack copies.
        transaction.replace(R.id.layout_container, webMember,null);
        transaction.commit();
    }

    /**
     * Maps the stored level to a percentage without touching any view. Level 1, the default when
     * the key is missing, and any unknown level give 100. Levels 0, 2, 3, 4 and 5 give 88, 120,
     * 140, 160 and 200.
     */
    public final int getTextSizeSetting(){
        int settingTextSize = 100;

        SharedPreferences settings =hostActivity.getSharedPreferences(getString(R.string.sp_data),0);
        if(settings!=null){
            int textSizeLevel = settings.getInt(getString(R.string.sp_setting_text_size),1);

            switch(textSizeLevel){
                case 0:
                    settingTextSize = 88;
                    break;
                case 2:
                    settingTextSize = 120;
                    break;
                case 3:
                    settingTextSize = 140;
                    break;
                case 4:
                    settingTextSize = 160;
                    break;
                case 5:
                    settingTextSize = 200;
                    break;
            }
        }

        return settingTextSize;
    }

    /**
     * Uses the same level-to-percentage mapping as getTextSizeSetting, but also sets
     * textSizeLevel, resizes the two title views from dimension resources, and pushes the size
     * into every live web view.
     */
    public final void applyTextSize(boolean trackerEvent){
        SharedPreferences settings = hostActivity.getSharedPreferences(hostActivity.getString(R.string.sp_data),0);

        if(settings!=null){
            int sizeSetting = settings.getInt(hostActivity.getString(R.string.sp_setting_text_size),1);
            switch(sizeSetting){
                case 0:
                    textSize = 88;
                    textSizeLevel = "level 1";

                    categoryNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,hostActivity.getResources().getDimensionPixelSize(R.dimen.small_body_regular));
                    headlineView.setTextSize(TypedValue.COMPLEX_UNIT_PX,hostActivity.getResources().getDimensionPixelSize(R.dimen.small_title_l));

                    // Tracking is gated by a per-article flag in the host's resultMap. The first
                    // call with trackerEvent true sets it to "true" and reports; later calls for
                    // the same article report nothing.
                    if(trackerEvent){
                        if(ArticleFlags.getFlag(article,((ContentFragment)hostActivity).resultMap)==null){
                            ArticleFlags.setFlag(article,((ContentFragment)hostActivity).resultMap,"true");
                            trackTextSizeChange(textSizeLevel);
                        }
                    }
                    break;
                case 2:
                    textSize = 120;

                    textSizeLevel = "level 3";

                    categoryNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,hostActivity.getResources().getDimensionPixelSize(R.dimen.large_body_regular));
                    headlineView.setTextSize(TypedValue.COMPLEX_UNIT_PX,hostActivity.getResources().getDimensionPixelSize(R.dimen.large_title_l));

                    if(trackerEvent){
                        if(ArticleFlags.getFlag(article,((ContentFragment)hostActivity).resultMap)==null){
                            ArticleFlags.setFlag(article,((ContentFragment)hostActivity).resultMap,"true");
                            trackTextSizeChange(textSizeLevel);
                        }
                    }


                    break;
                case 3:
                    textSize = 140;

                    textSizeLevel = "level 4";

                    categoryNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,hostActivity.getResources().getDimensionPixelSize(R.dimen.bigger_body_regular));
                    headlineView.setTextSize(TypedValue.COMPLEX_UNIT_PX,hostActivity.getResources().getDimensionPixelSize(R.dimen.bigger_title_l));
                    if(trackerEvent){
                        if(ArticleFlags.getFlag(article,((ContentFragment)hostActivity).resultMap)==null){
                            ArticleFlags.setFlag(article,((ContentFragment)hostActivity).resultMap,"true");
                            trackTextSizeChange(textSizeLevel);
                        }
                    }

                    break;
                case 4:
                    textSize = 160;
                    textSizeLevel = "level 5";

                    categoryNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,hostActivity.getResources().getDimensionPixelSize(R.dimen.xlarge_body_regular));
                    headlineView.setTextSize(TypedValue.COMPLEX_UNIT_PX,hostActivity.getResources().getDimensionPixelSize(R.dimen.xlarge_title_l));
                    if(trackerEvent){
                        if(ArticleFlags.getFlag(article,((ContentFragment)hostActivity).resultMap)==null){
                            ArticleFlags.setFlag(article,((ContentFragment)hostActivity).resultMap,"true");
                            trackTextSizeChange(textSizeLevel);
                        }
                    }
                    break;
                case 5:
                    textSize = 200;
                    textSizeLevel = "level 6";

                    categoryNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,hostActivity.getResources().getDimensionPixelSize(R.dimen.maximum_body_regular));
                    // Level 5 uses the largest body size but the same title dimension as level 4.
                    headlineView.setTextSize(TypedValue.COMPLEX_UNIT_PX,hostActivity.getResources().getDimensionPixelSize(R.dimen.xlarge_title_l));
                    if(trackerEvent){
                        if(ArticleFlags.getFlag(article,((ContentFragment)hostActivity).resultMap)==null){
                            ArticleFlags.setFlag(article,((ContentFragment)hostActivity).resultMap,"true");
                            trackTextSizeChange(textSizeLevel);
                        }
                    }
                    break;
                default:
                    // Covers level 1 and any stored value outside 0 to 5, giving 100% and the
                    // "level 2" label.
                    textSize = 100;

                    categoryNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,hostActivity.getResources().getDimensionPixelSize(R.dimen.body_regular));
                    headlineView.setTextSize(TypedValue.COMPLEX_UNIT_PX,hostActivity.getResources().getDimensionPixelSize(R.dimen.title_l));
                    textSizeLevel = "level 2";
                    if(trackerEvent){
                        if(ArticleFlags.getFlag(article,((ContentFragment)hostActivity).resultMap)==null){
                            ArticleFlags.setFlag(article,((ContentFragment)hostActivity).resultMap,"true");
                            trackTextSizeChange(textSizeLevel);
                        }
                    }
                    break;
            }
        }

        // Each fontSizeScript call targets one selector. Null checks skip web views that
        // onDestroyView has already released.
        if(bodyWebView!=null){
            bodyWebView.loadUrl(ArticlePageHtml.fontSizeScript(textSize,"article"));
            bodyWebView.loadUrl(ArticlePageHtml.fontSizeScript(textSize,"figcaption p"));
            bodyWebView.loadUrl(ArticlePageHtml.fontSizeScript(textSize,"h2"));
            bodyWebView.loadUrl(ArticlePageHtml.fontSizeScript(textSize,"ul"));
            bodyWebView.loadUrl(ArticlePageHtml.fontSizeScript(textSize,"a"));
        }

        if(tagWebView!=null){
            tagWebView.loadUrl(ArticlePageHtml.fontSizeScript(textSize,"h2"));
            tagWebView.loadUrl(ArticlePageHtml.fontSizeScript(textSize,"a"));
        }

        if(moreNewsWebView!=null){
            moreNewsWebView.loadUrl(ArticlePageHtml.fontSizeScript(textSize,"h2"));
            moreNewsWebView.loadUrl(ArticlePageHtml.fontSizeScript(textSize,"h3"));
            moreNewsWebView.loadUrl(ArticlePageHtml.fontSizeScript(textSize,"a"));
            moreNewsWebView.loadUrl(ArticlePageHtml.fontSizeScript(textSize,"div"));
        }
        if(forumWebView!=null){
            forumWebView.loadUrl(ArticlePageHtml.fontSizeScript(textSize,"h2"));
            forumWebView.loadUrl(ArticlePageHtml.fontSizeScript(textSize,"p"));
            forumWebView.loadUrl(ArticlePageHtml.fontSizeScript(textSize,"a"));
            forumWebView.loadUrl(ArticlePageHtml.fontSizeScript(textSize,"div"));
        }
    }

    /**
     * Static entry point that fills the views from a loaded result. It refreshes text size without
     * tracking, sets the source name, and shows or hides the host's adult gate. When an entity is
     * present it sets the headline and sends click or search events, then always a screen view.
     */
    public static void bindArticleResult(ArticleFragment fragment, ArticleResult articleResult){
        if(articleResult!=null){
            fragment.applyTextSize(false);
            if(articleResult.getInfo()!=null){
                fragment.categoryNameView.setText(articleResult.getInfo().getSourceName());
                // Only an exact "Y" in the porn field shows the gate. The mask swallows touches
                // through FocusTouchListener(4), and the No and Yes buttons map to actions 0 and
                // 1.
                if(articleResult.getInfo().getPorn()!=null&&articleResult.getInfo().getPorn().equals("Y")){
                    ((ContentFragment)fragment.hostActivity).adultLayout.setVisibility(View.VISIBLE);
                    ((ContentFragment)fragment.hostActivity).adultLayoutMask.setVisibility(View.VISIBLE);
                    ((ContentFragment)fragment.hostActivity).adultLayoutMask.setOnTouchListener(new FocusTouchListener(4));
                    ((ContentFragment)fragment.hostActivity).adultNoButton.setOnClickListener(new ContentActionClickListener(fragment, 0));
                    ((ContentFragment)fragment.hostActivity).adultYesButton.setOnClickListener(new ContentActionClickListener(fragment, 1));
                }else{
                    ((ContentFragment)fragment.hostActivity).adultLayout.setVisibility(View.GONE);
                    ((ContentFragment)fragment.hostActivity).adultLayoutMask.setVisibility(View.GONE);
                }
            }

            if(articleResult.getEntity()!=null){
                fragment.headlineView.setText(articleResult.getEntity().getHeadline());
                ContentFragment host = (ContentFragment)fragment.hostActivity;

                // a search source skips the click event but still reports the screen view
                trackClick:
                if(host.fromUdn){
                    ArticleResult current = fragment.article;
                    try {
                        EventCategory storyEvent = EventCategory.story_event;
                        // Skipped only when the source is a push and the push event was already
                        // sent, which avoids a second click event for the same push.
                        if (!host.fromPage.equals("push") || !host.sentPushEvent) {
                            String str;
                            if (host.fromPage.equals("bot"))
                                str = "list_生活小幫手";
                            else if (host.fromPage.equals("快訊"))
                                str = "list_快訊";
                            else {
                                if (host.fromPage.equals("搜尋"))
                                    break trackClick;
                                if (host.fromPage.equals("相關新聞")) {
                                    str = "list_相關新聞";
                                } else if (host.fromPage.equals("延伸閱讀")) {
                                    str = "list_延伸閱讀";
                                } else if (host.fromPage.equals("編輯設定")) {
                                    str = "list_編輯設定";
                                } else {
                                    str = "list_" + NewsGlobals.lastCategoryName;
                                }
                            }
                            // Integer.valueOf throws on non-numeric ids. The catch below then
                            // drops this click event, but the screen view after the block still
                            // runs.
                            Integer cateTab = Integer.valueOf(host.upperCategoryId);
                            Integer cateId = Integer.valueOf(host.customCategoryId);
                            AnalyticsTracker.INSTANCE.trackVoteEvent(fragment.hostActivity, EventAction.click_story, storyEvent, new NewsArticle(host.customArticleId, host.customHeadline), AppSection.app_news, new StoryEventAppNews(cateTab, host.upperCategoryName, cateId, host.customCategoryName), str,
                                    current.getEntity().getHeadline(), fragment.article.getInfo().getCategoryId() + "/" + fragment.article.getInfo().getArticleId(), TimeHelper.getDate(current.getInfo().getPresentDate()), current.getInfo().getReporter(), fragment.getTagNames(), "0", host.previousPageView, null, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    // For non-local sources, the search view is reported once per host activity.
                    // The host's loaded flag stops repeats when more pages bind.
                    if(!host.searchWord.equals("") && !host.loaded) {
                        fragment.trackSearchView();
                        host.loaded = true;
                    }
                }
                fragment.trackScreenView(fragment.article);

            }

        }
    }

    /**
     * Builds the Taboola web page on the given view, then loads content by pageIndex. 3 is the
     * article body, 6 and 7 are more-news lists (with true and false flags), 9 is the forum, 5 is
     * the inner tag asset, and 8 is the Taboola template. Unknown indices load nothing but still
     * get touch, chrome and page clients.
     */
    public final void loadWebViewContent(ArticleResult articleResult, int pageIndex,WebView webView){

        if(webView!=null){
            final int webViewIndex = pageIndex;
            // The touch listener receives the page index, so one listener class can tell the web
            // views apart.
            webView.setOnTouchListener(new FocusTouchListener(webViewIndex));

            TBLWebPage webPage = Taboola.getWebPage();
            HashMap<String,String> extraProperties = new HashMap<>();
            extraProperties.put("useOnlineTemplate","true");
            extraProperties.put("allowNonOrganicClickOverride","true");
            webPage.setPageExtraProperties(extraProperties);
            webPage.build(webView, new TaboolaWebClickListener(ArticleFragment.this,articleResult));

            switch (pageIndex) {
                // The host's load trace is created here and handed to buildArticlePage. Any
                // earlier trace object on the host is replaced.
                case 3:
                    ((ContentFragment)hostActivity).loadTrace = FirebasePerformance.getInstance().newTrace("content_parse");
                    ((ContentFragment)hostActivity).loadTrace.start();
                    // Bodies that contain one particular embedded widget URL are loaded with that
                    // widget's own origin as base URL. All other bodies use the site base.
                    if(articleResult.getEntity().getBody().contains("https://tw.global.nba.com/articles/licensee_widget_play_by_play.html")){
                        webView.loadDataWithBaseURL("https://tw.global.nba.com", ArticlePageHtml.buildArticlePage(hostActivity, articleResult, articleResult.getInfo().getMemberOnly(),((ContentFragment)hostActivity).loadTrace), "text/html", "utf-8", null);
                    }else{
                        webView.loadDataWithBaseURL("https://site.example", ArticlePageHtml.buildArticlePage(hostActivity, articleResult, articleResult.getInfo().getMemberOnly(), ((ContentFragment)hostActivity).loadTrace), "text/html", "utf-8", null);
                    }
                    // After 3 seconds a DispatchRunnable (mode 14) runs against this body web
                    // view. After 10 seconds a DelayedRunnable (mode 7) runs. Both use the main
                    // looper.
                    new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(14,ArticleFragment.this,webView), 3000);
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(7), 10000);
                    break;
                case 6:
                    webView.loadDataWithBaseURL("https://site.example", ArticlePageHtml.buildMoreNews(hostActivity, ((ContentFragment)hostActivity).articleList, article, true, articleResult.getInfo().getMemberOnly(),((ContentFragment)hostActivity).channelCode), "text/html", "utf-8", null);
                    webView.reload();
                    break;
                case 7:
                    webView.loadDataWithBaseURL("https://site.example", ArticlePageHtml.buildMoreNews(hostActivity, ((ContentFragment)hostActivity).articleList, article, false, articleResult.getInfo().getMemberOnly(),((ContentFragment)hostActivity).channelCode), "text/html", "utf-8", null);
                    webView.reload();
                    break;
                case 9:
                    // The forum loads only when the forum view still exists and the article allows
                    // a discussion board. Otherwise the method returns before any client is
                    // attached to this view.
                    if(forumWebView!=null && article.getInfo().getDiscussionBoardVisible()){
                        DiscussLoader discussLoader = DiscussLoader.INSTANCE;
                        // Page scripts reach ArticleCommentBridge under "ForumJSInterface". The
                        // interface is added before the page loads so the page's scripts can find
                        // it once the page runs.
                        webView.addJavascriptInterface(new ArticleCommentBridge(ArticleFragment.this,forumWebView,discussLoader,article),"ForumJSInterface");
                        webView.loadDataWithBaseURL("https://site.example/", ArticlePageHtml.loadForumPage(hostActivity), "text/html", "utf-8", null);
                        String articleId = String.valueOf(article.getInfo().getArticleId());
                        String channelId = String.valueOf(article.getInfo().getChannelId());
                        // The comment list for this article and channel is fetched with forumType.
                        // The result comes back through AppCallback mode 11 tied to this web view.
                        DiscussLoader.loadDiscussList(articleId,channelId,forumType,(kotlin.jvm.functions.Function1) new AppCallback(11,ArticleFragment.this,webView));
                    }
                    else{
                        return;
                    }
                    break;
                case 5:
                    webView.loadUrl("file:///android_asset/inner_tag_page.html");
                    break;
                case 8:
                    String html = "";
                    try{
                        // If reading the template fails, the error is logged and the load still
                        // runs with html's initial value.
                        html = TBLAssetUtil.getHtmlTemplateFileContent(getContext(),"taboola.html");
                    }catch(Exception e) {
                        e.printStackTrace();
                    }
                    webView.loadDataWithBaseURL("https://site.example", html, "text/html", "UTF-8", "");
                    break;
            }
            // Clients are set after the load call. Both receive the page index and result so their
            // callbacks can act per page.
            webView.setWebChromeClient(new ContentWebChromeClient(ArticleFragment.this,pageIndex,articleResult));
            webView.setWebViewClient(new ContentWebViewClient(ArticleFragment.this,pageIndex,webView,articleResult));
        }
    }

    /**
     * targetView must sit in a LinearLayout, or the cast throws. Margins by orientation lock: lock
     * 0 gives 20dp, lock 1 in portrait gives 41dp, lock 2 or lock 1 in landscape gives 81dp, and
     * any other lock value gives 0.
     */
    public final void setViewMargin(int orientation, View targetView){

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)targetView.getLayoutParams();

        int margin = 0;
        if(NewsGlobals.orientationLock==0){
            margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, hostActivity.getResources().getDisplayMetrics());
        }else{
            if(NewsGlobals.orientationLock==1&&orientation!=Configuration.ORIENTATION_LANDSCAPE){

                margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 41, hostActivity.getResources().getDisplayMetrics());
            }else if(NewsGlobals.orientationLock==2||(NewsGlobals.orientationLock==1&&orientation==Configuration.ORIENTATION_LANDSCAPE)){
                margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 81, hostActivity.getResources().getDisplayMetrics());
            }
        }

        lp.setMarginStart(margin);
        lp.setMarginEnd(margin);

        // setLayoutParams is needed for the new margins to trigger a layout pass.
        targetView.setLayoutParams(lp);
    }

    /**
     * Sets up a Taboola classic unit with mixed targeting and online-template, error-code and
     * click-override options. It then registers the unit on the page with a fixed placement and
     * mode, and clicks go to TaboolaClassicClickListener.
     */
    public final void addTaboolaUnit(TBLClassicUnit classicUnit, TBLClassicPage classicPage) {
        classicUnit.setTargetType( "mix" );
        HashMap<String, String> extraProperties = new HashMap<>();
        extraProperties.put("useOnlineTemplate", "true");
        extraProperties.put("detailedErrorCodes", "true");
        extraProperties.put("allowNonOrganicClickOverride", "true");
        TaboolaClassicClickListener listener = new TaboolaClassicClickListener(ArticleFragment.this);
        classicUnit.setUnitExtraProperties(extraProperties);
        classicPage.addUnitToPage(classicUnit, "Below Article Thumbnails Test Widget","alternating-thumbnails-1x4", 1,listener);
    }


    @Override
    public final void onDestroyView(){
        super.onDestroyView();
        if(bodyWebView!=null){
            // Blanking the body first stops scripts and media on the current page before the view
            // is released.
            bodyWebView.loadUrl("about:blank");
        }
        if(handler!=null){
            // Stops any pending auto-scroll so it does not run against views that are being torn
            // down.
            handler.removeCallbacks(autoScrollTask);
        }
        // Each web view is released and its field nulled. The null checks in applyTextSize,
        // setForumFocusable and onActivityResult then skip them if called after the view is gone.
        WebViewCleaner.release(bodyWebView);
        bodyWebView = null;
        WebViewCleaner.release(tagWebView);
        tagWebView = null;
        WebViewCleaner.release(moreNewsWebView);
        moreNewsWebView = null;
        WebViewCleaner.release(shoppingAdWebView);
        shoppingAdWebView = null;
        WebViewCleaner.release(noBodyWebView);
        noBodyWebView = null;
        WebViewCleaner.release(funlifeAdWebView);
        funlifeAdWebView = null;
        WebViewCleaner.release(forumWebView);
        forumWebView = null;
        // Ad views are destroyed only if they were created. Nulling them keeps a later
        // onDestroyView from destroying them twice.
        if(topAdView!=null){
            topAdView.destroy();
            topAdView = null;
        }
        if(bottomAdView!=null){
            bottomAdView.destroy();
            bottomAdView = null;
        }
    }


    @Override
    public final void onResume(){
        super.onResume();
        if(handler!=null){
            // Reposts auto-scroll only when a real delay was set; onPause removes it again, so at
            // most one copy is queued per resume.
            if(autoScrollTask!=null&&scrollDelay!=-1){
                handler.postDelayed(autoScrollTask,scrollDelay);
            }
        }
    }

    @Override
    public final void onPause(){
        super.onPause();
        if(handler!=null){
            if(autoScrollTask!=null){
                handler.removeCallbacks(autoScrollTask);
            }
        }
    }

    @Override
    public final void onStop(){
        // Records the entrance page before stopping, but only when an article was parsed.
        if(article!=null){
            updateScreenName();
        }
        super.onStop();
    }

    public final void copyArticleLink(){
        try {
            // The copy event is tracked before the link is resolved. trackCopyLink catches its own
            // failures, so a missing article does not stop the copy.
            trackCopyLink(article);
            String articleLink = "";
            // The parsed article URL is used first, then the "info_url" argument. A null URL from
            // either source skips the clipboard step.
            if (article != null && article.getInfo() != null) {
                articleLink = article.getInfo().getUrl();
            } else if (getArguments().getString("info_url") != null) {
                articleLink = getArguments().getString("info_url");
            }
            if (articleLink != null) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Article URL", articleLink);
                    clipboard.setPrimaryClip(clip);

                    StatusDialogFragment addDialog = StatusDialogFragment.newInstance(R.mipmap.icon_tick_toast, getString((R.string.menu_copy_link_dialog)));
                    addDialog.show(requireActivity().getSupportFragmentManager(), "Dialog");
                    // The dismiss listener is set after show(). The dialog is dismissed later, so
                    // the listener is in place before that happens.
                    addDialog.dismissListener = new DialogCallback(9);
                    if (article != null) {
                        if (((ContentFragment) hostActivity).pushNews) {
                            app.getSettings();
                            AppHelpers.readArticleFieldsLite(ArticleResult.getJSONObject(article));
                        }  else {
                            if (((ContentFragment) hostActivity).channelMainType == 2) {
                                app.getSettings();
                                AppHelpers.readArticleFields(ArticleResult.getJSONObject(article));
                            } else {
                                app.getSettings();
                                AppHelpers.readCategoryNames(ArticleResult.getJSONObject(article));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Expects the host to be a VipContentActivity for its memberOnly value. Under any other host
     * the cast fails inside the try, and no event is sent.
     */
    public final void trackVipView(String trackerPageUrl) {
        try {
            AnalyticsTracker.INSTANCE.trackLogin(hostActivity, EventCategory.story_event, new NewsArticle(String.valueOf(article.getInfo().getArticleId()), article.getEntity().getHeadline()), AppSection.app_vip, new StoryEventAppNews(Integer.valueOf(article.getInfo().getUpperCategoryId()), article.getInfo().getUpperCategoryName(), Integer.valueOf(article.getInfo().getCategoryId()), article.getInfo().getCategoryName()), article.getEntity().getHeadline(),
                    article.getInfo().getCategoryId() + "/" + article.getInfo().getArticleId(),
                    TimeHelper.getDate(article.getInfo().getPresentDate()), article.getInfo().getReporter(), getTagNames(), String.valueOf(((VipContentActivity) hostActivity).memberOnly), AnalyticsTracker.getPageUrl(MemberLoginPage.INSTANCE), trackerPageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a search-result click with a list name chosen from the host's source page. A search
     * source returns without any event, and unknown sources keep the last category label.
     */
    public final void trackSearchView() {
        String listName = "list_" + NewsGlobals.lastCategoryName;
        try {
            if (((ContentFragment) hostActivity).fromPage.equals("push")) {
                listName = "list_push";
            } else if (((ContentFragment) hostActivity).fromPage.equals("bot")) {
                listName = "list_生活小幫手";
            } else if (((ContentFragment) hostActivity).fromPage.equals("快訊")) {
                listName = "list_快訊";
            } else if (((ContentFragment) hostActivity).fromPage.equals("搜尋")) {
                return;
            } else if (((ContentFragment) hostActivity).fromPage.equals("相關新聞")) {
                listName = "list_相關新聞";
            } else if (((ContentFragment) hostActivity).fromPage.equals("延伸閱讀")) {
                listName = "list_延伸閱讀";
            } else if (((ContentFragment) hostActivity).fromPage.equals("編輯設定")) {
                listName = "list_編輯設定";
            }

            // When the fallback web view is showing, no entity fields are sent, only the article
            // URL with an "Android_" prefix. Otherwise the full headline, path, date, reporter and
            // tag fields are sent.
            if (noBodyWebView != null && noBodyWebView.getVisibility() == View.VISIBLE) {
                AnalyticsTracker.INSTANCE.trackSearchEvent(hostActivity, EventAction.click_story, EventCategory.search_event, NewsSearchResultPage.INSTANCE, AppSection.app_other, SearchOption.INSTANCE, listName, null,
                        "Android_" + article.getInfo().getUrl(), null, null, null, null, null, null);
            } else {
                AnalyticsTracker.INSTANCE.trackSearchEvent(hostActivity, EventAction.click_story, EventCategory.search_event, NewsSearchResultPage.INSTANCE, AppSection.app_other, SearchOption.INSTANCE, listName, null, article.getEntity().getHeadline(), null,
                        article.getInfo().getCategoryId() + "/" + article.getInfo().getArticleId(),
                        TimeHelper.getDate(article.getInfo().getPresentDate()), article.getInfo().getReporter(), getTagNames(), "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * temp supplies the shared article's id, headline, date and reporter. The category fields and
     * path always come from this fragment's article.
     */
    public final void trackShare(ArticleResult temp) {
        try {
            AnalyticsTracker.INSTANCE.trackSearchEvent(hostActivity, EventAction.share, EventCategory.story_event, new NewsArticle(String.valueOf(temp.getInfo().getArticleId()), temp.getEntity().getHeadline()),
                    AppSection.app_news, new StoryEventAppNews(Integer.valueOf(article.getInfo().getUpperCategoryId()), article.getInfo().getUpperCategoryName(), Integer.valueOf(article.getInfo().getCategoryId()), article.getInfo().getCategoryName()), null,
                    null, temp.getEntity().getHeadline(), null, article.getInfo().getCategoryId() + "/" + article.getInfo().getArticleId(),
                    TimeHelper.getDate(temp.getInfo().getPresentDate()), temp.getInfo().getReporter(), getTagNames(), "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses category and article ids from the clicked URL the same way onCreateView does, so a
     * bad URL reports "-1/-1". The event always uses the fixed edited-settings list label.
     */
    public final void trackEditStoryClick(String PageTitle, String url) {
        try {
            String[] strArray = url.toString().split("/");
            int categoryId = -1;
            int articleId = -1;
            if (strArray.length >= 2) {

                try {
                    int parsedCategoryId = Integer.valueOf(strArray[strArray.length - 2]);
                    String articleIdString = strArray[strArray.length - 1];
                    if (articleIdString.contains("?")) {
                        articleId = Integer.valueOf(articleIdString.split("\\?")[0]);
                    } else {
                        articleId = Integer.valueOf(strArray[strArray.length - 1]);
                    }
                    categoryId = parsedCategoryId;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            AnalyticsTracker.INSTANCE.trackSearchEvent(hostActivity, EventAction.click_story, EventCategory.story_event, new NewsArticle(String.valueOf(article.getInfo().getArticleId()), article.getEntity().getHeadline()),
                    AppSection.app_news, new StoryEventAppNews(Integer.valueOf(article.getInfo().getUpperCategoryId()), article.getInfo().getUpperCategoryName(), Integer.valueOf(article.getInfo().getCategoryId()), article.getInfo().getCategoryName()), "list_編輯設定", null,
                    PageTitle, null, categoryId + "/" + articleId, null, null, null, "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like trackEditStoryClick, but the list label follows the host's source page. A push source
     * also switches the category to push_event, and a search source returns with no event.
     */
    public final void trackStoryClick(String PageTitle, String url) {
        try {
            String[] strArray = url.toString().split("/");
            int categoryId = -1;
            int articleId = -1;

            if (strArray.length >= 2) {
                try {
                    int parsedCategoryId = Integer.valueOf(strArray[strArray.length - 2]);
                    String articleIdString = strArray[strArray.length - 1];
                    if (articleIdString.contains("?")) {
                        articleId = Integer.valueOf(articleIdString.split("\\?")[0]);
                    } else {
                        articleId = Integer.valueOf(strArray[strArray.length - 1]);
                    }
                    categoryId = parsedCategoryId;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            EventCategory storyEvent = EventCategory.story_event;
            String listName = "list_" + NewsGlobals.lastCategoryName;

            if (((ContentFragment) hostActivity).fromPage.equals("push")) {
                listName = "list_push";
                storyEvent = EventCategory.push_event;
            } else if (((ContentFragment) hostActivity).fromPage.equals("bot")) {
                listName = "list_生活小幫手";
            } else if (((ContentFragment) hostActivity).fromPage.equals("快訊")) {
                listName = "list_快訊";
            } else if (((ContentFragment) hostActivity).fromPage.equals("搜尋")) {
                return;
            } else if (((ContentFragment) hostActivity).fromPage.equals("相關新聞")) {
                listName = "list_相關新聞";
            } else if (((ContentFragment) hostActivity).fromPage.equals("延伸閱讀")) {
                listName = "list_延伸閱讀";
            } else if (((ContentFragment) hostActivity).fromPage.equals("編輯設定")) {
                listName = "list_編輯設定";
            }

            AnalyticsTracker.INSTANCE.trackSearchEvent(hostActivity, EventAction.click_story, storyEvent, new NewsArticle(String.valueOf(article.getInfo().getArticleId()), article.getEntity().getHeadline()),
                    AppSection.app_news, new StoryEventAppNews(Integer.valueOf(article.getInfo().getUpperCategoryId()), article.getInfo().getUpperCategoryName(), Integer.valueOf(article.getInfo().getCategoryId()), article.getInfo().getCategoryName()), listName, null,
                    PageTitle, null, categoryId + "/" + articleId, null, null, null, "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "velleNo" source is reported as a push-history click: a drawer event in the other-app
     * section with PushHistoryOption and no push id. All other sources report a push event with
     * the host's recId as push id.
     */
    public final void trackPushView() {

        ArticleResult temp = article;
        boolean isHistorySource = ((ContentFragment) hostActivity).fromPage.equals("velleNo");
        try {
            String tagName = getTagNames();
            String pushId = ((ContentFragment) hostActivity).recId;
            String listName = "list_push";
            if (isHistorySource) listName = "list_歷史推播";

            AnalyticsTracker.INSTANCE.trackVoteEvent(hostActivity, EventAction.click_story, isHistorySource ? EventCategory.drawer_event : EventCategory.push_event,
                    new NewsArticle(String.valueOf(temp.getInfo().getArticleId()), temp.getEntity().getHeadline()),
                    isHistorySource ? AppSection.app_other : AppSection.app_news, isHistorySource ? PushHistoryOption.INSTANCE : new StoryEventAppNews(Integer.valueOf(article.getInfo().getUpperCategoryId()), article.getInfo().getUpperCategoryName(), Integer.valueOf(article.getInfo().getCategoryId()), article.getInfo().getCategoryName()),
                    listName, temp.getEntity().getHeadline(), article.getInfo().getCategoryId() + "/" + article.getInfo().getArticleId(), TimeHelper.getDate(temp.getInfo().getPresentDate()), temp.getInfo().getReporter(), tagName, "0", null, null, isHistorySource ? null : pushId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only the member-list result started by openMemberList (code 123). A null data intent
     * is ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            if (data != null) {
                MemberStatusManager statusManager = new MemberStatusManager(hostActivity);
                // The login status check reports back through DispatchCallback mode 19 with the
                // returned intent. Meanwhile the forum page is rebuilt right away if its view
                // still exists.
                statusManager.dataListener = new DispatchCallback(19,ArticleFragment.this,data);
                statusManager.checkLoginStatus();

                if (forumWebView != null) {
                    loadWebViewContent(article, 9, forumWebView);
                }
            }
        }
    }

    /**
     * The parameter is the level label such as "level 3" and hides the int field of the same name.
     */
    public final void trackTextSizeChange(String textSize) {

        ArticleResult temp = article;
        try {
            String tagName = getTagNames();

            AnalyticsTracker.INSTANCE.trackFontSizeClick(hostActivity, EventCategory.story_event, new NewsArticle(String.valueOf(temp.getInfo().getArticleId()), temp.getEntity().getHeadline()),
                    AppSection.app_news, new StoryEventAppNews(Integer.valueOf(article.getInfo().getUpperCategoryId()), article.getInfo().getUpperCategoryName(), Integer.valueOf(article.getInfo().getCategoryId()), article.getInfo().getCategoryName()),
                    temp.getEntity().getHeadline(), article.getInfo().getCategoryId() + "/" + article.getInfo().getArticleId(), TimeHelper.getDate(temp.getInfo().getPresentDate()), temp.getInfo().getReporter(), tagName, "0", textSize);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty progress string means videoData's "action" decides the event: start, resume, pause
     * or complete each carry videoData's current time. Any other action falls back to a progress
     * event with no time. A non-empty progress uses the given currentTime and progress value.
     */
    public final void trackVideoProgress(int currentTime, String progress) {
        try {
            ArticleResult temp = article;
            String videoAction = null, videoCurrentTime = null, progressVal = null;
            boolean start = false;
            if(videoData == null){
                return;
            }
            if (progress.equals("")) {
                switch (videoData.getString("action")) {
                    case "開始播放":
                        videoAction = EventAction.video_start.name();
                        videoCurrentTime = formatTime(videoData.getInt("currentTime"));
                        start = true;
                        break;
                    case "繼續播放":
                        videoAction = EventAction.video_play.name();
                        videoCurrentTime = formatTime(videoData.getInt("currentTime"));
                        break;
                    case "暫停播放":
                        videoAction = EventAction.video_pause.name();
                        videoCurrentTime = formatTime(videoData.getInt("currentTime"));
                        break;
                    case "播放完畢":
                        videoAction = EventAction.video_complete.name();
                        videoCurrentTime = formatTime(videoData.getInt("currentTime"));
                        // A completed video always reports "100%" progress.
                        progressVal = "100%";
                        break;
                    default:
                        videoAction = EventAction.video_progress.name();
                        break;
                }
            } else {
                videoAction = EventAction.video_progress.name();
                videoCurrentTime = formatTime(currentTime);
                progressVal = progress;
            }
            // Missing "totalDuration", "title" or "videoUrl" keys throw JSONException. The catch
            // drops the event, including the extra play event.
            int totalDuration = videoData.getInt("totalDuration");
            String title = videoData.getString("title");
            String videoUrl = videoData.getString("videoUrl");
            AnalyticsTracker.INSTANCE.trackVideoProgress(hostActivity, EventAction.valueOf(videoAction), new NewsArticle(String.valueOf(temp.getInfo().getArticleId()), temp.getEntity().getHeadline()),
                    new StoryEventAppNews(Integer.valueOf(article.getInfo().getUpperCategoryId()), article.getInfo().getUpperCategoryName(), Integer.valueOf(article.getInfo().getCategoryId()), article.getInfo().getCategoryName()), title, videoCurrentTime,
                    totalDuration, progressVal, videoUrl);
            // A start is reported twice: first as video_start, then as video_play with the same
            // time and fields.
            if(start){
                AnalyticsTracker.INSTANCE.trackVideoProgress(hostActivity, EventAction.valueOf(EventAction.video_play.name()), new NewsArticle(String.valueOf(temp.getInfo().getArticleId()), temp.getEntity().getHeadline()),
                        new StoryEventAppNews(Integer.valueOf(article.getInfo().getUpperCategoryId()), article.getInfo().getUpperCategoryName(), Integer.valueOf(article.getInfo().getCategoryId()), article.getInfo().getCategoryName()), title, videoCurrentTime,
                        totalDuration, progressVal, videoUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Save events always use the fixed article-page list label.
     */
    public final void trackSaveArticle() {
        ArticleResult temp = article;
        try {
            AnalyticsTracker.INSTANCE.trackSearchEvent(hostActivity, EventAction.click_save_article, EventCategory.story_event, new NewsArticle(String.valueOf(temp.getInfo().getArticleId()), temp.getEntity().getHeadline()),
                    AppSection.app_news, new StoryEventAppNews(Integer.valueOf(article.getInfo().getUpperCategoryId()), article.getInfo().getUpperCategoryName(), Integer.valueOf(article.getInfo().getCategoryId()), article.getInfo().getCategoryName()), "list_文章頁", null,
                    temp.getEntity().getHeadline(), null, article.getInfo().getCategoryId() + "/" + article.getInfo().getArticleId(),
                    TimeHelper.getDate(temp.getInfo().getPresentDate()), temp.getInfo().getReporter(), getTagNames(), "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackCopyLink(ArticleResult articleResult) {
        try {
            AnalyticsTracker.INSTANCE.trackSearchEvent(hostActivity, EventAction.click_copylink, EventCategory.story_event, new NewsArticle(String.valueOf(articleResult.getInfo().getArticleId()), articleResult.getEntity().getHeadline()),
                    AppSection.app_news, new StoryEventAppNews(Integer.valueOf(article.getInfo().getUpperCategoryId()), article.getInfo().getUpperCategoryName(), Integer.valueOf(article.getInfo().getCategoryId()), article.getInfo().getCategoryName()), null, null, articleResult.getEntity().getHeadline(), null, article.getInfo().getCategoryId() + "/" +
                            article.getInfo().getArticleId(), TimeHelper.getDate(articleResult.getInfo().getPresentDate()), articleResult.getInfo().getReporter(), getTagNames(), "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins tag names with commas. Example: tags A, B and C give "A,B,C", and a single tag gives
     * "A". A null tag list gives "", and any exception, such as a null article, also gives "".
     */
    public final String getTagNames() {
        String tagName = "";
        try {
            String strTmp = ",";
            if (article.getTagLists() != null) {
                ArrayList<ArticleResult.TagList> tagLists = article.getTagLists();
                if (tagLists.size() == 1) {
                    strTmp = "";
                }

                for (int i = 0; i < tagLists.size(); i++) {
                    if (i != tagLists.size() - 1) {
                        tagName += tagLists.get(i).getTagName() + strTmp;
                    } else {
                        tagName += tagLists.get(i).getTagName();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tagName = "";
        }
        return tagName;
    }

    /**
     * Chooses the screen name from the host's source page, then sends the screen view event. The
     * push and "velleNo" sources also send trackPushView when the host's sentPushEvent flag is
     * set.
     */
    private void trackScreenView(ArticleResult temp) {
        try {
            ContentFragment fragment = ((ContentFragment) hostActivity);
            String tagName = getTagNames();
            String screenName = "list_" + NewsGlobals.lastCategoryName;

            if (fragment.fromPage.equals("push")) {
                screenName = "list_push";
                if (fragment.sentPushEvent) {
                    trackPushView();
                } else {
                    // For a push whose event was not sent, the name is built from
                    // NewsGlobals.lastErrorMessage, which is then cleared so later screens do not
                    // reuse it.
                    screenName = "list_" + NewsGlobals.lastErrorMessage;
                    NewsGlobals.lastErrorMessage = "";
                }
            } else if (fragment.fromPage.equals("velleNo")) {
                screenName = "list_歷史推播";
                if (fragment.sentPushEvent) {
                    trackPushView();
                }
            } else if (fragment.fromPage.equals("bot")) {
                screenName = "list_生活小幫手";
            } else if (fragment.fromPage.equals("快訊")) {
                screenName = "list_快訊";
            } else if (fragment.fromPage.equals("搜尋")) {
                // A search source uses the search word itself in the screen name instead of a
                // fixed label.
                screenName = "list_" + fragment.searchWord;
            } else if (fragment.fromPage.equals("相關新聞")) {
                screenName = "list_相關新聞";
            } else if (fragment.fromPage.equals("延伸閱讀")) {
                screenName = "list_延伸閱讀";
            } else if (fragment.fromPage.equals("編輯設定")) {
                screenName = "list_編輯設定";
            } else {
                screenName = "list_" + NewsGlobals.lastCategoryName;
            }
            AnalyticsTracker.INSTANCE.trackSearchEvent(hostActivity, EventAction.screen_view, EventCategory.story_event, new NewsArticle(String.valueOf(temp.getInfo().getArticleId()), temp.getEntity().getHeadline()),
                    AppSection.app_news, new StoryEventAppNews(Integer.valueOf(article.getInfo().getUpperCategoryId()), article.getInfo().getUpperCategoryName(), Integer.valueOf(article.getInfo().getCategoryId()), article.getInfo().getCategoryName()), screenName, null, temp.getEntity().getHeadline(),
                    null, article.getInfo().getCategoryId() + "/" + article.getInfo().getArticleId(), TimeHelper.getDate(temp.getInfo().getPresentDate()),
                    temp.getInfo().getReporter(), tagName, "0");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the global entrance page from the article id and headline. A missing info or entity
     * throws inside the try, and the old value is left unchanged.
     */
    public final void updateScreenName() {
        try {
            if (article != null) {
                NewsGlobals.entrancePage = "app/文章/" + article.getInfo().getArticleId() + " - " + article.getEntity().getHeadline();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Enabling lets rootView's children, the forum included, take focus again. Disabling blocks
     * all descendant focus and clears any focus the forum holds. The forum view itself stays
     * focusable in both cases, so only rootView's setting decides.
     */
    public final void setForumFocusable(boolean enable) {
        if(rootView!=null){
            if(enable){
                rootView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }else{
                rootView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
        }
        if(forumWebView!=null){
            forumWebView.setFocusable(true);
            forumWebView.setFocusableInTouchMode(true);
            if(!enable){
                forumWebView.clearFocus();
            }
        }
    }
}
