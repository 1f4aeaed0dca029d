/*
 * Shows one video article page inside a fragment. The JSON item in the arguments is parsed into
 * subCategoryItem, and that item drives everything else: the headline, a generated HTML page
 * loaded into a JavaScript-enabled WebView, a banner ad and analytics events. The stored text-size
 * index sets both the native title sizes and a percentage font size that scripts push into the
 * page. Playback analytics are built from the JSON kept in videoEventJson. initViews must run
 * before loading, sizing or ad placement, because those steps all use the views it binds, and
 * onDestroyView releases the WebViews and the ad.
 */
package com.galmebex.news.content_video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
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

import app.news.list.VersatileHolder;
import app.news.util.NewsGlobals;
import app.ui.settings.ArticlePageHtml;
import app.account.WebViewCleaner;
import app.analytics.AnalyticsTracker;
import app.analytics.EventAction;
import app.analytics.VideoArticle;
import app.analytics.VideoEventAppNews;

import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.gson.Gson;
import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.api.model.ChannelOtherVideoMoreData;

import org.json.JSONObject;

public class ContentVideoPageFragment extends Fragment {
    public FragmentActivity activity;

    /**
     * Percentage font scale for the page body: 100 by default, and 88, 120, 140, 160 or 200 for
     * text-size indexes 0, 2, 3, 4 and 5.
     */
    public int fontSize;
    //Layout/View
    public FrameLayout progressLayout;
    public ImageView resetButton;
    public ImageButton closeButton;
    public LinearLayout containerLayout;
    public LinearLayout toolBarLayout;
    public FrameLayout offlineLayout;

    public WebView noBodyWebView;
    public WebView bodyWebView;
    public RelativeLayout adTopLayout;
    public AdView adView;

    public TextView categoryNameView;
    public TextView headlineNameView;
    /**
     * Label sent with font-size analytics; its number is the stored index plus one, so index 1
     * gives "level 2".
     */
    public String textSizeLevel = "level 2";
    /**
     * While null, trackVideoEvent returns at once; when set, it must hold the keys action,
     * currentTime, totalDuration, title and videoUrl, or tracking throws and is swallowed.
     */
    public JSONObject videoEventJson = null;

    /**
     * Stays null if the article JSON is absent or fails to parse; later uses then throw inside
     * their try blocks and that step is skipped.
     */
    public ChannelOtherVideoMoreData.Category.Item.SubCategoryItem subCategoryItem = null;

    public ContentVideoPageFragment() {
        // Required empty public constructor
    }

    /**
     * Hours are not wrapped at 24: 3725 gives 3725/3600 = 1, (3725 % 3600)/60 = 125/60 = 2 and
     * 3725 % 60 = 5, so "01:02:05", while 90000 gives "25:00:00".
     */
    public static String formatTime(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, (seconds % 60));
    }

    /**
     * Values go into the arguments bundle, not fields, so they are still there when the system
     * recreates the fragment; page type 0 loads content, any other type only shows the progress
     * layout.
     */
    public static ContentVideoPageFragment newInstance(int pageType, int position, String articleObject) {
        ContentVideoPageFragment fragment = new ContentVideoPageFragment();
        Bundle args = new Bundle();
        args.putString("articleObject", articleObject);
        args.putInt("page_type", pageType);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context == null) return;
        try {
            throw new ClassCastException();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_content_video_page, container, false);

        try {
            String articleObject = getArguments().getString("articleObject");
            int pageType = getArguments().getInt("page_type");
            int position = getArguments().getInt("position");
            activity = getActivity();
            UdnNewsApplication userObject = (UdnNewsApplication) getActivity().getApplication();
            // Must come before the branches below, since hideLoadingState, loadContent and the
            // progress layout all use fields that initViews assigns.
            initViews(v);
            SharedPreferences sharedPref = activity.getSharedPreferences(activity.getString(R.string.sp_data), Context.MODE_PRIVATE);
            if (getArguments().getInt("page_type") == 0) {
                // With no article string the inflated view is returned as is: views are bound but
                // nothing is loaded.
                if (getArguments().getString("articleObject") == null){
                    return v;
                }

                try {
                    if (getArguments().getString("articleObject") != null) {
                        Gson gson = new Gson();
                        // Malformed JSON is caught here and leaves subCategoryItem null, which
                        // makes loadContent fail at its first line, so the page stays empty.
                        subCategoryItem = gson.fromJson(getArguments().getString("articleObject"), ChannelOtherVideoMoreData.Category.Item.SubCategoryItem.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SharedPreferences sharedPrefData = activity.getSharedPreferences(getString(R.string.sp_data), Context.MODE_PRIVATE);
                if (sharedPrefData != null) {
                    // Default index 1, and any index outside 0 to 5, maps to 100. Unlike
                    // applyTextSize, this only sets fontSize; it leaves textSizeLevel and the
                    // TextView sizes unchanged.
                    int textSizeIndex = sharedPrefData.getInt(getString(R.string.sp_setting_text_size), 1);
                    if (textSizeIndex == 0)
                        fontSize = 88;
                    else if (textSizeIndex == 2)
                        fontSize = 120;
                    else if (textSizeIndex == 3)
                        fontSize = 140;
                    else if (textSizeIndex == 4)
                        fontSize = 160;
                    else if (textSizeIndex == 5)
                        fontSize = 200;
                    else
                        fontSize = 100;
                } else {
                    fontSize = 100;
                }
                // Loading is hidden before the content load starts, so the fade runs while the
                // WebView renders.
                this.hideLoadingState();
                this.loadContent();
            } else {
                progressLayout.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Any failure above still returns the inflated view, so the fragment shows whatever
            // state was reached.
            e.printStackTrace();
        }


        return v;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Replacing the page first stops its running scripts and video before the WebView is
        // released.
        if (bodyWebView != null) {
            bodyWebView.loadUrl("about:blank");
        }
        WebViewCleaner.release(bodyWebView);
        // Fields are nulled so that later calls that check for null, such as applyTextSize and
        // hideLoadingState, skip the released WebViews.
        bodyWebView = null;
        WebViewCleaner.release(noBodyWebView);
        noBodyWebView = null;
        // Destroy Ad View
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    /**
     * A non-empty currentPercent marks a progress milestone timed by currentDuration; an empty
     * string lets the JSON action decide the event. A null currentPercent throws and is swallowed.
     */
    public final void trackVideoEvent(int currentDuration, String currentPercent) {
        if (videoEventJson == null) return;

        try {
            Boolean isFirst = false;
            EventAction action1 = null;
            String action2 = null;
            String percent = null;

            if (!currentPercent.equals("")) {
                action1 = EventAction.video_progress;
                action2 = formatTime(currentDuration);
                percent = currentPercent;
            } else {
                // Maps the page's four action strings, in order, to start, play, pause and
                // complete; complete also forces percent to "100%". Any other action becomes
                // video_progress with a null time and percent.
                switch (videoEventJson.getString("action")) {
                    case "開始播放":
                        action1 = EventAction.video_start;
                        action2 = formatTime(videoEventJson.getInt("currentTime"));
                        // Only the start case sets this, so that a second, play event follows the
                        // start event below.
                        isFirst = true;
                        break;
                    case "繼續播放":
                        action1 = EventAction.video_play;
                        action2 = formatTime(videoEventJson.getInt("currentTime"));
                        break;
                    case "暫停播放":
                        action1 = EventAction.video_pause;
                        action2 = formatTime(videoEventJson.getInt("currentTime"));
                        break;
                    case "播放完畢":
                        action1 = EventAction.video_complete;
                        action2 = formatTime(videoEventJson.getInt("currentTime"));
                        percent = "100%";
                        break;
                    default:
                        action1 = EventAction.video_progress;
                        break;
                }
            }

            // Read after the switch, so a missing key throws JSONException and no event is sent at
            // all.
            int totalTime = videoEventJson.getInt("totalDuration");
            String videoTitle = videoEventJson.getString("title");
            String videoId = videoEventJson.getString("videoUrl");

            // For example, currentDuration 65 and currentPercent "25%" send video_progress with
            // time "00:01:05" and percent "25%", plus the total duration, title and URL from the
            // JSON.
            AnalyticsTracker.INSTANCE.trackVideoProgress(activity, action1, new VideoArticle(String.valueOf(subCategoryItem.getId()), subCategoryItem.getTitle()), new VideoEventAppNews(NewsGlobals.appVersionName, NewsGlobals.lastCategoryName), videoTitle, action2, totalTime, percent, videoId);

            // The play event reuses the start event's time, total and percent, so a start is
            // always reported as start then play.
            if (isFirst) {
                //觸發play事件
                AnalyticsTracker.INSTANCE.trackVideoProgress(activity, EventAction.video_play, new VideoArticle(String.valueOf(subCategoryItem.getId()), subCategoryItem.getTitle()), new VideoEventAppNews(NewsGlobals.appVersionName, NewsGlobals.lastCategoryName), videoTitle, action2, totalTime, percent, videoId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackShare() {
        try {
            // The title is passed as the last argument and no label is passed; a null
            // subCategoryItem throws and is swallowed.
            AnalyticsTracker.INSTANCE.trackVideoEvent(activity, EventAction.share, new VideoArticle(String.valueOf(subCategoryItem.getId()), subCategoryItem.getTitle()), new VideoEventAppNews(NewsGlobals.appVersionName, NewsGlobals.lastCategoryName), null, subCategoryItem.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackScreenView() {
        try {
            AnalyticsTracker.INSTANCE.trackVideoEvent(activity, EventAction.screen_view, new VideoArticle(subCategoryItem.getId(), subCategoryItem.getTitle()), new VideoEventAppNews(NewsGlobals.appVersionName, NewsGlobals.lastCategoryName), null, subCategoryItem.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * textSize is the "level N" label set by applyTextSize.
     */
    public final void trackFontSizeClick(String textSize) {
        try {
            AnalyticsTracker.INSTANCE.trackVideoEvent(activity, EventAction.click_font_size, new VideoArticle(String.valueOf(subCategoryItem.getId()), subCategoryItem.getTitle()), new VideoEventAppNews(NewsGlobals.appVersionName, NewsGlobals.lastCategoryName), textSize, subCategoryItem.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void storeSubCategory() {
        try {
            if (subCategoryItem != null) {
                // Records the item's page URL in the shared global; when the item is null, the
                // global is left unchanged.
                NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(new VideoArticle(subCategoryItem.getId(), subCategoryItem.getTitle()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Offers three sizes to the banner request: fluid, medium rectangle and 336 by 280.
     */
    public final void loadAd() {
        try {
            AdSize[] sizes = new AdSize[]{
                    AdSize.FLUID,
                    AdSize.MEDIUM_RECTANGLE,
                    new AdSize(336, 280),
            };

            // Clearing the container first keeps repeated calls from stacking banners inside it.
            adTopLayout.removeAllViews();
            // The item id is passed as a string, so a null subCategoryItem throws here and no ad
            // is placed.
            adView = NewsGlobals.createBannerAd(activity, adTopLayout, getString(R.string.ad_unit_id_page1), "影音", sizes, null, false, "video", String.valueOf(subCategoryItem.getId()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initViews(View v) {
        ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.video_ProgressBar);
        ImageButton playButton = (ImageButton) v.findViewById(R.id.playButton);
        closeButton = (ImageButton) v.findViewById(R.id.btn_close);
        containerLayout = (LinearLayout) v.findViewById(R.id.layout_container);
        toolBarLayout = (LinearLayout) v.findViewById(R.id.toolBarLayout);
        // Close and reset share a listener class and are told apart by the index passed, 0 for
        // close and 1 for reset.
        closeButton.setOnClickListener(new ButtonClickListener(this, 0));

        offlineLayout = (FrameLayout) v.findViewById(R.id.offline_layout);
        resetButton = (ImageView) v.findViewById(R.id.no_internet_page_reset_btn);
        resetButton.setOnClickListener(new ButtonClickListener(this, 1));
        NestedScrollView mScrollView = v.findViewById(R.id.mScrollView);
        mScrollView.setOnScrollChangeListener(new VersatileHolder(this, 4));
        progressLayout = (FrameLayout) v.findViewById(R.id.progressBarLayout);

        categoryNameView = (TextView) v.findViewById(R.id.categoryName);
        headlineNameView = (TextView) v.findViewById(R.id.headlineName);
        // Margins are set once from the orientation at view creation.
        applyMargin(getResources().getConfiguration().orientation, categoryNameView);
        applyMargin(getResources().getConfiguration().orientation, headlineNameView);

        bodyWebView = (WebView) v.findViewById(R.id.bodyWebView);
        // Replaces the XML id, so looking the view up by R.id.bodyWebView no longer finds it.
        bodyWebView.setId(1);

        bodyWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        bodyWebView.getSettings().setJavaScriptEnabled(true);
        bodyWebView.getSettings().setDomStorageEnabled(true);
        bodyWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        bodyWebView.getSettings().setOffscreenPreRaster(true);
        // JavaScript must be enabled for page scripts to call the object exposed under the name
        // AndroidFunction.
        bodyWebView.addJavascriptInterface(new YoutubeJsBridge(this), "AndroidFunction");

        // Guarded separately so that a failure in cookie or ad registration does not stop the rest
        // of initViews, which still binds noBodyWebView and adTopLayout.
        try {
            // Allow media playback without a user gesture
            bodyWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);

            // Enable third-party cookies for Google Mobile Ads' SDK
            // Register our WebView for Google Mobile Ads' SDK
            CookieManager.getInstance().setAcceptThirdPartyCookies(bodyWebView, true);
            MobileAds.registerWebView(bodyWebView);

        } catch (Exception e) {
            e.printStackTrace();
        }

        noBodyWebView = v.findViewById(R.id.noBodyWebView);
        noBodyWebView.getSettings().setJavaScriptEnabled(true);
        noBodyWebView.setWebChromeClient(new WebChromeClient());
        // The second WebView gets its own JavaScript setting and clients, apart from bodyWebView's
        // settings.
        noBodyWebView.setWebViewClient(new AuthWebViewClient(0));

        // loadAd depends on this container, so it must be bound before loadContent runs.
        adTopLayout = v.findViewById(R.id.dfp_adTop);
        RelativeLayout adPage1Layout = v.findViewById(R.id.dfp_adPage1);

        RelativeLayout bodyEndLayout = v.findViewById(R.id.bodyEndView);
    }


    public final void hideLoadingState() {
        try {
            // Only alpha is animated, over 500 ms, so the progress layout stays VISIBLE but
            // transparent.
            progressLayout.animate().alpha(0f).setDuration(500).start();
            if (noBodyWebView != null)
                noBodyWebView.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.GONE);
            // The text-setting menu item is shown only when the host is ContentVideoActivity and
            // its menu helper already has items, so findItem is not called on an empty menu.
            if (activity instanceof ContentVideoActivity) {
                ContentVideoActivity mActivity = (ContentVideoActivity) activity;
                if (mActivity.moreMenuHelper != null && mActivity.moreMenuHelper.getMenu().size() != 0) {
                    mActivity.moreMenuHelper.getMenu().findItem(R.id.menu_textSetting).setVisible(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored index, then sets fontSize, textSizeLevel and both title sizes, and pushes
     * fontSize into the page. With ifTrackAction set, it also sends a font-size event at most once
     * per item id.
     */
    public final void applyTextSize(boolean ifTrackAction) {
        try {
            SharedPreferences sharedPrefData = this.activity.getSharedPreferences(this.activity.getString(R.string.sp_data), Context.MODE_PRIVATE);
            if (sharedPrefData != null) {
                switch (sharedPrefData.getInt(activity.getString(R.string.sp_setting_text_size), 1)) {
                    case 0:
                        fontSize = 88;
                        textSizeLevel = "level 1";
                        categoryNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.small_body_regular));
                        headlineNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.small_title_l));
                        if (ifTrackAction) {
                            // The activity's cache, keyed by item id, records that this video
                            // already sent a font-size event. The cast assumes
                            // ContentVideoActivity; any other host throws, and the catch then also
                            // skips the WebView update below.
                            if (((ContentVideoActivity) activity).cache.get(subCategoryItem.getId()) == null) {
                                ((ContentVideoActivity) activity).cache.put(subCategoryItem.getId(), "true");
                                trackFontSizeClick(textSizeLevel);
                            }
                        }
                        break;
                    case 2:
                        fontSize = 120;
                        categoryNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.large_body_regular));
                        headlineNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.large_title_l));
                        textSizeLevel = "level 3";
                        if (ifTrackAction) {
                            if (((ContentVideoActivity) activity).cache.get(subCategoryItem.getId()) == null) {
                                ((ContentVideoActivity) activity).cache.put(subCategoryItem.getId(), "true");
                                trackFontSizeClick(textSizeLevel);
                            }
                        }
                        break;
                    case 3:
                        fontSize = 140;
                        categoryNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.bigger_body_regular));
                        headlineNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.bigger_title_l));
                        textSizeLevel = "level 4";
                        if (ifTrackAction) {
                            if (((ContentVideoActivity) activity).cache.get(subCategoryItem.getId()) == null) {
                                ((ContentVideoActivity) activity).cache.put(subCategoryItem.getId(), "true");
                                trackFontSizeClick(textSizeLevel);
                            }
                        }
                        break;
                    case 4:
                        fontSize = 160;
                        categoryNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.xlarge_body_regular));
                        headlineNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.xlarge_title_l));
                        textSizeLevel = "level 5";
                        if (ifTrackAction) {
                            if (((ContentVideoActivity) activity).cache.get(subCategoryItem.getId()) == null) {
                                ((ContentVideoActivity) activity).cache.put(subCategoryItem.getId(), "true");
                                trackFontSizeClick(textSizeLevel);
                            }
                        }
                        break;
                    case 5:
                        fontSize = 200;
                        categoryNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.maximum_body_regular));
                        headlineNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.xlarge_title_l));
                        textSizeLevel = "level 6";
                        if (ifTrackAction) {
                            if (((ContentVideoActivity) activity).cache.get(subCategoryItem.getId()) == null) {
                                ((ContentVideoActivity) activity).cache.put(subCategoryItem.getId(), "true");
                                trackFontSizeClick(textSizeLevel);
                            }
                        }
                        break;
                    default:
                        fontSize = 100;
                        categoryNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.body_regular));
                        headlineNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.title_l));
                        textSizeLevel = "level 2";
                        if (ifTrackAction) {
                            if (((ContentVideoActivity) activity).cache.get(subCategoryItem.getId()) == null) {
                                ((ContentVideoActivity) activity).cache.put(subCategoryItem.getId(), "true");
                                trackFontSizeClick(textSizeLevel);
                            }
                        }
                        break;
                }
            }

            // Each call injects one script per element type. With fontSize 120, the same value is
            // applied in turn to article, div, h2, ul and a elements.
            if (bodyWebView != null) {
                bodyWebView.loadUrl(ArticlePageHtml.fontSizeScript(fontSize, "article"));
                bodyWebView.loadUrl(ArticlePageHtml.fontSizeScript(fontSize, "div"));
                bodyWebView.loadUrl(ArticlePageHtml.fontSizeScript(fontSize, "h2"));
                bodyWebView.loadUrl(ArticlePageHtml.fontSizeScript(fontSize, "ul"));
                bodyWebView.loadUrl(ArticlePageHtml.fontSizeScript(fontSize, "a"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Side margin depends on the orientation lock setting and the current orientation
    public final void applyMargin(int orientation, View view) {
        // Lock 0 gives 20dp; lock 2, or lock 1 in landscape, gives 81dp; lock 1 in portrait gives
        // 41dp; any other lock value leaves 0. For example, 20dp at density 3.0 becomes 60px.
        int margin = 0;
        // The cast requires the view's parent to be a LinearLayout; any other parent throws here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();

        if (NewsGlobals.orientationLock == 0) {
            margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources().getDisplayMetrics());
        } else if (NewsGlobals.orientationLock == 2 || (NewsGlobals.orientationLock == 1 && orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 81, activity.getResources().getDisplayMetrics());
        } else if (NewsGlobals.orientationLock == 1 && orientation != Configuration.ORIENTATION_LANDSCAPE) {
            margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 41, activity.getResources().getDisplayMetrics());
        }

        // Start and end margins are set, so the side spacing follows layout direction.
        params.setMarginStart(margin);
        params.setMarginEnd(margin);
        view.setLayoutParams(params);
    }

    public final void loadContent() {
        try {
            // Throws at once if subCategoryItem is null, skipping the page load, the ad and the
            // screen-view event.
            headlineNameView.setText(subCategoryItem.getTitle());

            if (bodyWebView != null) {
                // The page HTML is built from the item and given a fixed base URL, so relative
                // links and resources resolve against it.
                bodyWebView.loadDataWithBaseURL("https://news.example", ArticlePageHtml.buildVideoPage(activity, subCategoryItem), "text/html", "utf-8", null);
                bodyWebView.setWebViewClient(new MultiModeWebViewClient(this, 0));
            }

            // The ad and screen-view event come after the page load, so both run only once the
            // item has been used successfully.
            loadAd();

            ContentVideoPageFragment.this.trackScreenView();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
