package com.galmebex.news.vip.content;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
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

import app.account.MemberStatusManager;
import app.account.ReadingHistoryReporter;
import app.account.WebViewCleaner;
import app.ads.AdSdkBridge;
import app.ads.AdUtils;
import app.ads.DispatchCallback;
import app.analytics.AnalyticsTracker;
import app.analytics.AppSection;
import app.analytics.AuthorListData;
import app.analytics.EventAction;
import app.analytics.EventCategory;
import app.analytics.FaiEventParameters;
import app.analytics.MemberOption;
import app.analytics.MemberLoginPage;
import app.analytics.NewsArticle;
import app.analytics.NewsChannelIndex;
import app.analytics.Newspaper;
import app.analytics.NewspaperArticle;
import app.analytics.Paper;
import app.analytics.PushHistoryOption;
import app.analytics.ShareRecordOption;
import app.analytics.ShareRecordPage;
import app.analytics.FriendTrialRulesOption;
import app.analytics.FriendTrialRulesPage;
import app.analytics.StoryEventAppNews;
import app.analytics.VipArticle;
import app.analytics.VipChannelIndex;
import app.analytics.VipComment;
import app.async.VipArticleLoadTask;
import app.async.NewsroomCountTask;
import app.browser.BrowserPreferences;
import app.core.ArticleFlags;
import app.feed.MediaLoadTask;
import app.feed.VipIpCheckTask;
import app.feed.RecommendSetTask;
import app.iab.SubscriptionManager;
import app.net.PageViewRequest;
import app.net.RequestQueueProvider;
import app.news.store.NewsDatabase;
import app.news.util.NewsGlobals;
import app.news.util.StatusDialogFragment;
import app.settings.sheet.ArticlePageBuilder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.galmebex.lib.inappbrowser.InAppBrowserActivity;
import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content.util.TimeHelper;
import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.news.vip.search.Search2Activity;
import com.galmebex.tools.snslogin.view.MemberListActivity;
import com.galmebex.udnvideo.UdnMediaController;
import com.galmebex.udnvideo.UdnVideoView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpCookie;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipContentFragment extends Fragment {
    public UdnMediaController mediaController;
    public ImageView videoCover;
    public ImageButton closeButton;
    public ProgressBar videoProgressBar;
    public boolean autoPlay;
    public RelativeLayout aiBottomBar;
    public RelativeLayout aiReloadLayout;
    public RelativeLayout aiCloseLayout;
    public ImageView aiListItemImage;
    public TextView aiHeadline;
    public TextView aiNewsData;
    public RelativeLayout aiNoneCollectionLayout;
    public ImageView aiNoneCollection;
    /**
     * The article shown by this page. loadArticleData sets it, and almost every analytics method
     * reads its info and entity inside a try block, so a null article makes those events fail
     * quietly rather than crash.
     */
    public ArticleResult article;
    /**
     * Percentage passed to ArticlePageBuilder.fontSizeScript. It is 100 by default and 88, 120,
     * 140, 160 or 200 for the other text-size settings, and it is set both by applyTextSize and by
     * the article branch of onCreateView.
     */
    public int textSize;
    /**
     * Playback position that toggleFullscreen seeks to after it moves the player into or out of
     * the activity's video frame.
     */
    public int videoPosition;
    /**
     * The last article load task started by loadAfterApi. Each call replaces it, and its callback
     * is an ArticleLoadCallback bound to this fragment.
     */
    public VipArticleLoadTask loadTask;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public FrameLayout customViewContainer;
    public FrameLayout offlineLayout;
    /**
     * Host activity captured in onCreateView. Nearly every method casts it to VipContentActivity,
     * so the fragment only works in that host.
     */
    public FragmentActivity activity;
    public ImageView noInternetResetButton;
    public FrameLayout progressBarLayout;
    public FrameLayout fbForumsLayout;
    /**
     * When set, onPause removes autoScrollRunnable from this handler, onResume posts it again, and
     * onDestroyView removes it; each of these checks the handler for null first.
     */
    public Handler handler;
    public TextView categoryName;
    /**
     * Runnable posted on handler. onResume re-posts it with savedOrientation as the delay, and
     * onPause and onDestroyView remove it.
     */
    public androidx.viewpager2.widget.ArticleReloadTask autoScrollRunnable;
    public TextView headlineName;
    public Trace pageTrace;
    public TextView presentDate;
    public TextView providerReporter;
    public WebView bodyWebView;
    public WebView tagWebView;
    /**
     * Newsroom channel entries parsed from the "channel_list" argument in the -2 and -3 modes.
     * sendNewsroomShare searches it by the number after "newsroom_num/" when a link matches
     * neither the achievement list nor the review list.
     */
    public JSONArray channelList;
    public WebView moreNewsWebView;
    public RelativeLayout bottomAdView;
    public WebView adNewsWebView;
    public ImageView closeAdButton;
    public WebView serialListWebView;
    public ImageView adImagePhone;
    public WebView shoppingAdWebView;
    public ImageView adImageTablet;
    public WebView noBodyWebView;
    public ImageView isClickIcon;
    public WebView statementWebView;
    public LinearLayout headerLayout;
    public LinearLayout authorLayout;
    public FrameLayout playerLayout;
    public LinearLayout videoContainer;
    public LinearLayout layoutContainer;
    public LinearLayout toolBarLayout;
    /**
     * Holds the "iab_settings" preferences after openPaidOrder has run. Before that it is null.
     */
    public SharedPreferences iabPreferences;
    public LinearLayout headerData;
    public RelativeLayout headerLine;
    public RelativeLayout bodyEndView;
    public RelativeLayout moreNewsEndView;
    /**
     * Set by sendShareEvent to an article built from the share title and the given id.
     */
    public VipArticle shareTarget;
    public UdnVideoView videoView;
    /**
     * Id of the AI-recommended article picked by showAiRecommendation, or -1 when the picked item
     * has no info or articleId. The id is written before the display check, so it can change even
     * when nothing is shown.
     */
    public int articleId = -1;
    /**
     * URL of the AI-recommended article, or an empty string when the item has no info. Like
     * articleId, it is written before the display check.
     */
    public String articleUrl = "";
    /**
     * Display height in pixels, read once in onCreateView.
     */
    public int screenHeight = 0;
    public boolean memberFetched = false;
    /**
     * Records whether the last AI recommendation shown came from a click (true) or an automatic
     * showing (false). It is left unchanged when the response is empty.
     */
    public boolean aiRecommendation = false;
    /**
     * True while the player layout sits in the activity's full-screen video frame.
     * toggleFullscreen flips it after each move.
     */
    public boolean fullScreen = false;
    /**
     * Reset to -1 in onCreateView. onResume uses it as the postDelayed delay in milliseconds and
     * does not post at all while it is -1.
     */
    public int savedOrientation = -1;
    public String memberUrl = "https://member-api.news.example/member/ShowMember";
    /**
     * Used both to parse and to format presentDate in bindArticle, so a date string must match
     * "yyyy-MM-dd HH:mm". For example, "2024-01-05 09:30" parses and is written back unchanged.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.TAIWAN);
    /**
     * Host cast to VipContentMarker in onAttach. The cast fails there for any host that does not
     * implement it.
     */
    public VipContentMarker listener = null;
    /**
     * Ad entry whose "ad_link" handleLink stores on the activity for any URL no other branch
     * matches. pickAdTarget builds its own local result and does not write this field.
     */
    public JSONObject adObject = new JSONObject();
    public JSONObject adPayload = new JSONObject();
    public String adTag = "";
    /**
     * Label for the current text-size level, from "level 1" to "level 6". applyTextSize sets it
     * and passes it to sendTextSizeEvent.
     */
    public String textSizeLevel = "level 2";
    /**
     * Set by showComment so that the next bindArticle skips its screen_view event once and resets
     * the flag. onStop also skips setLastViewedStory while it is true.
     */
    public boolean skipScreenView = false;
    public String contentTag = "";
    /**
     * Newsroom key; sendNewsroomShare and setLastViewedStory act only when it is non-empty and
     * newsroomJson is non-null.
     */
    public String newsroomKey = "";
    /**
     * Newsroom data with "achievement", "theme" and "title" members, read by sendNewsroomShare and
     * setLastViewedStory.
     */
    public JSONObject newsroomJson = null;
    /**
     * Product id waiting to be bought. startPurchase clears it after the billing flow is launched,
     * whether or not the launch throws.
     */
    public String pendingProduct = "";

    /**
     * Returns true only for ORIENTATION_PORTRAIT. Landscape, square and undefined configurations
     * all give false.
     */
    public static boolean isPortrait(FragmentActivity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Builds the arguments onCreateView reads: "articleObject" is the article JSON that
     * loadArticleData parses, "page_type" 0 selects the full-article path, and "position" is the
     * index loadAfterApi uses to look up the article URL in the host's articleResults.
     */
    public static VipContentFragment newInstance(int pageType, int position, String object) {
        VipContentFragment fragment = new VipContentFragment();
        Bundle args = new Bundle();
        args.putString("articleObject", object);
        args.putInt("page_type", pageType);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static getters take the fragment as an argument and return its fields as they are, with no
     * copying and no null checks.
     */
    public static String getContentTag(VipContentFragment fragment) {
        return fragment.contentTag;
    }

    public static ArticleResult getArticle(VipContentFragment fragment) {
        return fragment.article;
    }

    public static FragmentActivity getActivityRef(VipContentFragment fragment) {
        return fragment.activity;
    }

    public static String getMemberUrl(VipContentFragment fragment) {
        return fragment.memberUrl;
    }

    public static String getNewsroomKey(VipContentFragment fragment) {
        return fragment.newsroomKey;
    }

    public static JSONObject getNewsroomJson(VipContentFragment fragment) {
        return fragment.newsroomJson;
    }

    /**
     * Always passes allStory=false, so sendNewsroomShare matches the URL against the achievement,
     * review and channel lists instead of treating it as the whole newsroom.
     */
    public static void sendNewsroomEvent(VipContentFragment fragment, JSONObject jsonObject, String articleKey, String url, String title) {
        fragment.sendNewsroomShare(jsonObject, articleKey, false, url, title);
    }

    /**
     * Sends a newsroom screen_view for a shared item. The title comes from the "share" object, so
     * a missing "share" key, missing title or null article ends in the catch block and no event is
     * sent.
     */
    public static void sendShareEvent(VipContentFragment fragment, JSONObject object, String articleId) {
        ArticleResult result = fragment.article;
        try {
            JSONObject share = object.getJSONObject("share");
            EventCategory eventCategory = EventCategory.newsroom_event;
            // An empty NewsGlobals.lastAdKey falls back to a fixed newsroom list label; otherwise
            // the last ad key is used as the list name.
            String adKey = !NewsGlobals.lastAdKey.equals("") ? NewsGlobals.lastAdKey : "list_開放編輯室";
            VipArticle ekv = new VipArticle(articleId, share.getString("title"));
            // Stores a second article object with the same id and title in shareTarget so it stays
            // available after this call.
            fragment.shareTarget = new VipArticle(articleId, share.getString("title"));
            AnalyticsTracker.INSTANCE.trackSearchEvent(
                    fragment.activity,
                    EventAction.screen_view,
                    eventCategory,
                    ekv,
                    AppSection.app_vip,
                    new StoryEventAppNews(fragment.article.getInfo().getUpperCategoryId(), fragment.article.getInfo().getUpperCategoryName(), fragment.article.getInfo().getCategoryId(), fragment.article.getInfo().getCategoryName()),
                    adKey,
                    null,
                    result.getEntity().getHeadline(),
                    null,
                    fragment.article.getInfo().getCategoryId() + "/" + fragment.article.getInfo().getArticleId(),
                    TimeHelper.getDate(result.getInfo().getPresentDate()),
                    result.getInfo().getReporter(),
                    fragment.getTagNames(),
                    String.valueOf(((VipContentActivity) fragment.activity).memberOnly));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tag name arrives URL-encoded and is decoded as UTF-8 before sending, so "%20" and "+"
     * both become spaces. A malformed percent sequence throws IllegalArgumentException, which the
     * catch block absorbs.
     */
    public static void sendClickTagEvent(VipContentFragment fragment, ArticleResult result, String tagName) {
        try {
            AnalyticsTracker.INSTANCE.trackSearchEvent(
                    fragment.activity,
                    EventAction.click_tag,
                    EventCategory.story_event,
                    new VipArticle(String.valueOf(result.getInfo().getArticleId()), result.getEntity().getHeadline()),
                    AppSection.app_vip,
                    new StoryEventAppNews(fragment.article.getInfo().getUpperCategoryId(), fragment.article.getInfo().getUpperCategoryName(), fragment.article.getInfo().getCategoryId(), fragment.article.getInfo().getCategoryName()),
                    null,
                    URLDecoder.decode(tagName, "UTF-8"),
                    result.getEntity().getHeadline(),
                    null,
                    fragment.article.getInfo().getCategoryId() + "/" + fragment.article.getInfo().getArticleId(),
                    TimeHelper.getDate(result.getInfo().getPresentDate()),
                    result.getInfo().getReporter(),
                    fragment.getTagNames(),
                    String.valueOf(((VipContentActivity) fragment.activity).memberOnly));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * auth=true sends select_promotion and auth=false sends view_promotion. The category is
     * story_event_paper for newspaper pages and story_event otherwise, and the category and button
     * name go in the last two arguments.
     */
    public static void sendPromotionEvent(VipContentFragment fragment, String category, String buttonName, boolean auth) {
        ArticleResult result = fragment.article;
        try {
            EventAction eventAction = auth ? EventAction.select_promotion : EventAction.view_promotion;
            EventCategory storyEvent = EventCategory.story_event;
            storyEvent = ((VipContentActivity) fragment.activity).isNewsPaper ? EventCategory.story_event_paper : storyEvent;

            AnalyticsTracker.INSTANCE.trackAdEvent(
                    fragment.activity,
                    eventAction,
                    storyEvent,
                    new VipArticle(String.valueOf(result.getInfo().getArticleId()), result.getEntity().getHeadline()),
                    AppSection.app_vip,
                    new StoryEventAppNews(fragment.article.getInfo().getUpperCategoryId(), fragment.article.getInfo().getUpperCategoryName(), fragment.article.getInfo().getCategoryId(), fragment.article.getInfo().getCategoryName()),
                    null,
                    result.getEntity().getHeadline(),
                    fragment.article.getInfo().getCategoryId() + "/" + fragment.article.getInfo().getArticleId(),
                    TimeHelper.getDate(result.getInfo().getPresentDate()),
                    result.getInfo().getReporter(),
                    fragment.getTagNames(),
                    String.valueOf(((VipContentActivity) fragment.activity).memberOnly),
                    null,
                    category,
                    buttonName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendContentFinishedEvent(VipContentFragment fragment, ArticleResult result, String eventName) {
        try {
            EventAction eventAction;
            // Only the two exact names map to their own actions. Any other value, including an
            // empty string, is sent as view_page_finished.
            if (eventName.equals("view_content_finished")) {
                eventAction = EventAction.view_content_finished;
            } else if (eventName.equals("view_content_finished_vip")) {
                eventAction = EventAction.view_content_finished_vip;
            } else {
                eventAction = EventAction.view_page_finished;
            }
            EventCategory storyEvent = EventCategory.story_event;
            storyEvent = ((VipContentActivity) fragment.activity).isNewsPaper ? EventCategory.story_event_paper : storyEvent;

            AnalyticsTracker.INSTANCE.trackSearchEvent(
                    fragment.activity,
                    eventAction,
                    storyEvent,
                    new VipArticle(String.valueOf(result.getInfo().getArticleId()), result.getEntity().getHeadline()),
                    AppSection.app_vip,
                    new StoryEventAppNews(fragment.article.getInfo().getUpperCategoryId(), fragment.article.getInfo().getUpperCategoryName(), fragment.article.getInfo().getCategoryId(), fragment.article.getInfo().getCategoryName()),
                    null,
                    null,
                    result.getEntity().getHeadline(),
                    null,
                    fragment.article.getInfo().getCategoryId() + "/" + fragment.article.getInfo().getArticleId(),
                    TimeHelper.getDate(result.getInfo().getPresentDate()),
                    result.getInfo().getReporter(),
                    fragment.getTagNames(),
                    String.valueOf(((VipContentActivity) fragment.activity).memberOnly));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one recommended article at random from the response and fills the AI bottom bar with
     * it. Items are skipped if they are the current article or the one shown last time, whose id
     * is kept in a stored value under "Vipaiarticle_result_articleId_ai".
     */
    public static void showAiRecommendation(VipContentFragment fragment, Boolean isClick, String response) {
        try {
            String empty = "";
            // An empty response changes nothing, not even aiRecommendation. A null response throws
            // NullPointerException here, which the outer catch absorbs.
            if (!response.equals("")) {
                fragment.aiRecommendation = isClick;
                JSONObject jsonObject = new JSONObject(response).optJSONObject("category");
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.optJSONArray("item");
                    if (jsonArray != null && jsonArray.length() != 0) {
                        JSONArray filteredArray = new JSONArray();
                        // Reads the id saved at the end of the last successful showing. A missing
                        // or non-numeric value becomes -1, and since real article ids are not -1,
                        // nothing extra is excluded in that case.
                        String aiArticleId = com.bumptech.glide.e_2.w(fragment.activity, "Vipaiarticle_result_articleId_ai", null);
                        int aiArticleInt;
                        if (aiArticleId != null) {
                            try {
                                aiArticleInt = Integer.parseInt(aiArticleId);
                            } catch (Exception e) {
                                aiArticleInt = -1;
                            }
                        } else {
                            aiArticleInt = -1;
                        }
                        // Keeps only items that have an "info" object whose articleId differs from
                        // both the current article and the last shown one. For example, ids 10, 11
                        // and 12 with current article 10 and last shown 12 leave only 11.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            if (jsonObject1 != null) {
                                JSONObject info = jsonObject1.optJSONObject("info");
                                if (info != null) {
                                    int articleId = info.optInt("articleId", -1);
                                    if (articleId != fragment.article.getInfo().getArticleId() && articleId != aiArticleInt) {
                                        filteredArray.put(jsonObject1);
                                    }
                                }
                            }
                        }
                        if (filteredArray.length() != 0) {
                            // Random.nextInt(n) gives an index from 0 to n-1, so every remaining
                            // candidate is equally likely. One candidate is always the one picked.
                            JSONObject jsonObject1 = filteredArray.optJSONObject(new Random().nextInt(filteredArray.length()));
                            if (jsonObject1 != null) {
                                JSONObject entity = jsonObject1.optJSONObject("entity");
                                String headline = entity != null ? entity.optString("headline", "") : "";
                                JSONObject photoList = jsonObject1.optJSONObject("photoList");
                                String fileName = photoList != null ? photoList.optString("fileName", "") : "";
                                JSONObject info = jsonObject1.optJSONObject("info");
                                fragment.articleId = info != null ? info.optInt("articleId", -1) : -1;
                                int categoryId = info != null ? info.optInt("categoryId", -1) : -1;
                                fragment.articleUrl = info != null ? info.optString("url", "") : empty;
                                // The bar is only filled when the item has a headline, an image
                                // file name, an article id and a category id. Otherwise the call
                                // ends with articleId and articleUrl already changed but the views
                                // untouched.
                                if (!headline.isEmpty() && !fileName.isEmpty() && fragment.articleId != -1 && categoryId != -1) {
                                    fragment.aiHeadline.setText(headline);
                                    VipContentActivity contentActivity = (VipContentActivity) fragment.activity;
                                    ImageView collectView = fragment.aiNoneCollection;
                                    int collectId = fragment.articleId;
                                    try {
                                        NewsDatabase database = contentActivity.collectionStore;
                                        // Marks the collect icon as selected when the collection
                                        // store already holds this id, and as unselected when it
                                        // does not. When the store is null, the icon keeps its
                                        // previous state.
                                        if (database != null && database.isCollected(String.valueOf(collectId))) {
                                            collectView.setSelected(true);
                                        } else {
                                            NewsDatabase database1 = contentActivity.collectionStore;
                                            if (database1 != null && !database1.isCollected(String.valueOf(collectId))) {
                                                collectView.setSelected(false);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Glide.with(fragment.activity)
                                            .load(fileName).centerCrop().into(fragment.aiListItemImage);
                                    // Packs the pick into a hidden text with "<p>" between the
                                    // fields, for example "AiNews_<p>url<p>123<p>45<p>headline"
                                    // for article 123 in category 45. The order of the fields must
                                    // match wherever this text is split again.
                                    fragment.aiNewsData.setText("AiNews_<p>" + fragment.articleUrl + "<p>" + fragment.articleId + "<p>" + categoryId + "<p>" + headline);
                                    // Only an automatic showing plays the slide-in and sends
                                    // view_aipromo. A click-triggered reload swaps the content in
                                    // place with no animation and no event.
                                    if (!isClick) {
                                        fragment.aiBottomBar.post(new com.google.firebase.installations.AppUiTask(fragment, 1));
                                        fragment.aiBottomBar.setVisibility(View.VISIBLE);
                                        fragment.aiBottomBar.setAlpha(1.0f);
                                        View bottomBar = fragment.aiBottomBar;
                                        // Starts the bar one bar-height below its resting place
                                        // and animates it up to 0 over 300 ms with a decelerating
                                        // curve. The bar's height must already be measured for the
                                        // slide to be visible.
                                        bottomBar.setTranslationY(bottomBar.getHeight());
                                        fragment.aiBottomBar.animate().translationY(0.0f).setDuration(300L)
                                                .setInterpolator(new DecelerateInterpolator()).start();
                                        fragment.sendAiPromoView();
                                    }
                                    // Saves the id just shown so the next call filters it out,
                                    // which keeps the same recommendation from appearing twice in
                                    // a row.
                                    com.bumptech.glide.e_2.E(fragment.activity, "Vipaiarticle_result_articleId_ai",
                                            String.valueOf(fragment.articleId));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    /**
     * Queues a page-view request with the four placeholders replaced. For example, ids "7", "3",
     * "1" and user "u9" give ".../7/3/1/u9". A missing account gives an empty user segment, and
     * nothing is queued once the fragment is detached.
     */
    public static void sendPageView(VipContentFragment fragment, String id, String subId, String mainId) {
        String userId = fragment.getActivity().getSharedPreferences(fragment.getString(R.string.sp_account_data), Context.MODE_PRIVATE)
                .getString(fragment.getString(R.string.sp_currentWebAccount), "");
        if (fragment.isAdded()) {
            RequestQueueProvider.getQueue(fragment.activity)
                    .add(new PageViewRequest("https://misc.news.example/record/app_pageview/[article_id]/[subcategory_id]/[category_id]/[user_id]"
                            .replace("[article_id]", id)
                            .replace("[subcategory_id]", subId)
                            .replace("[category_id]", mainId)
                            .replace("[user_id]", userId)));
        }
    }

    public static void loadVideoForArticle(VipContentFragment fragment, ArticleResult result) {
        // Only the first media item is loaded. A null or empty media list starts no task.
        if (result.getMediaLists() != null && result.getMediaLists().size() != 0) {
            ArticleResult.MediaList media = (ArticleResult.MediaList) result.getMediaLists().get(0);
            MediaLoadTask videoTask = new MediaLoadTask();
            videoTask.media = media;
            videoTask.trace = FirebasePerformance.getInstance().newTrace("api_request");
            // The trace's api_url attribute uses the part of the media URL after the last '/'. For
            // example, a URL ending in "/12345" gives "id=12345", and a URL with no '/' gives the
            // whole string.
            videoTask.trace.putAttribute("api_url", "https://video.news.example/api-cowork/com-app-video?type=news&id=" + media.getUrl().substring(media.getUrl().lastIndexOf('/') + 1));
            videoTask.fragment = new ContentFragmentHolder(fragment);
            videoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Fills the header views from the result, then decides which arrival event and which
     * screen_view to send based on how the host activity was opened. A null result does nothing,
     * not even registerLayoutListener.
     */
    public static void bindArticle(VipContentFragment fragment, ArticleResult result) {
        DateFormat formatter = fragment.dateFormat;
        if (result != null) {
            // false sets the header text sizes and injects the WebView font scripts without
            // sending a text-size event.
            fragment.applyTextSize(false);
            if (result.getInfo() != null) {
                // When the upper category name is the literal "報紙", the category label is hidden
                // instead of being filled in.
                if (result.getInfo().getUpperCategoryName() != null && result.getInfo().getUpperCategoryName().equals("報紙")) {
                    fragment.categoryName.setVisibility(View.GONE);
                } else if (result.getInfo().getCategoryName() != null) {
                    fragment.categoryName.setText(result.getInfo().getCategoryName());
                }
                // Builds the byline in steps: first the provider plus "／", then either the author
                // title and reporter, or the reporter alone. For example, provider "P", title "T"
                // and reporter "R" give "P／TR".
                fragment.providerReporter.setText(result.getInfo().getProvider() + "／");

                try {
                    if (result.getInfo().getPresentDate() != null) {
                        // Parses with the field's own pattern and formats again, so a date that
                        // parses is shown in that exact form. A ParseException leaves the date
                        // view as it was.
                        Date date = formatter.parse(result.getInfo().getPresentDate());
                        if (date != null) {
                            fragment.presentDate.setText(formatter.format(date));
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (result.getAuthor() != null && result.getAuthor().getAuthorTitle() != null) {
                    fragment.providerReporter.setText(fragment.providerReporter.getText() + result.getAuthor().getAuthorTitle() + result.getInfo().getReporter());
                } else {
                    fragment.providerReporter.setText(fragment.providerReporter.getText() + result.getInfo().getReporter());
                }

                // Without an author, the click icon is hidden. The author layout still gets its
                // click listener below.
                if (result.getAuthor() == null) {
                    fragment.isClickIcon.setVisibility(View.GONE);
                }

                fragment.authorLayout.setOnClickListener(new AuthorClickListener(fragment, result));
            }

            if (result.getEntity() != null) {
                fragment.headlineName.setText(result.getEntity().getHeadline());

                VipContentActivity contentActivity = (VipContentActivity) fragment.activity;
                Boolean isClickAiReload = contentActivity.isClickAiReload;
                boolean isFormOther = contentActivity.isFormOther;
                AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;

                // Arrivals from another page, from an author list or from a newspaper page send a
                // click event here. An AI-widget reload sends click_more instead of click_story.
                if (isFormOther || contentActivity.isFromAuthor
                        || (contentActivity.fromPage != null && contentActivity.fromPage.equals("paper"))) {
                    if (!((VipContentActivity) fragment.activity).isClickAiReload) {
                        fragment.sendClickStoryEvent();
                    } else {
                        AppSection appVip = AppSection.app_vip;
                        VipContentActivity pageActivity = (VipContentActivity) fragment.activity;
                        // fromPage is normalised from null to "" so the equals checks below cannot
                        // throw.
                        if (pageActivity.fromPage == null) {
                            pageActivity.fromPage = "";
                        }
                        ArticleResult articleResult = fragment.article;
                        VipArticle vipArticle = new VipArticle(pageActivity.articleIdText, pageActivity.headline);
                        Integer upperCategoryId = Integer.valueOf(pageActivity.upperCategoryId);
                        Integer categoryId = Integer.valueOf(((VipContentActivity) fragment.activity).categoryId);
                        EventCategory storyEvent = EventCategory.story_event;
                        VipContentActivity infoActivity = (VipContentActivity) fragment.activity;
                        StoryEventAppNews storyInfo = new StoryEventAppNews(upperCategoryId, infoActivity.upperCategoryName, categoryId, infoActivity.categoryName);
                        String adConfigList = infoActivity.previousPageView;

                        try {
                            // Pages opened from a push send no click_more event.
                            if (!((VipContentActivity) fragment.activity).fromPage.equals("push")) {
                                String contentTag;
                                com.bumptech.glide.d_2 ekv;
                                com.bumptech.glide.e_2 eventInfo;
                                EventCategory channelId;
                                VipContentActivity sourceActivity = (VipContentActivity) fragment.activity;

                                // The list label is chosen in a fixed order: exact fromPage values
                                // first, then a non-empty lastAdKey, then the author list, then
                                // the AI widget or last category. Moving lastAdKey earlier would
                                // relabel search, related, extended and serial arrivals.
                                if (sourceActivity.fromPage.equals("搜尋")) {
                                    contentTag = "list_" + sourceActivity.searchWord;
                                    ekv = vipArticle;
                                    eventInfo = storyInfo;
                                    channelId = storyEvent;
                                } else if (sourceActivity.fromPage.equals("相關新聞")) {
                                    contentTag = "list_相關新聞";
                                    ekv = vipArticle;
                                    eventInfo = storyInfo;
                                    channelId = storyEvent;
                                } else if (sourceActivity.fromPage.equals("延伸閱讀")) {
                                    contentTag = "list_延伸閱讀";
                                    ekv = vipArticle;
                                    eventInfo = storyInfo;
                                    channelId = storyEvent;
                                } else if (sourceActivity.fromPage.equals("系列文章")) {
                                    contentTag = "list_系列文章";
                                    ekv = vipArticle;
                                    eventInfo = storyInfo;
                                    channelId = storyEvent;
                                } else if (sourceActivity.fromPage.equals("paper")) {
                                    contentTag = "list_" + sourceActivity.paperOrder + " " + sourceActivity.paperPageName;
                                    channelId = EventCategory.newspaper_event;
                                    ekv = new Newspaper(sourceActivity.paperDate, sourceActivity.paperOrder, sourceActivity.paperPageName);
                                    eventInfo = new Paper(sourceActivity.paperOrder, sourceActivity.paperPageName);
                                } else if (!NewsGlobals.lastAdKey.equals("")) {
                                    contentTag = NewsGlobals.lastAdKey;
                                    ekv = vipArticle;
                                    eventInfo = storyInfo;
                                    channelId = storyEvent;
                                } else if (sourceActivity.isFromAuthor) {
                                    channelId = EventCategory.author_event;
                                    contentTag = "list_" + sourceActivity.authorName + "的文章";
                                    eventInfo = new AuthorListData(sourceActivity.authorId, sourceActivity.authorName);
                                    ekv = new VipArticle(String.valueOf(articleResult.getInfo().getArticleId()), articleResult.getEntity().getHeadline());
                                    // Author arrivals report NewsGlobals.lastPageView as the
                                    // previous page instead of the activity's previousPageView.
                                    adConfigList = NewsGlobals.lastPageView;
                                } else {
                                    contentTag = sourceActivity.fromPage.equals("內文頁AI_Widget")
                                            ? "list_內文頁AI_Widget" : "list_" + NewsGlobals.lastCategoryName;
                                    ekv = vipArticle;
                                    eventInfo = storyInfo;
                                    channelId = storyEvent;
                                }
                                // A plain story event becomes story_event_paper when the article
                                // is a newspaper page. Newspaper and author categories stay as
                                // they are.
                                if (channelId.equals(storyEvent) && ((VipContentActivity) fragment.activity).isNewsPaper) {
                                    channelId = EventCategory.story_event_paper;
                                }

                                tracker.trackVoteEvent(
                                        fragment.activity,
                                        EventAction.click_more,
                                        channelId,
                                        ekv,
                                        appVip,
                                        eventInfo,
                                        contentTag,
                                        articleResult.getEntity().getHeadline(),
                                        fragment.article.getInfo().getCategoryId() + "/" + fragment.article.getInfo().getArticleId(),
                                        TimeHelper.getDate(articleResult.getInfo().getPresentDate()),
                                        articleResult.getInfo().getReporter(),
                                        fragment.getTagNames(),
                                        String.valueOf(((VipContentActivity) fragment.activity).memberOnly),
                                        adConfigList,
                                        "recommendation_AI_widget",
                                        null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    VipContentActivity pageActivity = (VipContentActivity) fragment.activity;
                    // A search arrival sends its click_story event only while isFromPaper is
                    // false, then sets it to true, so later binds of the same host do not send it
                    // again.
                    if (!pageActivity.isFromPaper && pageActivity.fromPage != null && pageActivity.fromPage.equals("搜尋")) {
                        fragment.sendClickStoryEvent();
                        ((VipContentActivity) fragment.activity).isFromPaper = true;
                    } else {
                        VipContentActivity shareActivity = (VipContentActivity) fragment.activity;
                        // Pages opened from the share record send click_story with the
                        // share-record page and options. The word is "subCategoryId/articleId"
                        // from the host, and afterwards lastPageView points to the share-record
                        // page.
                        if (shareActivity.isVipShare) {
                            String headline = shareActivity.title;
                            String word = String.valueOf(((VipContentActivity) fragment.activity).subCategoryId) + "/"
                                    + String.valueOf(((VipContentActivity) fragment.activity).articleId);
                            FragmentActivity trackActivity = fragment.activity;
                            VipContentActivity trackContent = (VipContentActivity) trackActivity;
                            if (trackContent.fromPage == null) {
                                trackContent.fromPage = "";
                            }
                            ShareRecordPage ekv = ShareRecordPage.INSTANCE;
                            EventCategory storyEvent = EventCategory.story_event;
                            AppSection appVip = AppSection.app_vip;
                            ShareRecordOption storyInfo = ShareRecordOption.INSTANCE;
                            try {
                                tracker.trackVoteEvent(trackActivity, EventAction.click_story, storyEvent, ekv, appVip, storyInfo,
                                        "list_分享紀錄", headline, word, null, null, null,
                                        String.valueOf(((VipContentActivity) trackActivity).memberOnly), null, null, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            NewsGlobals.lastPageView = AnalyticsTracker.getPageUrl(ekv);
                        }
                    }
                }

                // showComment sets skipScreenView, so the bind that follows a return from comments
                // skips one screen_view and clears the flag for the next time.
                if (!fragment.skipScreenView) {
                    ArticleResult articleResult = fragment.article;
                    try {
                        EventCategory storyEvent = EventCategory.story_event;
                        VipArticle ekv = new VipArticle(String.valueOf(articleResult.getInfo().getArticleId()), articleResult.getEntity().getHeadline());
                        VipContentActivity pageActivity = (VipContentActivity) fragment.activity;
                        String contentTag;
                        // A push arrival also sends the push click event. fromPage "velleNo"
                        // selects the push-history label instead of the plain push label.
                        if (pageActivity.isPushOpen) {
                            contentTag = pageActivity.fromPage.equals("velleNo") ? "list_歷史推播" : "list_push";
                            fragment.sendPushClickEvent();
                        } else if (pageActivity.fromPage.equals("搜尋")) {
                            contentTag = "list_" + ((VipContentActivity) fragment.activity).searchWord;
                        } else if (((VipContentActivity) fragment.activity).isNewsPaper) {
                            contentTag = "list_null null";
                        } else if (((VipContentActivity) fragment.activity).fromPage.equals("相關新聞")) {
                            contentTag = "list_相關新聞";
                        } else if (((VipContentActivity) fragment.activity).fromPage.equals("延伸閱讀")) {
                            contentTag = "list_延伸閱讀";
                        } else if (((VipContentActivity) fragment.activity).fromPage.equals("系列文章")) {
                            contentTag = "list_系列文章";
                        } else if (!NewsGlobals.lastAdKey.equals("")) {
                            contentTag = NewsGlobals.lastAdKey;
                        } else {
                            // After a non-empty lastAdKey, the order is: share record, non-empty
                            // subcategory name, AI widget, and finally the last category name.
                            VipContentActivity listActivity = (VipContentActivity) fragment.activity;
                            if (listActivity.isVipShare) {
                                contentTag = "list_分享紀錄";
                            } else if (listActivity.subCategoryName != null && !listActivity.subCategoryName.equals("")) {
                                contentTag = "list_" + ((VipContentActivity) fragment.activity).subCategoryName;
                            } else if (((VipContentActivity) fragment.activity).fromPage.equals("內文頁AI_Widget")) {
                                contentTag = "list_內文頁AI_Widget";
                            } else {
                                contentTag = "list_" + NewsGlobals.lastCategoryName;
                            }
                        }

                        tracker.trackSearchEvent(
                                fragment.activity,
                                EventAction.screen_view,
                                storyEvent,
                                ekv,
                                AppSection.app_vip,
                                new StoryEventAppNews(fragment.article.getInfo().getUpperCategoryId(), fragment.article.getInfo().getUpperCategoryName(), fragment.article.getInfo().getCategoryId(), fragment.article.getInfo().getCategoryName()),
                                contentTag,
                                null,
                                articleResult.getEntity().getHeadline(),
                                null,
                                fragment.article.getInfo().getCategoryId() + "/" + fragment.article.getInfo().getArticleId(),
                                TimeHelper.getDate(articleResult.getInfo().getPresentDate()),
                                articleResult.getInfo().getReporter(),
                                fragment.getTagNames(),
                                String.valueOf(((VipContentActivity) fragment.activity).fromPage.equals("velleNo")
                                        ? fragment.article.getInfo().getMemberOnly() : ((VipContentActivity) fragment.activity).memberOnly));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    fragment.skipScreenView = false;
                }
            }
            // Called on every bind, so each bind adds another global-layout listener to the
            // header.
            fragment.registerLayoutListener();
        }
    }

    /**
     * Starts an IP check for every call, copies the article's memberOnly to the host unless it is
     * a newspaper, and only then returns when view is null. The copy therefore happens even when
     * there is no WebView to fill.
     */
    public static void loadArticleBody(VipContentFragment fragment, ArticleResult result, int pageType, WebView view) {
        VipIpCheckTask task = new VipIpCheckTask();
        task.host = new ArticleHolderCallbacks(fragment);
        task.deviceId = NewsGlobals.deviceId;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        VipContentActivity contentActivity = (VipContentActivity) fragment.activity;
        if (!contentActivity.isNewsPaper) {
            contentActivity.memberOnly = result.getInfo().getMemberOnly();
        }

        if (view == null) {
            return;
        }
        view.setOnTouchListener(new FocusTouchListener(1));
        switch (pageType) {
            // Page type 3 is the article body. It starts the host's parse trace and hands that
            // trace to ArticlePageBuilder.buildArticlePage.
            case 3: {
                ((VipContentActivity) fragment.activity).pageLoadTrace = FirebasePerformance.getInstance().newTrace("vip_content_parse");
                ((VipContentActivity) fragment.activity).pageLoadTrace.start();
                VipContentActivity pageActivity = (VipContentActivity) fragment.activity;
                // A body that embeds one specific external widget page is loaded with that
                // widget's site as the base URL. Every other body uses the default news host as
                // its base.
                if (result.getEntity().getBody() != null && result.getEntity().getBody().contains("https://tw.global.nba.com/articles/licensee_widget_play_by_play.html")) {
                    view.loadDataWithBaseURL("https://tw.global.nba.com", ArticlePageBuilder.buildArticlePage(fragment.activity, result, pageActivity.memberOnly, pageActivity.isNewsPaper, NewsGlobals.lastChannelId, pageActivity.pageLoadTrace), "text/html", "utf-8", null);
                } else {
                    view.loadDataWithBaseURL("https://news.example", ArticlePageBuilder.buildArticlePage(fragment.activity, result, pageActivity.memberOnly, pageActivity.isNewsPaper, NewsGlobals.lastChannelId, pageActivity.pageLoadTrace), "text/html", "utf-8", null);
                }
                String type = ((VipContentActivity) fragment.activity).isNewsPaper ? "paper" : "article";
                // The access level decides the wall event. STATUS_ALLOWED sends
                // impress_memberwall, STATUS_MEMBER_LOGIN or STATUS_SUBSCRIBE sends
                // impress_paywall, and any other status sends nothing.
                if (NewsGlobals.checkAccessLevel(((VipContentActivity) fragment.activity).memberOnly, fragment.activity, type, fragment.article.getInfo().getMemberFreeTime(), fragment.article.getInfo().getFreeTime()) == NewsGlobals.STATUS_ALLOWED) {
                    fragment.sendMemberwallImpression(EventAction.impress_memberwall);
                    break;
                }
                if (NewsGlobals.checkAccessLevel(((VipContentActivity) fragment.activity).memberOnly, fragment.activity, type, fragment.article.getInfo().getMemberFreeTime(), fragment.article.getInfo().getFreeTime()) != NewsGlobals.STATUS_MEMBER_LOGIN) {
                    if (NewsGlobals.checkAccessLevel(((VipContentActivity) fragment.activity).memberOnly, fragment.activity, type, fragment.article.getInfo().getMemberFreeTime(), fragment.article.getInfo().getFreeTime()) != NewsGlobals.STATUS_SUBSCRIBE) {
                        break;
                    }
                }
                fragment.sendMemberwallImpression(EventAction.impress_paywall);
                break;
            }
            case 5:
                // Page type 5 loads a bundled tag page from the app's assets.
                view.loadUrl("file:///android_asset/vip_inner_tag_page.html");
                break;
            case 6:
                // For page types 6 and 7, the "focus" mobile type builds the list from cached
                // channel files, with focus TRUE for 6 and FALSE for 7. Other types build it from
                // the host's articleResults.
                if (((VipContentActivity) fragment.activity).udnMobileType.equals("focus")) {
                    fragment.loadChannelPage(view, String.valueOf(result.getInfo().getUpperCategoryId()), Boolean.TRUE);
                    break;
                }
                // reload() follows loadDataWithBaseURL so that the WebView reloads the generated
                // page.
                view.loadDataWithBaseURL("https://news.example", ArticlePageBuilder.buildMoreNews(fragment.activity, ((VipContentActivity) fragment.activity).articleResults, fragment.article, ((VipContentActivity) fragment.activity).udnMobileType), "text/html", "utf-8", null);
                view.reload();
                break;
            case 7:
                if (((VipContentActivity) fragment.activity).udnMobileType.equals("focus")) {
                    fragment.loadChannelPage(view, String.valueOf(result.getInfo().getUpperCategoryId()), Boolean.FALSE);
                    break;
                }
                view.loadDataWithBaseURL("https://news.example", ArticlePageBuilder.buildMoreNews(fragment.activity, ((VipContentActivity) fragment.activity).articleResults, fragment.article, ((VipContentActivity) fragment.activity).udnMobileType), "text/html", "utf-8", null);
                view.reload();
                break;
            case 8:
                // Page types 8 and 9 both render the serial-article list from the host's
                // articleResults.
                view.loadDataWithBaseURL("https://news.example", ArticlePageBuilder.buildSerialNews(fragment.activity, ((VipContentActivity) fragment.activity).articleResults, fragment.article), "text/html", "utf-8", null);
                view.reload();
                break;
            case 9:
                view.loadDataWithBaseURL("https://news.example", ArticlePageBuilder.buildSerialNews(fragment.activity, ((VipContentActivity) fragment.activity).articleResults, fragment.article), "text/html", "utf-8", null);
                view.reload();
                break;
            case 10:
                // Page type 10 loads a bundled ad page. Any other page type loads nothing but
                // still gets the two clients set below.
                view.loadUrl("file:///android_asset/vip_inner_ad_page.html");
                break;
            default:
                break;
        }
        // Both clients are attached after loading has begun, and they carry the page type and
        // result so their callbacks can tell the sections apart.
        view.setWebChromeClient(new VipWebChromeClient2(fragment, pageType, result));
        view.setWebViewClient(new VipContentWebViewClient(fragment, pageType, result));
    }

    /**
     * Sends a newsroom click_story for a link. With allStory=false, the headline and list label
     * come from whichever newsroom list holds the URL; with allStory=true, the share title and the
     * newsroom label are used. Nothing is sent unless newsroomJson is set and newsroomKey is
     * non-empty.
     */
    public final void sendNewsroomShare(JSONObject jsonObject, String articleKey, boolean allStory, String url, String title) {
        // This constant fills both category ids of the event and is the prefix of the
        // "8799/<articleKey>" content id.
        Integer newsroomCategoryId = 8799;
        try {
            String key = "";
            if (newsroomJson != null && !newsroomKey.equals("")) {
                JSONObject share = jsonObject.getJSONObject("share");
                EventCategory eventCategory = EventCategory.newsroom_event;
                String headline;
                String listName;
                if (!allStory) {
                    JSONArray achievementArray = newsroomJson.getJSONObject("achievement").getJSONArray("articles");
                    headline = title;
                    listName = "";
                    // Scans the whole achievement list and then the whole review list. A later
                    // match overwrites an earlier one, so a URL found in both ends up with the
                    // review label and headline.
                    for (int i = 0; i < achievementArray.length(); i++) {
                        if (url.equals(achievementArray.getJSONObject(i).getJSONObject("info").getString("url"))) {
                            NewsGlobals.lastAdKey = "list_調查成果";
                            headline = achievementArray.getJSONObject(i).getJSONObject("entity").getString("headline");
                            listName = "list_調查成果";
                        }
                    }
                    JSONArray reviewArray = newsroomJson.getJSONObject("theme").getJSONArray("review");
                    for (int i = 0; i < reviewArray.length(); i++) {
                        if (url.equals(reviewArray.getJSONObject(i).getJSONObject("info").getString("url"))) {
                            NewsGlobals.lastAdKey = "list_推薦閱讀";
                            headline = reviewArray.getJSONObject(i).getJSONObject("entity").getString("headline");
                            listName = "list_推薦閱讀";
                        }
                    }
                    // No list match falls back to the channel list. key is the text after
                    // "/newsroom_num/" in the URL; for example, ".../newsroom_num/42" gives "42",
                    // and the headline of the channel whose share link ends in the same number is
                    // used.
                    if (listName.equals("")) {
                        for (int i = 0; i < channelList.length(); i++) {
                            if (url.contains("/newsroom_num/")) {
                                key = url.split("/newsroom_num/")[1];
                            }
                            // A channel link without "newsroom_num/" makes split(...)[1] throw.
                            // The catch block then ends the method and no event is sent.
                            if (key.equals(channelList.getJSONObject(i).getJSONObject("share").getString("link").split("newsroom_num/")[1])) {
                                headline = channelList.getJSONObject(i).getJSONObject("share").getString("title");
                            }
                        }
                        NewsGlobals.lastAdKey = "list_看更多議題";
                        listName = "list_看更多議題";
                    }
                } else {
                    headline = share.getString("title");
                    listName = "list_開放編輯室";
                }
                // The whole-newsroom case reports a channel index for the last category. The
                // single-link case reports an article built from articleKey and the share title.
                com.bumptech.glide.d_2 ekv = allStory ? new VipChannelIndex(NewsGlobals.lastCategoryName) : new VipArticle(articleKey, share.getString("title"));
                AnalyticsTracker.INSTANCE.trackEvent(activity, EventAction.click_story, eventCategory, ekv, AppSection.app_vip, new StoryEventAppNews(newsroomCategoryId, "開放編輯室", newsroomCategoryId, "開放編輯室"),
                        listName, null, null, headline, null, "8799/" + articleKey,
                        null, null, null, null, null, null,
                        null, null, null, null, null, null,
                        null, null, null, null, false, null,
                        headline, null, null, null, null, null,
                        null, null, null, null, null);
                // Only the whole-newsroom case moves lastPageView to the channel index page.
                if (allStory) {
                    NewsGlobals.lastPageView = AnalyticsTracker.getPageUrl(new NewsChannelIndex(NewsGlobals.lastCategoryName));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendSaveArticleEvent(Boolean isAiBox) {
        ArticleResult result = this.article;
        try {
            String contentTag = "list_文章頁";
            String articleId = "閱讀輔助";
            // isAiBox=true switches the fixed list and button labels to the AI widget ones. A null
            // Boolean throws on unboxing here, and the catch block absorbs it.
            if (isAiBox) {
                articleId = "AI_Widget";
                contentTag = "list_內文頁AI_Widget";
            }
            AnalyticsTracker.INSTANCE.trackStoryEvent(
                    this.activity,
                    EventAction.click_save_article,
                    EventCategory.story_event,
                    new VipArticle(String.valueOf(result.getInfo().getArticleId()), result.getEntity().getHeadline()),
                    AppSection.app_vip,
                    new StoryEventAppNews(this.article.getInfo().getUpperCategoryId(), this.article.getInfo().getUpperCategoryName(), this.article.getInfo().getCategoryId(), this.article.getInfo().getCategoryName()),
                    contentTag,
                    result.getEntity().getHeadline(),
                    this.article.getInfo().getCategoryId() + "/" + this.article.getInfo().getArticleId(),
                    TimeHelper.getDate(result.getInfo().getPresentDate()),
                    result.getInfo().getReporter(),
                    this.getTagNames(),
                    String.valueOf(((VipContentActivity) this.activity).memberOnly),
                    articleId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * expired is the duration label passed by applyTimeSpan, "7天" or "30天", and it is sent
     * unchanged in the event's detail slot.
     */
    public final void sendStopAiPromoEvent(String expired) {
        ArticleResult result = this.article;
        try {
            AnalyticsTracker.INSTANCE.trackSearchEvent(this.activity, EventAction.click_stopaipromo, EventCategory.story_event, new VipArticle(String.valueOf(result.getInfo().getArticleId()), result.getEntity().getHeadline()), AppSection.app_vip, new StoryEventAppNews(this.article.getInfo().getUpperCategoryId(), this.article.getInfo().getUpperCategoryName(), this.article.getInfo().getCategoryId(), this.article.getInfo().getCategoryName()), null, expired, result.getEntity().getHeadline(), null, this.article.getInfo().getCategoryId() + "/" + this.article.getInfo().getArticleId(), TimeHelper.getDate(result.getInfo().getPresentDate()), result.getInfo().getReporter(), this.getTagNames(), String.valueOf(((VipContentActivity) this.activity).memberOnly));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the click_story that records how the reader reached the article, with the list label
     * chosen in the same order bindArticle uses. Push and search arrivals return early without an
     * event.
     */
    public final void sendClickStoryEvent() {
        AppSection appNews = AppSection.app_vip;
        VipContentActivity contentActivity = (VipContentActivity) this.activity;
        if (contentActivity.fromPage == null) {
            contentActivity.fromPage = "";
        }
        ArticleResult result = this.article;
        VipArticle vipArticle = new VipArticle(contentActivity.articleIdText, contentActivity.headline);
        Integer upperCategoryId = Integer.valueOf(contentActivity.upperCategoryId);
        Integer categoryId = Integer.valueOf(((VipContentActivity) this.activity).categoryId);
        EventCategory storyEvent = EventCategory.story_event;
        VipContentActivity infoActivity = (VipContentActivity) this.activity;
        com.bumptech.glide.e_2 storyInfo = new StoryEventAppNews(upperCategoryId, infoActivity.upperCategoryName, categoryId, infoActivity.categoryName);
        String adConfigList = infoActivity.previousPageView;

        try {
            // Search arrivals are skipped here because bindArticle reports them through its own
            // guarded branch.
            if (((VipContentActivity) this.activity).fromPage.equals("push")
                    || ((VipContentActivity) this.activity).fromPage.equals("搜尋")) {
                return;
            }

            String using;
            com.bumptech.glide.d_2 ekv;
            EventCategory eventCategory;

            if (((VipContentActivity) this.activity).fromPage.equals("相關新聞")) {
                using = "list_相關新聞";
                ekv = vipArticle;
                eventCategory = storyEvent;
            } else if (((VipContentActivity) this.activity).fromPage.equals("延伸閱讀")) {
                using = "list_延伸閱讀";
                ekv = vipArticle;
                eventCategory = storyEvent;
            } else if (((VipContentActivity) this.activity).fromPage.equals("系列文章")) {
                using = "list_系列文章";
                ekv = vipArticle;
                eventCategory = storyEvent;
            } else if (((VipContentActivity) this.activity).fromPage.equals("paper")) {
                VipContentActivity paperActivity = (VipContentActivity) this.activity;
                using = "list_" + paperActivity.paperOrder + " " + paperActivity.paperPageName;
                eventCategory = EventCategory.newspaper_event;
                ekv = new Newspaper(paperActivity.paperDate, paperActivity.paperOrder, paperActivity.paperPageName);
                storyInfo = new Paper(paperActivity.paperOrder, paperActivity.paperPageName);
            } else if (!NewsGlobals.lastAdKey.equals("")) {
                using = NewsGlobals.lastAdKey;
                ekv = vipArticle;
                eventCategory = storyEvent;
            } else if (((VipContentActivity) this.activity).isFromAuthor) {
                eventCategory = EventCategory.author_event;
                using = "list_" + ((VipContentActivity) this.activity).authorName + "的文章";
                storyInfo = new AuthorListData(((VipContentActivity) this.activity).authorId, ((VipContentActivity) this.activity).authorName);
                ekv = new VipArticle(String.valueOf(result.getInfo().getArticleId()), result.getEntity().getHeadline());
                adConfigList = NewsGlobals.lastPageView;
            } else {
                using = ((VipContentActivity) this.activity).fromPage.equals("內文頁AI_Widget")
                        ? "list_內文頁AI_Widget" : "list_" + NewsGlobals.lastCategoryName;
                ekv = vipArticle;
                eventCategory = storyEvent;
            }
            // Only a plain story event is upgraded to story_event_paper for newspaper pages. The
            // newspaper and author categories stay as they are.
            EventCategory category = eventCategory.equals(storyEvent) && ((VipContentActivity) this.activity).isNewsPaper ? EventCategory.story_event_paper : eventCategory;

            AnalyticsTracker.INSTANCE.trackVoteEvent(
                    this.activity,
                    EventAction.click_story,
                    category,
                    ekv,
                    appNews,
                    storyInfo,
                    using,
                    result.getEntity().getHeadline(),
                    this.article.getInfo().getCategoryId() + "/" + this.article.getInfo().getArticleId(),
                    TimeHelper.getDate(result.getInfo().getPresentDate()),
                    result.getInfo().getReporter(),
                    this.getTagNames(),
                    String.valueOf(((VipContentActivity) this.activity).memberOnly),
                    adConfigList,
                    null,
                    null
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a click on a related link. The target's ids are parsed from the URL's last two path
     * segments, while the event object stays the current article; search arrivals return without
     * an event.
     */
    public final void sendRelatedClickEvent(String title, String url) {
        ArticleResult result = this.article;
        VipContentActivity contentActivity = (VipContentActivity) this.activity;
        String articleIdText = contentActivity.articleIdText;
        String headline = contentActivity.headline;
        EventCategory storyEvent = EventCategory.story_event;
        AppSection appNews = AppSection.app_news;
        VipContentActivity infoActivity = (VipContentActivity) this.activity;
        String upperCategoryName = infoActivity.upperCategoryName;
        String categoryName = infoActivity.categoryName;
        try {
            String[] parts = url.toString().split("/");
            int subCategoryId = -1;
            int articleId;
            if (parts.length >= 2) {
                try {
                    int value = Integer.valueOf(parts[parts.length - 2]);
                    String articleIdString = parts[parts.length - 1];
                    articleId = articleIdString.contains("?") ? Integer.valueOf(articleIdString.split("\\?")[0]).intValue()
                            : Integer.valueOf(parts[parts.length - 1]).intValue();
                    subCategoryId = value;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    articleId = -1;
                }
            } else {
                articleId = -1;
            }
            String listPage;
            // Push arrivals switch the category to push_event. Unlike the other chains, a
            // non-empty lastAdKey is checked here before the "paper" case.
            if (((VipContentActivity) this.activity).fromPage.equals("push")) {
                listPage = "list_push";
                storyEvent = EventCategory.push_event;
            } else {
                if (((VipContentActivity) this.activity).fromPage.equals("搜尋")) {
                    return;
                }
                if (((VipContentActivity) this.activity).fromPage.equals("相關新聞")) {
                    listPage = "list_相關新聞";
                } else if (((VipContentActivity) this.activity).fromPage.equals("延伸閱讀")) {
                    listPage = "list_延伸閱讀";
                } else if (((VipContentActivity) this.activity).fromPage.equals("系列文章")) {
                    listPage = "list_系列文章";
                } else if (!NewsGlobals.lastAdKey.equals("")) {
                    listPage = NewsGlobals.lastAdKey;
                } else if (((VipContentActivity) this.activity).fromPage.equals("paper")) {
                    listPage = "list_" + ((VipContentActivity) this.activity).paperOrder + " " + ((VipContentActivity) this.activity).paperPageName;
                    storyEvent = EventCategory.newspaper_event;
                    FragmentActivity paperActivity = this.activity;
                    String paperOrder = ((VipContentActivity) paperActivity).paperOrder;
                    String paperPageName = ((VipContentActivity) paperActivity).paperPageName;
                } else {
                    listPage = ((VipContentActivity) this.activity).fromPage.equals("內文頁AI_Widget")
                            ? "list_內文頁AI_Widget" : "list_" + NewsGlobals.lastCategoryName;
                }
            }
            EventCategory category = storyEvent.equals(EventCategory.story_event) && ((VipContentActivity) this.activity).isNewsPaper ? EventCategory.story_event_paper : storyEvent;
            VipArticle ekv = new VipArticle(String.valueOf(result.getInfo().getArticleId()), result.getEntity().getHeadline());

            AnalyticsTracker.INSTANCE.trackSearchEvent(
                    this.activity,
                    EventAction.click_story,
                    category,
                    ekv,
                    AppSection.app_vip,
                    new StoryEventAppNews(this.article.getInfo().getUpperCategoryId(), this.article.getInfo().getUpperCategoryName(), this.article.getInfo().getCategoryId(), this.article.getInfo().getCategoryName()),
                    listPage,
                    null,
                    title,
                    null,
                    subCategoryId + "/" + articleId,
                    null,
                    null,
                    null,
                    String.valueOf(((VipContentActivity) this.activity).memberOnly));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendPushClickEvent() {
        ArticleResult result = this.article;
        // fromPage "velleNo" marks an arrival from the push history. That case reports
        // drawer_event, app_other, the push-history options, no recId and the article's own
        // memberOnly; a normal push reports push_event, app_vip, category info and the host's
        // recId.
        boolean isHistory = ((VipContentActivity) this.activity).fromPage.equals("velleNo");
        try {
            String recId = ((VipContentActivity) this.activity).recId;
            VipArticle ekv = new VipArticle(String.valueOf(result.getInfo().getArticleId()), result.getEntity().getHeadline());
            String contentTag = isHistory ? "list_歷史推播" : "list_push";
            com.bumptech.glide.e_2 storyInfo;
            if (isHistory) {
                storyInfo = PushHistoryOption.INSTANCE;
            } else {
                storyInfo = new StoryEventAppNews(this.article.getInfo().getUpperCategoryId(), this.article.getInfo().getUpperCategoryName(), this.article.getInfo().getCategoryId(), this.article.getInfo().getCategoryName());
            }
            AnalyticsTracker.INSTANCE.trackVoteEvent(
                    this.activity,
                    EventAction.click_story,
                    isHistory ? EventCategory.drawer_event : EventCategory.push_event,
                    ekv,
                    isHistory ? AppSection.app_other : AppSection.app_vip,
                    storyInfo,
                    contentTag,
                    result.getEntity().getHeadline(),
                    this.article.getInfo().getCategoryId() + "/" + this.article.getInfo().getArticleId(),
                    TimeHelper.getDate(result.getInfo().getPresentDate()),
                    result.getInfo().getReporter(),
                    this.getTagNames(),
                    String.valueOf(((VipContentActivity) this.activity).fromPage.equals("velleNo")
                            ? this.article.getInfo().getMemberOnly() : ((VipContentActivity) this.activity).memberOnly),
                    null, null, isHistory ? null : recId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a share action to a label and panel pair of fixed strings. "share_icon" sets only the
     * panel; "creat_share_link", "copy" and "share_now" share one panel with their own labels;
     * "history_share_now" switches to member_event; any other action sends empty strings.
     */
    public final void sendShareClickEvent(String action) {
        ArticleResult result = this.article;
        try {
            EventCategory storyEvent = EventCategory.story_event;
            String panel;
            String label;
            if (!action.equals("share_icon")) {
                if (action.equals("creat_share_link")) {
                    label = "\u7522\u751f\u9023\u7d50";
                    panel = "\u5206\u4eab\u984d\u5ea6\u9762\u677f";
                } else if (action.equals("copy")) {
                    label = "\u8907\u88fd\u9023\u7d50icon";
                    panel = "\u5206\u4eab\u984d\u5ea6\u9762\u677f";
                } else if (!action.equals("share_now")) {
                    if (action.equals("history_share_now")) {
                        panel = "\u5206\u4eab\u7d00\u9304";
                        storyEvent = EventCategory.member_event;
                        label = "";
                    } else {
                        label = "";
                        panel = "";
                    }
                } else {
                    label = "\u7acb\u5373\u5206\u4eab";
                    panel = "\u5206\u4eab\u984d\u5ea6\u9762\u677f";
                }
            } else {
                panel = "\u95b1\u8b80\u8f14\u52a9";
                label = "";
            }
            AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
            FragmentActivity fragmentActivity = this.activity;
            EventAction share = EventAction.share;
            VipArticle ekv = new VipArticle(String.valueOf(result.getInfo().getArticleId()), result.getEntity().getHeadline());
            AppSection appNews = AppSection.app_news;
            tracker.trackVipEvent(fragmentActivity, share, storyEvent, ekv,
                    new StoryEventAppNews(this.article.getInfo().getUpperCategoryId(), this.article.getInfo().getUpperCategoryName(), this.article.getInfo().getCategoryId(), this.article.getInfo().getCategoryName()),
                    label,
                    result.getEntity().getHeadline(),
                    this.article.getInfo().getCategoryId() + "/" + this.article.getInfo().getArticleId(),
                    TimeHelper.getDate(result.getInfo().getPresentDate()),
                    result.getInfo().getReporter(),
                    this.getTagNames(),
                    String.valueOf(((VipContentActivity) this.activity).memberOnly),
                    panel,
                    "\u597d\u53cb\u8a66\u95b1",
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a login event that carries the member login page URL and the caller's source label.
     */
    public final void sendLoginPageEvent(String source) {
        try {
            AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
            FragmentActivity fragmentActivity = this.activity;
            EventAction screenView = EventAction.screen_view;
            tracker.trackLogin(fragmentActivity, EventCategory.story_event,
                    new VipArticle(String.valueOf(article.getInfo().getArticleId()), article.getEntity().getHeadline()),
                    AppSection.app_vip,
                    new StoryEventAppNews(article.getInfo().getUpperCategoryId(), article.getInfo().getUpperCategoryName(), article.getInfo().getCategoryId(), article.getInfo().getCategoryName()),
                    article.getEntity().getHeadline(),
                    article.getInfo().getCategoryId() + "/" + article.getInfo().getArticleId(),
                    TimeHelper.getDate(article.getInfo().getPresentDate()),
                    article.getInfo().getReporter(),
                    getTagNames(),
                    String.valueOf(((VipContentActivity) this.activity).memberOnly),
                    AnalyticsTracker.getPageUrl(MemberLoginPage.INSTANCE),
                    source);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendMemberScreenView(String memberType) {
        ArticleResult result = this.article;
        // Sets lastPageView to the current story first. After the event is sent, lastPageView is
        // overwritten with the member page chosen below.
        setLastViewedStory();

        try {
            EventCategory infoType = EventCategory.member_event;
            com.bumptech.glide.d_2 ekv;
            com.bumptech.glide.e_2 storyInfo;
            // "規則說明" selects the rules page and its options; any other value selects the
            // share-record page and its options.
            if (memberType.equals("規則說明")) {
                ekv = FriendTrialRulesPage.INSTANCE;
                storyInfo = FriendTrialRulesOption.INSTANCE;
            } else {
                ekv = ShareRecordPage.INSTANCE;
                storyInfo = ShareRecordOption.INSTANCE;
            }
            String contentTag;
            // Same label order as the screen_view in bindArticle, except that push always gives
            // "list_push" and there is no share-record or subcategory step.
            if (((VipContentActivity) this.activity).isPushOpen) {
                contentTag = "list_push";
            } else if (((VipContentActivity) this.activity).fromPage.equals("搜尋")) {
                contentTag = "list_" + ((VipContentActivity) this.activity).searchWord;
            } else if (((VipContentActivity) this.activity).isNewsPaper) {
                contentTag = "list_null null";
            } else if (((VipContentActivity) this.activity).fromPage.equals("相關新聞")) {
                contentTag = "list_相關新聞";
            } else if (((VipContentActivity) this.activity).fromPage.equals("延伸閱讀")) {
                contentTag = "list_延伸閱讀";
            } else if (((VipContentActivity) this.activity).fromPage.equals("系列文章")) {
                contentTag = "list_系列文章";
            } else if (!NewsGlobals.lastAdKey.equals("")) {
                contentTag = NewsGlobals.lastAdKey;
            } else if (((VipContentActivity) this.activity).fromPage.equals("內文頁AI_Widget")) {
                contentTag = "list_內文頁AI_Widget";
            } else {
                contentTag = "list_" + NewsGlobals.lastCategoryName;
            }

            AnalyticsTracker.INSTANCE.trackSearchEvent(
                    this.activity,
                    EventAction.screen_view,
                    infoType,
                    ekv,
                    AppSection.app_vip,
                    storyInfo,
                    contentTag,
                    null,
                    result.getEntity().getHeadline(),
                    null,
                    this.article.getInfo().getCategoryId() + "/" + this.article.getInfo().getArticleId(),
                    TimeHelper.getDate(result.getInfo().getPresentDate()),
                    result.getInfo().getReporter(),
                    this.getTagNames(),
                    String.valueOf(((VipContentActivity) this.activity).memberOnly));

            NewsGlobals.lastPageView = AnalyticsTracker.getPageUrl(ekv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendPaywallImpression(String impression, String loginUser, String paywall) {
        try {
            EventAction screenView = EventAction.screen_view;
            // "login" and "iab" both send click_member_exclusive; any other value sends
            // impress_paywall. loginUser and paywall go into fixed positions of the long argument
            // list.
            EventAction eventAction = impression.equals("login") ? EventAction.click_member_exclusive
                    : impression.equals("iab") ? EventAction.click_member_exclusive : EventAction.impress_paywall;

            AnalyticsTracker.INSTANCE.trackEvent(activity, eventAction, EventCategory.story_event, new VipArticle(String.valueOf(article.getInfo().getArticleId()), article.getEntity().getHeadline()), AppSection.app_vip, new StoryEventAppNews(article.getInfo().getUpperCategoryId(), article.getInfo().getUpperCategoryName(), article.getInfo().getCategoryId(), article.getInfo().getCategoryName()), null, loginUser, null, article.getEntity().getHeadline(), null, article.getInfo().getCategoryId() + "/" + article.getInfo().getArticleId(), TimeHelper.getDate(article.getInfo().getPresentDate()), article.getInfo().getReporter(), getTagNames(), String.valueOf(((VipContentActivity) activity).memberOnly), null, null, null, null, null, null, null, null, paywall, null, null, null, false, null, null, null, null, null, null, null, null, null, null, null, article.getEntity().getImpressPaywallSummary());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendAiPromoView() {
        ArticleResult result = this.article;
        try {
            AnalyticsTracker.INSTANCE.trackSearchEvent(
                    this.activity,
                    EventAction.view_aipromo,
                    EventCategory.story_event,
                    new VipArticle(String.valueOf(result.getInfo().getArticleId()), result.getEntity().getHeadline()),
                    AppSection.app_vip,
                    new StoryEventAppNews(this.article.getInfo().getUpperCategoryId(), this.article.getInfo().getUpperCategoryName(), this.article.getInfo().getCategoryId(), this.article.getInfo().getCategoryName()),
                    null,
                    null,
                    result.getEntity().getHeadline(),
                    null,
                    this.article.getInfo().getCategoryId() + "/" + this.article.getInfo().getArticleId(),
                    TimeHelper.getDate(result.getInfo().getPresentDate()),
                    result.getInfo().getReporter(),
                    this.getTagNames(),
                    String.valueOf(((VipContentActivity) this.activity).memberOnly));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller picks impress_memberwall or impress_paywall. The event also carries the article's
     * paywall summary in its last argument.
     */
    public final void sendMemberwallImpression(EventAction impression) {
        try {
            AnalyticsTracker.INSTANCE.trackEvent(activity, 
                    impression,
                    EventCategory.story_event,
                    new VipArticle(String.valueOf(article.getInfo().getArticleId()),
                            article.getEntity().getHeadline()),
                    AppSection.app_vip,
                    new StoryEventAppNews(article.getInfo().getUpperCategoryId(),
                            article.getInfo().getUpperCategoryName(),
                            article.getInfo().getCategoryId(),
                            article.getInfo().getCategoryName()),
                    null,
                    null,
                    null,
                    article.getEntity().getHeadline(),
                    null, article.getInfo().getCategoryId() + "/" + article.getInfo().getArticleId(),
                    TimeHelper.getDate(article.getInfo().getPresentDate()),
                    article.getInfo().getReporter(),
                    getTagNames(),
                    String.valueOf(((VipContentActivity) activity).memberOnly),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null, null, false, null, null, null, null, null, null,
                    null, null, null, null, null,
                    article.getEntity().getImpressPaywallSummary());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendMemberLoginEvent(int stepID) {
        EventAction eventAction = EventAction.click_member_exclusive;
        // Sends nothing unless NewsGlobals.lastPageUrl parses to JSON and an article is loaded. A
        // missing "products" array throws JSONException, which the catch block absorbs.
        JSONObject jsonObject = ArticlePageBuilder.parseJsonObject(NewsGlobals.lastPageUrl);
        if (jsonObject != null) {
            ArticleResult result = this.article;
            if (result != null) {
                try {
                    AnalyticsTracker.INSTANCE.trackEvent(activity, eventAction, EventCategory.story_event,
                            new VipArticle(String.valueOf(result.getInfo().getArticleId()), article.getEntity().getHeadline()),
                            AppSection.app_vip,
                            new StoryEventAppNews(article.getInfo().getUpperCategoryId(), article.getInfo().getUpperCategoryName(), article.getInfo().getCategoryId(), article.getInfo().getCategoryName()),
                            null,
                            stepID == 3 ? "paywall_login" : "memberwall_login",
                            null,
                            article.getEntity().getHeadline(),
                            null, article.getInfo().getCategoryId() + "/" + article.getInfo().getArticleId(),
                            TimeHelper.getDate(article.getInfo().getPresentDate()),
                            article.getInfo().getReporter(),
                            getTagNames(),
                            String.valueOf(((VipContentActivity) activity).memberOnly),
                            null,
                            stepID == 0 ? null : jsonObject.getJSONArray("products").length() == 1 ? "single_plan" : "double_plan",
                            null,
                            null,
                            null,
                            null,
                            null, null,
                            ((VipContentActivity) activity).isNewsPaper ? "App_範例報報紙新聞" : "App_範例報新聞",
                            null,
                            null,
                            null, false,
                            null, null, null, null, null, null, null,
                            null, null, null,
                            null, article.getEntity().getImpressPaywallSummary());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds a new global-layout listener to the header each time. It is called from bindArticle and
     * from every branch of applyTextSize.
     */
    public final void registerLayoutListener() {
        headerData.getViewTreeObserver().addOnGlobalLayoutListener(new androidx.appcompat.view.menu.HeaderHeightListener(this, 2));
    }

    /**
     * i is a day count, 7 or 30 from applyTimeSpan. The bar is hidden and the task started only
     * for a logged-in user with a non-empty memberUm2; otherwise nothing happens.
     */
    public final void loadPromoList(int i) {
        try {
            if (NewsGlobals.isLoggedIn && !NewsGlobals.memberUm2.equals("")) {
                aiBottomBar.setVisibility(View.GONE);

                RecommendSetTask task = new RecommendSetTask(NewsGlobals.memberUm2, i);
                task.callback = new AdUtils(19);
                task.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first entry, in array order, whose "ad_target" fits the user. 0 means logged
     * out, 1 a logged-in free member, 2 a logged-in paid member, 3 any logged-in user, 4 anyone,
     * and 5 logged out or free. No match, or an empty array, returns a new empty JSONObject.
     */
    public final JSONObject pickAdTarget(JSONArray adArray) throws JSONException {
        JSONObject adObject = new JSONObject();
        FragmentActivity fragmentActivity = this.activity;
        // A missing member type counts as "0", the free case.
        String memberType = fragmentActivity.getSharedPreferences(fragmentActivity.getString(R.string.sp_account_data), Context.MODE_PRIVATE)
                .getString(this.activity.getString(R.string.sp_member_type), "0");
        for (int i = 0; i < adArray.length(); i++) {
            // An entry without "ad_target" throws JSONException out of this method. Unknown target
            // values are skipped.
            switch (adArray.getJSONObject(i).getInt("ad_target")) {
                case 0:
                    if (!NewsGlobals.isLoggedIn) {
                        adObject = adArray.getJSONObject(i);
                        return adObject;
                    }
                    break;
                case 1:
                    if (NewsGlobals.isLoggedIn && memberType.equals("0")) {
                        adObject = adArray.getJSONObject(i);
                        return adObject;
                    }
                    break;
                case 2:
                    if (NewsGlobals.isLoggedIn && memberType.equals("1")) {
                        adObject = adArray.getJSONObject(i);
                        return adObject;
                    }
                    break;
                case 3:
                    if (NewsGlobals.isLoggedIn) {
                        adObject = adArray.getJSONObject(i);
                        return adObject;
                    }
                    break;
                case 4:
                    adObject = adArray.getJSONObject(i);
                    return adObject;
                case 5:
                    if (!NewsGlobals.isLoggedIn || memberType.equals("0")) {
                        adObject = adArray.getJSONObject(i);
                        return adObject;
                    }
                    break;
            }
        }
        return adObject;
    }

    public final void copyArticleLink() {
        try {
            // The copy-link event is sent before the URL is resolved, so it is sent even when
            // nothing is copied.
            this.sendCopyLinkEvent();
            String urlArticle;
            // The URL comes from the article, then from the "info_url" argument. If both are
            // missing, the clipboard and dialog are left untouched.
            if (article != null && article.getInfo() != null) {
                urlArticle = article.getInfo().getUrl();
            } else if (this.getArguments() != null && this.getArguments().getString("info_url") != null) {
                urlArticle = this.getArguments().getString("info_url");
            } else {
                urlArticle = null;
            }
            if (urlArticle != null) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("Article URL", urlArticle));
                    StatusDialogFragment dialog = StatusDialogFragment.newInstance(R.mipmap.icon_tick_toast, this.getString(R.string.menu_copy_link_dialog));
                    dialog.show(this.requireActivity().getSupportFragmentManager(), "Dialog");
                    dialog.dismissListener = new AdSdkBridge(19);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startPurchase(String productID) {
        SubscriptionManager helper = ((VipContentActivity) activity).pageHelper;
        // The purchase callback is registered before the billing flow starts, so the result is
        // delivered to a PurchaseCallback that holds this product id.
        helper.setPurchaseCallback(new PurchaseCallback(this, productID, 2));
        try {
            helper.getBillingManager().launchBillingFlow(helper.getActivity(), productID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!Objects.equals(pendingProduct, "")) {
            pendingProduct = "";
        }
    }

    /**
     * Joins the tag names with ",". For example, tags a, b and c give "a,b,c", and a single tag
     * gives "a". A null tag list or any exception returns "".
     */
    public final String getTagNames() {
        try {
            String symbol = ",";
            if (article.getTagLists() != null) {
                ArrayList tagList = article.getTagLists();
                if (tagList.size() == 1) {
                    symbol = "";
                }
                String tagStrings = "";
                for (int i = 0; i < tagList.size(); i++) {
                    if (i != tagList.size() - 1) {
                        tagStrings = tagStrings + ((ArticleResult.TagList) tagList.get(i)).getTagName() + symbol;
                    } else {
                        tagStrings = tagStrings + ((ArticleResult.TagList) tagList.get(i)).getTagName();
                    }
                }
                return tagStrings;
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the more-news page from cached files. It reads category/channel_1, takes the "code"
     * of the first entry whose fileName contains itemId, then reads channels/<code>list and
     * renders it with buildMoreNews.
     */
    public final void loadChannelPage(WebView webView, String itemId, Boolean focus) {
        try {
            File homeCacheDir = new File(this.activity.getCacheDir() + "/category/");
            String homeCachePath = this.activity.getCacheDir() + "/category/";
            boolean exists = homeCacheDir.exists();
            String channelsResult = "[]";
            String homeResult;
            // A missing category directory gives "[]", and the method ends without loading
            // anything into the WebView.
            if (exists) {
                StringBuilder builder = new StringBuilder();
                try {
                    BufferedReader reader = new BufferedReader(new FileReader(new File(homeCachePath, "channel_1")));
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        builder.append(line);
                    }
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                homeResult = builder.toString();
            } else {
                homeResult = "[]";
            }
            JSONArray homeTotalList = new JSONArray(homeResult);
            if (homeTotalList.length() != 0) {
                String homeFileName = "";
                for (int k = 0; k < homeTotalList.length(); k++) {
                    // The match is a substring test, so itemId "12" also matches a fileName
                    // containing "123". The first match in file order wins, and no match leaves
                    // the code empty so the file read is "list".
                    if (homeTotalList.getJSONObject(k).has("fileName")
                            && homeTotalList.getJSONObject(k).getString("fileName").contains(itemId)) {
                        homeTotalList.getJSONObject(k).getString("fileName");
                        homeFileName = homeTotalList.getJSONObject(k).getString("code");
                        break;
                    }
                }
                isNetworkAvailable();
                File cacheDir = new File(this.activity.getCacheDir() + "/channels/");
                String cachePath = this.activity.getCacheDir() + "/channels/";
                // If the channels directory is missing, nothing is loaded. If the file read fails,
                // channelsResult stays "[]" and an empty list page is built.
                if (cacheDir.exists()) {
                    StringBuilder builder = new StringBuilder();
                    try {
                        BufferedReader reader = new BufferedReader(new FileReader(new File(cachePath, homeFileName + "list")));
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            builder.append(line);
                        }
                        reader.close();
                        channelsResult = builder.toString();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    JSONArray totalList = new JSONArray(channelsResult);
                    for (int i = 0; i < totalList.length(); i++) {
                        if (totalList.getJSONObject(i).has("photoList")) {
                            // An empty "weight" string is replaced by 0 before parsing, because
                            // the list is then converted into ArticleResult objects by Gson.
                            if (totalList.getJSONObject(i).getJSONObject("photoList").has("weight")
                                    && totalList.getJSONObject(i).getJSONObject("photoList").getString("weight").isEmpty()) {
                                totalList.getJSONObject(i).getJSONObject("photoList").put("weight", 0);
                            }
                            // A single photo object is wrapped into an array
                            if (totalList.getJSONObject(i).get("photoList") instanceof JSONObject) {
                                JSONObject photoList = totalList.getJSONObject(i).getJSONObject("photoList");
                                JSONArray withThumb = new JSONArray();
                                withThumb.put(photoList);
                                totalList.getJSONObject(i).put("photoList", withThumb);
                            }
                        }
                    }
                    Gson gson = new Gson();
                    // The list type comes from a TypeToken-style subclass so that Gson keeps the
                    // element type of the ArrayList.
                    Type type = new ArticleResultListTypeDefault().getType();
                    ArrayList articlesList = (ArrayList) gson.fromJson(totalList.toString(), type);
                    FragmentActivity fragmentActivity = this.activity;
                    ArticleResult articleResult = this.article;
                    int memberOnly = ((VipContentActivity) fragmentActivity).memberOnly;
                    webView.loadDataWithBaseURL("https://news.example", ArticlePageBuilder.buildMoreNews(fragmentActivity, articlesList, articleResult, ((VipContentActivity) fragmentActivity).udnMobileType), "text/html", "utf-8", null);
                    webView.reload();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the app account, falling back to the web account only when the app account is missing.
     * Any account with member type "1" gives the paid-member label, any other account the member
     * label, and no account the logged-out label; onCreateView sends the result as the auth_type
     * cookie.
     */
    public final String getLoginStatus() {
        FragmentActivity fragmentActivity = this.activity;
        SharedPreferences preferences = fragmentActivity.getSharedPreferences(fragmentActivity.getString(R.string.sp_account_data), Context.MODE_PRIVATE);
        String account = preferences.getString(this.activity.getString(R.string.sp_currentAccount), null);
        String webAccount = preferences.getString(this.activity.getString(R.string.sp_currentWebAccount), null);
        String memberType = preferences.getString(this.activity.getString(R.string.sp_member_type), "0");
        if ((account == null && webAccount != null ? webAccount : account) != null) {
            if (memberType.equals("1")) {
                return "已登入_付費會員";
            }
            return "已登入_會員";
        }
        return "未登入";
    }

    /**
     * Points lastPageView at the page being left: the newspaper article page for "paper" arrivals,
     * the newsroom page under category navigation, or the article page otherwise.
     */
    public final void setLastViewedStory() {
        try {
            FragmentActivity fragmentActivity = this.activity;
            if (((VipContentActivity) fragmentActivity).fromPage == null) {
                ((VipContentActivity) fragmentActivity).fromPage = "";
            }
            if (((VipContentActivity) fragmentActivity).fromPage.equals("paper")) {
                VipContentActivity paperActivity = (VipContentActivity) this.activity;
                NewsGlobals.lastPageView = AnalyticsTracker.getPageUrl(new NewspaperArticle(paperActivity.paperDate, paperActivity.paperOrder, paperActivity.paperPageName, String.valueOf(this.article.getInfo().getArticleId()), this.article.getEntity().getHeadline()));
                return;
            }
            // Under category navigation, lastPageView is changed only when newsroom data and a
            // non-empty key exist; otherwise it keeps its old value.
            if (((VipContentActivity) this.activity).isCategoryNav) {
                if (this.newsroomJson != null && !newsroomKey.equals("")) {
                    NewsGlobals.lastPageView = AnalyticsTracker.getPageUrl(new VipArticle(newsroomKey, this.newsroomJson.getString("title")));
                }
            } else if (article != null) {
                NewsGlobals.lastPageView = AnalyticsTracker.getPageUrl(new VipArticle(String.valueOf(article.getInfo().getArticleId()), article.getEntity().getHeadline()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the last story URL, tags and category path in "iab_settings" for the purchase screen,
     * then opens ContentIabActivity. The request code 777 is given to the host activity, so the
     * result goes to the activity and not to this fragment.
     */
    public final void openPaidOrder() {
        NewsGlobals.lastPageView = AnalyticsTracker.getPageUrl(new VipArticle(String.valueOf(article.getInfo().getArticleId()), article.getEntity().getHeadline()));
        SharedPreferences preferences = activity.getSharedPreferences("iab_settings", Context.MODE_PRIVATE);
        iabPreferences = preferences;
        if (preferences != null) {
            preferences.edit().putString("iab_last_view_story", NewsGlobals.lastPageView).apply();
            iabPreferences.edit().putString("iab_last_view_tag", getTagNames()).apply();
            SharedPreferences.Editor editor = iabPreferences.edit();
            AppSection appVip = AppSection.app_vip;
            StoryEventAppNews storyInfo = new StoryEventAppNews(article.getInfo().getUpperCategoryId(), article.getInfo().getUpperCategoryName(), article.getInfo().getCategoryId(), article.getInfo().getCategoryName());
            editor.putString("iab_last_view_cate", AnalyticsTracker.INSTANCE.buildCategoryPath(appVip, storyInfo)).apply();
        }
        boolean isClickPaper = ((VipContentActivity) activity).isNewsPaper;
        Intent intent = new Intent();
        intent.setClass(activity, ContentIabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", "vip 報版新聞文章付費牆");
        intent.putExtras(bundle);
        ((VipContentActivity) activity).startActivityForResult(intent, 777);
    }

    /**
     * "1" stops AI promos for 7 days and "2" for 30 days, each also sending the stop event. "3"
     * only hides the bar, and any other value does nothing.
     */
    public final void applyTimeSpan(String timeNumber) {
        try {
            switch (timeNumber) {
                case "1":
                    try {
                        loadPromoList(7);
                        sendStopAiPromoEvent("7天");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "2":
                    try {
                        loadPromoList(30);
                        sendStopAiPromoEvent("30天");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "3":
                    try {
                        aiBottomBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reparses the article from the arguments or the host's list, then starts the API load for its
     * id and category.
     */
    public final void onArticleReady() {
        FragmentActivity fragmentActivity = this.activity;
        fragmentActivity.getSharedPreferences(fragmentActivity.getString(R.string.sp_account_data), Context.MODE_PRIVATE)
                .getString(this.activity.getString(R.string.sp_member_type), "0");
        this.loadArticleData();
        loadAfterApi(article.getInfo().getArticleId(), article.getInfo().getCategoryId());
    }

    public final void loadArticleData() {
        try {
            if (((VipContentActivity) getActivity()).isNewsPaper) {
                // Newspaper pages take the article at the host's currentIndex in articleResults.
                // Other pages parse the "articleObject" argument.
                article = (ArticleResult) ((VipContentActivity) getActivity()).articleResults.get(((VipContentActivity) getActivity()).currentIndex);
            } else {
                article = ArticleResult.getArticleResult(getArguments().getString("articleObject"));
            }
            logArticleIds(article);
            // Reports the article URL and upper category to the reading history for every
            // successful load.
            new ReadingHistoryReporter(activity).report(article.getInfo().getUrl(), String.valueOf(article.getInfo().getUpperCategoryId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when there is any active network, without checking whether it is connected.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null) != null;
    }

    /**
     * Ends the host's before-API trace, starts its after-API trace, and starts the article load
     * task with an ArticleLoadCallback on the thread-pool executor.
     */
    public final void loadAfterApi(int articleId, int categoryId) {
        try {
            ((VipContentActivity) this.activity).beforeApiTrace.stop();
            if (this.article != null && this.getActivity() != null) {
                ((VipContentActivity) this.activity).afterApiTrace = FirebasePerformance.getInstance().newTrace("vip_content_after_api ");
                ((VipContentActivity) this.activity).afterApiTrace.start();
                // Newspaper pages pass no article and an empty URL. Other pages pass the current
                // article and the URL at this fragment's "position" in the host's articleResults.
                if (((VipContentActivity) this.activity).isNewsPaper) {
                    FragmentActivity currentActivity = this.getActivity();
                    int memberOnly = ((VipContentActivity) this.activity).memberOnly;
                    boolean isNewsPaper = ((VipContentActivity) this.activity).isNewsPaper;
                    loadTask = new VipArticleLoadTask(currentActivity, "", isNewsPaper, articleId, categoryId);
                } else {
                    FragmentActivity currentActivity = this.getActivity();
                    ArticleResult result = this.article;
                    int memberOnly = ((VipContentActivity) this.activity).memberOnly;
                    String url = ((ArticleResult) ((VipContentActivity) this.activity).articleResults.get(getArguments().getInt("position")))
                            .getInfo().getUrl();
                    boolean isNewsPaper = ((VipContentActivity) this.activity).isNewsPaper;
                    loadTask = new VipArticleLoadTask(currentActivity, result, url, isNewsPaper, articleId, categoryId);
                }
                VipArticleLoadTask task = loadTask;
                task.callback = new ArticleLoadCallback(this);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the member login list with request code 123, whose result onActivityResult passes to
     * MemberStatusManager. Except for the newsroom source, it may send the login event and marks
     * the article in loginFlags the first time.
     */
    public final void openMemberList(int step, String source, boolean skipEvent) {
        ((VipContentActivity) this.activity).sectionName = source;
        if (!source.equals("開放編輯室")) {
            if (!skipEvent) {
                EventAction screenView = EventAction.screen_view;
                sendMemberLoginEvent(step);
            }
            HashMap loginFlags = ((VipContentActivity) this.activity).loginFlags;
            if (ArticleFlags.getFlag(article, loginFlags) == null) {
                HashMap flags = ((VipContentActivity) this.activity).loginFlags;
                ArticleFlags.setFlag(article, flags, "true");
            }
        }
        // lastPageView is first set to the article page and then, after the screen_view, to the
        // login page; the login page is the value that remains.
        NewsGlobals.lastPageView = AnalyticsTracker.getPageUrl(new VipArticle(String.valueOf(article.getInfo().getArticleId()), article.getEntity().getHeadline()));
        FragmentActivity fragmentActivity = this.activity;
        EventAction screenView = EventAction.screen_view;
        EventCategory memberEvent = EventCategory.member_event;
        AppSection appOther = AppSection.app_other;
        MemberOption memberCategory = MemberOption.INSTANCE;
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        MemberLoginPage loginPage = MemberLoginPage.INSTANCE;
        tracker.trackBasicEvent(fragmentActivity, screenView, memberEvent, loginPage, appOther, memberCategory);
        NewsGlobals.lastPageView = AnalyticsTracker.getPageUrl(loginPage);
        Intent intent = new Intent();
        intent.setClass(this.activity, MemberListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("isTableOverType", 1012);
        bundle.putString("siteName", "app_udnnews");
        bundle.putBoolean("isOfficial", true);
        bundle.putString("googleClinetId", NewsGlobals.googleClientId);
        bundle.putString("channelId", "YOUR_CHANNEL_ID");
        intent.putExtras(bundle);
        startActivityForResult(intent, 123);
    }

    /**
     * Sends the comment event, sends a comment-page screen_view only the first time per article,
     * and opens the comment page in the in-app browser with the member cookies. skipScreenView is
     * set so the bind after returning does not send a second article screen_view.
     */
    public final void showComment() {
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        skipScreenView = true;
        FragmentActivity fragmentActivity = this.activity;
        ArticleResult result = this.article;
        try {
            EventCategory storyEvent = EventCategory.story_event;
            if (((VipContentActivity) fragmentActivity).isNewsPaper) {
                storyEvent = EventCategory.story_event_paper;
            }
            tracker.trackSearchEvent(fragmentActivity, EventAction.comment, storyEvent, new VipArticle(String.valueOf(result.getInfo().getArticleId()), result.getEntity().getHeadline()), AppSection.app_vip, new StoryEventAppNews(this.article.getInfo().getUpperCategoryId(), this.article.getInfo().getUpperCategoryName(), this.article.getInfo().getCategoryId(), this.article.getInfo().getCategoryName()), null, null, result.getEntity().getHeadline(), null, this.article.getInfo().getCategoryId() + "/" + this.article.getInfo().getArticleId(), TimeHelper.getDate(result.getInfo().getPresentDate()), result.getInfo().getReporter(), this.getTagNames(), String.valueOf(((VipContentActivity) this.activity).memberOnly));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NewsGlobals.lastPageView = AnalyticsTracker.getPageUrl(new VipArticle(String.valueOf(this.article.getInfo().getArticleId()), this.article.getEntity().getHeadline()));
        HashMap flag = ((VipContentActivity) this.activity).storyFlags;
        // storyFlags keeps the comment screen_view to once per article id.
        if (ArticleFlags.getFlag(article, flag) == null) {
            ((VipContentActivity) this.activity).storyFlags.put(article.getInfo().getArticleId(), "true");
            getContext();
            this.article.getInfo().getUpperCategoryName();
            this.article.getInfo().getArticleId();
            this.article.getEntity().getHeadline();
            ArticleResult result2 = this.article;
            try {
                FragmentActivity pageActivity = this.activity;
                // Label order: push first, then a non-empty search word, then a non-empty
                // lastAdKey, then the last category name.
                String contentTag = ((VipContentActivity) pageActivity).isPushOpen ? "list_push"
                        : !((VipContentActivity) pageActivity).searchWord.equals("") ? "list_" + ((VipContentActivity) this.activity).searchWord
                        : !NewsGlobals.lastAdKey.equals("") ? NewsGlobals.lastAdKey : "list_" + NewsGlobals.lastCategoryName;

                tracker.trackSearchEvent(this.activity, EventAction.screen_view, EventCategory.story_event, new VipComment(String.valueOf(result2.getInfo().getArticleId()), result2.getEntity().getHeadline()), AppSection.app_vip, new StoryEventAppNews(this.article.getInfo().getUpperCategoryId(), this.article.getInfo().getUpperCategoryName(), this.article.getInfo().getCategoryId(), this.article.getInfo().getCategoryName()), contentTag, null, result2.getEntity().getHeadline(), null, this.article.getInfo().getCategoryId() + "/" + this.article.getInfo().getArticleId(), TimeHelper.getDate(result2.getInfo().getPresentDate()), result2.getInfo().getReporter(), this.getTagNames(), String.valueOf(((VipContentActivity) this.activity).memberOnly));

                NewsGlobals.lastPageView = AnalyticsTracker.getPageUrl(new VipComment(String.valueOf(result2.getInfo().getArticleId()), result2.getEntity().getHeadline()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The browser is opened only while attached and only when the article has info, because
        // the page URL is built from the article id.
        if (this.isAdded()) {
            ArticleResult articleResult = this.article;
            if (articleResult != null && articleResult.getInfo() != null) {
                BrowserPreferences preferences = new BrowserPreferences();
                preferences.showToolbar = false;
                preferences.showProgress = false;
                preferences.enableZoom = false;
                preferences.screenName = "留言";

                String urlArtId = "https://a.news.example/vip-paper/discuss/prod/index.html?art_id=" + this.article.getInfo().getArticleId();
                NewsGlobals.setWebCookies(urlArtId, NewsGlobals.memberCookies);
                NewsGlobals.setWebCookies(urlArtId, NewsGlobals.memberCookies);
                InAppBrowserActivity.launch(this.getContext(), VipInAppBrowserActivity.class, urlArtId, preferences, 999);
            }
        }
    }

    public final void setOfflineVisible(boolean visible) {
        if (visible) {
            offlineLayout.setVisibility(View.VISIBLE);
            return;
        }
        offlineLayout.setVisibility(View.GONE);
    }

    public final void logArticleIds(ArticleResult article) {
        // Only reads the article fields for each source type; nothing is stored
        if (article != null && article.getInfo() != null) {
            FragmentActivity fragmentActivity = this.activity;
            if (fragmentActivity instanceof VipContentActivity) {
                VipContentActivity contentActivity = (VipContentActivity) fragmentActivity;
                String sourceName = contentActivity.sourceName;
                int mainType = contentActivity.mainType;
                if (mainType == 0) {
                    if (contentActivity.isPushNews) {
                        article.getInfo().getArticleId();
                        article.getEntity().getHeadline();
                        article.getInfo().getArticleId();
                        article.getEntity().getHeadline();
                    } else if (sourceName != null && sourceName.equals("快訊")) {
                        article.getInfo().getArticleId();
                        article.getEntity().getHeadline();
                        article.getInfo().getArticleId();
                        article.getEntity().getHeadline();
                    } else {
                        article.getInfo().getArticleId();
                        article.getEntity().getHeadline();
                        article.getInfo().getArticleId();
                        article.getEntity().getHeadline();
                    }
                } else if (mainType == 1) {
                    article.getInfo().getArticleId();
                    article.getEntity().getHeadline();
                    article.getInfo().getArticleId();
                    article.getEntity().getHeadline();
                } else if (mainType == 2) {
                    article.getInfo().getArticleId();
                    article.getEntity().getHeadline();
                    article.getInfo().getArticleId();
                    article.getEntity().getHeadline();
                }
            }
        }
    }

    /**
     * Reads the text-size setting (default 1) and sets the header text sizes, the textSize
     * percentage and the level label. 0 gives 88 and "level 1", 2 gives 120, 3 gives 140, 4 gives
     * 160, 5 gives 200 and "level 6"; any other value gives 100 and "level 2". With flag=true, the
     * size event is sent once per article.
     */
    public final void applyTextSize(boolean flag) {
        FragmentActivity fragmentActivity = this.activity;
        SharedPreferences mSharedPreferences = fragmentActivity.getSharedPreferences(fragmentActivity.getString(R.string.sp_data), Context.MODE_PRIVATE);
        if (mSharedPreferences != null) {
            int position = mSharedPreferences.getInt(this.activity.getString(R.string.sp_setting_text_size), 1);
            switch (position) {
                case 0:
                    textSize = 88;
                    categoryName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.small_body_regular));
                    headlineName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.small_title_l));
                    providerReporter.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.small_titlexxxs_and_body_small));
                    presentDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.small_date));
                    registerLayoutListener();
                    textSizeLevel = "level 1";
                    if (flag) {
                        if (ArticleFlags.getFlag(article, ((VipContentActivity) this.activity).textSizeFlags) == null) {
                            ArticleFlags.setFlag(article, ((VipContentActivity) this.activity).textSizeFlags, "true");
                            sendTextSizeEvent(textSizeLevel);
                        }
                    }
                    break;
                case 2:
                    textSize = 120;
                    categoryName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.large_body_regular));
                    headlineName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.large_title_l));
                    providerReporter.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.large_titlexxxs_and_body_small));
                    presentDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.large_date));
                    registerLayoutListener();
                    textSizeLevel = "level 3";
                    if (flag) {
                        if (ArticleFlags.getFlag(article, ((VipContentActivity) this.activity).textSizeFlags) == null) {
                            ArticleFlags.setFlag(article, ((VipContentActivity) this.activity).textSizeFlags, "true");
                            sendTextSizeEvent(textSizeLevel);
                        }
                    }
                    break;
                case 3:
                    textSize = 140;
                    categoryName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.bigger_body_regular));
                    headlineName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.bigger_title_l));
                    providerReporter.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.bigger_titlexxxs_and_body_small));
                    presentDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.bigger_date));
                    registerLayoutListener();
                    textSizeLevel = "level 4";
                    if (flag) {
                        if (ArticleFlags.getFlag(article, ((VipContentActivity) this.activity).textSizeFlags) == null) {
                            ArticleFlags.setFlag(article, ((VipContentActivity) this.activity).textSizeFlags, "true");
                            sendTextSizeEvent(textSizeLevel);
                        }
                    }
                    break;
                case 4:
                    textSize = 160;
                    categoryName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.xlarge_body_regular));
                    headlineName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.xlarge_title_l));
                    providerReporter.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.xlarge_titlexxxs_and_body_small));
                    presentDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.xlarge_date));
                    registerLayoutListener();
                    textSizeLevel = "level 5";
                    if (flag) {
                        if (ArticleFlags.getFlag(article, ((VipContentActivity) this.activity).textSizeFlags) == null) {
                            ArticleFlags.setFlag(article, ((VipContentActivity) this.activity).textSizeFlags, "true");
                            sendTextSizeEvent(textSizeLevel);
                        }
                    }
                    break;
                case 5:
                    textSize = 200;
                    categoryName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.maximum_body_regular));
                    headlineName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.maximum_title_l));
                    providerReporter.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.maximum_titlexxxs_and_body_small));
                    presentDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.maximum_date));
                    registerLayoutListener();
                    textSizeLevel = "level 6";
                    if (flag) {
                        if (ArticleFlags.getFlag(article, ((VipContentActivity) this.activity).textSizeFlags) == null) {
                            ArticleFlags.setFlag(article, ((VipContentActivity) this.activity).textSizeFlags, "true");
                            sendTextSizeEvent(textSizeLevel);
                        }
                    }
                    break;
                default:
                    textSize = 100;
                    categoryName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.body_regular));
                    headlineName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.title_l));
                    providerReporter.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.titlexxxs_and_body_small));
                    presentDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.date));
                    registerLayoutListener();
                    textSizeLevel = "level 2";
                    if (flag) {
                        if (ArticleFlags.getFlag(article, ((VipContentActivity) this.activity).textSizeFlags) == null) {
                            ArticleFlags.setFlag(article, ((VipContentActivity) this.activity).textSizeFlags, "true");
                            sendTextSizeEvent(textSizeLevel);
                        }
                    }
                    break;
            }
        }
        // Each non-null WebView gets font-size scripts for its own selectors. After onDestroyView
        // the fields are null and these steps are skipped.
        if (bodyWebView != null) {
            bodyWebView.loadUrl(ArticlePageBuilder.fontSizeScript(textSize, "article"));
            bodyWebView.loadUrl(ArticlePageBuilder.fontSizeScript(textSize, "figcaption p"));
            bodyWebView.loadUrl(ArticlePageBuilder.fontSizeScript(textSize, "h2"));
            bodyWebView.loadUrl(ArticlePageBuilder.fontSizeScript(textSize, "ul"));
            bodyWebView.loadUrl(ArticlePageBuilder.fontSizeScript(textSize, "a"));
        }
        if (tagWebView != null) {
            tagWebView.loadUrl(ArticlePageBuilder.fontSizeScript(textSize, "h2"));
            tagWebView.loadUrl(ArticlePageBuilder.fontSizeScript(textSize, "a"));
        }
        if (moreNewsWebView != null) {
            moreNewsWebView.loadUrl(ArticlePageBuilder.fontSizeScript(textSize, "h2"));
            moreNewsWebView.loadUrl(ArticlePageBuilder.fontSizeScript(textSize, "h3"));
            moreNewsWebView.loadUrl(ArticlePageBuilder.fontSizeScript(textSize, "a"));
            moreNewsWebView.loadUrl(ArticlePageBuilder.fontSizeScript(textSize, "div"));
        }
        if (serialListWebView != null) {
            serialListWebView.loadUrl(ArticlePageBuilder.fontSizeScript(textSize, "h2"));
            serialListWebView.loadUrl(ArticlePageBuilder.fontSizeScript(textSize, "h3"));
            serialListWebView.loadUrl(ArticlePageBuilder.fontSizeScript(textSize, "a"));
            serialListWebView.loadUrl(ArticlePageBuilder.fontSizeScript(textSize, "div"));
        }
    }

    /**
     * Sizes the player. Full screen in landscape sets the platform's fullscreen window flag (1024)
     * and any other case clears it. orientationLock 1 or 2 adds 100 px side margins.
     */
    public final void updatePlayerLayout(boolean isFullScreen) {
        if (isAdded()) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && isFullScreen) {
                getActivity().getWindow().addFlags(1024);
            } else {
                getActivity().getWindow().clearFlags(1024);
            }
            int orientationLock = NewsGlobals.orientationLock;
            if (orientationLock != 1 && orientationLock != 2) {
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playerLayout.getLayoutParams();
                layoutParams.width = -1;
                if (isFullScreen) {
                    layoutParams.height = -1;
                } else {
                    // Without the margins, the height is 0.5625 of the screen width; for example,
                    // 1080 px wide gives 607 px. -1 is MATCH_PARENT.
                    layoutParams.height = (int) (metrics.widthPixels * 0.5625);
                }
                layoutParams.setMargins(0, 0, 0, 0);
                playerLayout.setLayoutParams(layoutParams);
                return;
            }
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playerLayout.getLayoutParams();
            layoutParams.width = -1;
            if (isFullScreen) {
                layoutParams.height = -1;
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                // With the 100 px margins, the height uses the width minus 200; for example, 1080
                // px wide gives (880 × 0.5625) = 495 px.
                layoutParams.height = (int) ((metrics.widthPixels - 200) * 0.5625);
                layoutParams.setMargins(100, 0, 100, 0);
            }
            playerLayout.setLayoutParams(layoutParams);
        }
    }

    public final void shareArticle() {
        HashMap flag = ((VipContentActivity) this.activity).shareFlags;
        // shareFlags keeps the share event to once per article. The share sheet itself opens on
        // every call.
        if (ArticleFlags.getFlag(article, flag) == null) {
            HashMap shareFlags = ((VipContentActivity) this.activity).shareFlags;
            ArticleFlags.setFlag(article, shareFlags, "true");
            FragmentActivity fragmentActivity = this.activity;
            ArticleResult result = this.article;
            try {
                EventCategory storyEvent = EventCategory.story_event;
                storyEvent = ((VipContentActivity) fragmentActivity).isNewsPaper ? EventCategory.story_event_paper : storyEvent;
                AnalyticsTracker.INSTANCE.trackSearchEvent(
                        fragmentActivity,
                        EventAction.share,
                        storyEvent,
                        new VipArticle(String.valueOf(result.getInfo().getArticleId()), result.getEntity().getHeadline()),
                        AppSection.app_vip,
                        new StoryEventAppNews(this.article.getInfo().getUpperCategoryId(), this.article.getInfo().getUpperCategoryName(), this.article.getInfo().getCategoryId(), this.article.getInfo().getCategoryName()),
                        null,
                        null,
                        result.getEntity().getHeadline(),
                        null, this.article.getInfo().getCategoryId() + "/" + this.article.getInfo().getArticleId(),
                        TimeHelper.getDate(result.getInfo().getPresentDate()),
                        result.getInfo().getReporter(),
                        this.getTagNames(),
                        String.valueOf(((VipContentActivity) this.activity).memberOnly));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String subject;
        String urlArticle;
        if (this.article != null && this.article.getInfo() != null) {
            urlArticle = this.article.getInfo().getUrl();
            subject = this.article.getEntity().getHeadline();
        } else if (this.getArguments().getString("info_url") != null) {
            urlArticle = this.getArguments().getString("info_url");
            subject = null;
        } else {
            urlArticle = null;
            subject = null;
        }
        if (urlArticle != null) {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            if (subject != null) {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, subject + "\n" + urlArticle);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            } else {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, urlArticle);
            }
            sharingIntent.setType("text/plain");
            this.startActivity(Intent.createChooser(sharingIntent, this.getResources().getText(R.string.share_title)));
        }
    }

    /**
     * Entering full screen moves the player layout out of its parent into the host's video frame,
     * resumes playback from videoPosition, and sets fullScreen. Leaving moves it back to
     * videoContainer and clears the flag.
     */
    public final void toggleFullscreen(boolean isPlaying) {
        if (!fullScreen) {
            this.videoView.pausePlayback();
            VipContentActivity contentActivity = (VipContentActivity) getActivity();
            UdnVideoView player = this.videoView;
            View layout = playerLayout;
            int position = videoPosition;
            // The layout must leave its current parent before addView, because the platform throws
            // when a view that still has a parent is added again.
            ViewGroup parent = (ViewGroup) layout.getParent();
            if (parent != null) {
                parent.removeView(layout);
            }
            layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            contentActivity.videoFrame.removeAllViews();
            contentActivity.videoFrame.addView(layout);
            contentActivity.videoFrame.setVisibility(View.VISIBLE);
            contentActivity.videoFrame.bringToFront();
            player.seekToPosition(position);
            player.startPlayback();
            fullScreen = true;
            Activity currentActivity = getActivity();
            if (NewsGlobals.orientationLock == 0) {
                currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                return;
            }
            currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            return;
        }
        // While playing, leaving full screen is done by clicking the controller's scale button
        // when the controller reports full screen. Otherwise this call does nothing.
        if (isPlaying) {
            UdnMediaController controller = mediaController;
            if (controller.isFullScreen) {
                controller.scaleButton.callOnClick();
            }
        } else {
            videoContainer.removeAllViews();
            ViewGroup holder = videoContainer;
            VipContentActivity contentActivity = (VipContentActivity) getActivity();
            ViewGroup container = contentActivity.videoFrame;
            View childAt;
            if (container != null && container.getChildCount() != 0) {
                childAt = (FrameLayout) contentActivity.videoFrame.getChildAt(0);
                ViewGroup parent = (ViewGroup) childAt.getParent();
                if (parent != null) {
                    parent.removeView(childAt);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                DisplayMetrics metrics = new DisplayMetrics();
                contentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // On return, the player height uses the width minus 200 whatever the orientation
                // lock, and the 100 px side margins are added only for locks 1 and 2.
                params.height = (int) ((metrics.widthPixels - 200) * 0.5625);
                int orientationLock = NewsGlobals.orientationLock;
                if (orientationLock == 1 || orientationLock == 2) {
                    params.setMargins(100, 0, 100, 0);
                }
                childAt.setLayoutParams(params);
                contentActivity.videoFrame.removeAllViews();
                contentActivity.videoFrame.setVisibility(View.GONE);
            } else {
                childAt = null;
            }
            holder.addView(childAt);
            this.videoView.seekToPosition(videoPosition);
            this.videoView.startPlayback();
            fullScreen = false;
            Activity currentActivity = getActivity();
            if (NewsGlobals.orientationLock != 0) {
                currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 123 comes from openMemberList. The login status is checked again, and the result
        // is given to a DispatchCallback with the returned intent.
        if (requestCode == 123) {
            MemberStatusManager manager = new MemberStatusManager(activity);
            manager.dataListener = new DispatchCallback(13, this, data);
            manager.checkLoginStatus();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement VipContentMarker. Otherwise the cast fails, and the rethrown
            // exception carries the context's description.
            listener = (VipContentMarker) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement");
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only acts when bottom ads are enabled. A portrait configuration shows the phone ad
        // image; landscape, or any case where the activity is not portrait, shows the tablet
        // image.
        if (NewsGlobals.bottomAdEnabled) {
            if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE && isPortrait(activity)) {
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT || isPortrait(activity)) {
                    adImagePhone.setVisibility(View.VISIBLE);
                    adImageTablet.setVisibility(View.GONE);
                }
            } else {
                adImagePhone.setVisibility(View.GONE);
                adImageTablet.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates the page, binds every view and listener, and then lets the arguments choose one
     * mode. articleID -2 or -3 opens a newsroom web page, a non-zero page_type shows only the
     * progress layout, "articleObject" starts a full article load, and "info_url" opens a plain
     * page.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.vip_fragment_content_page_v2, container, false);

        // activity must be assigned before any other line here, because the listeners and later
        // methods all read it.
        activity = this.getActivity();
        UdnNewsApplication application = (UdnNewsApplication) this.getActivity().getApplication();
        savedOrientation = -1;
        videoCover = rootView.findViewById(R.id.video_cover);
        videoView = rootView.findViewById(R.id.videoView);
        videoView.setOnPreparedListener(new VolumePreparedListener(0));
        playerLayout = rootView.findViewById(R.id.player_layout);
        videoProgressBar = rootView.findViewById(R.id.video_ProgressBar);
        ImageButton playButton = rootView.findViewById(R.id.playButton);
        ImageButton messageImageButton = rootView.findViewById(R.id.content_icon_message);
        closeButton = rootView.findViewById(R.id.btn_close);
        videoContainer = rootView.findViewById(R.id.videoContainer);
        layoutContainer = rootView.findViewById(R.id.layout_container);
        toolBarLayout = rootView.findViewById(R.id.toolBarLayout);
        headerLine = rootView.findViewById(R.id.header_line);
        bodyEndView = rootView.findViewById(R.id.bodyEndView);
        moreNewsEndView = rootView.findViewById(R.id.moreNewsEndView);
        headerData = rootView.findViewById(R.id.header_data);
        mediaController = rootView.findViewById(R.id.media_controller);
        closeButton.setOnClickListener(new FragmentActionClickListener(this, 5));
        mediaController.setOnVolumeClickListener(new ArticleContentHolder(this));
        mediaController.setOnCenterBtnClickListener(new ArticleHolderCallbacks(this));
        mediaController.setOnShareBtnListener(new ContentStateListener(this));
        mediaController.setOnScaleNoRotateBtnClickListener(new ArticleContentHolder(this));
        mediaController.setOnMediaProgressListener(new ArticleHolderCallbacks(this));
        videoView.setMediaController(mediaController);

        offlineLayout = rootView.findViewById(R.id.offline_layout);
        noInternetResetButton = rootView.findViewById(R.id.no_internet_page_reset_btn);
        noInternetResetButton.setOnClickListener(new FragmentActionClickListener(this, 6));

        aiBottomBar = rootView.findViewById(R.id.AI_BottomBar);
        aiReloadLayout = rootView.findViewById(R.id.ai_icon_reload_layout);
        aiCloseLayout = rootView.findViewById(R.id.ai_icon_close_layout);
        aiListItemImage = rootView.findViewById(R.id.ai_list_item_small_image);
        aiHeadline = rootView.findViewById(R.id.ai_list_item_small_headline);
        aiNewsData = rootView.findViewById(R.id.ai_news_data);
        aiNoneCollectionLayout = rootView.findViewById(R.id.ai_list_item_none_collection_layout);
        aiNoneCollection = rootView.findViewById(R.id.ai_list_item_none_collection);
        aiReloadLayout.setOnClickListener(new FragmentActionClickListener(this, 0));
        aiCloseLayout.setOnClickListener(new FragmentActionClickListener(this, 1));
        aiListItemImage = rootView.findViewById(R.id.ai_list_item_small_image);
        aiHeadline.setOnClickListener(new AiWidgetClickListener(this));
        aiNoneCollection = rootView.findViewById(R.id.ai_list_item_none_collection);
        aiNoneCollectionLayout.setOnClickListener(new FragmentActionClickListener(this, 2));
        aiNoneCollection.setOnClickListener(new FragmentActionClickListener(this, 3));

        // Display height is read once here and is not updated on rotation.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        NestedScrollView scrollView = rootView.findViewById(R.id.mScrollView);
        scrollView.setOnScrollChangeListener(new VipScrollListener(this));

        progressBarLayout = rootView.findViewById(R.id.progressBarLayout);
        fbForumsLayout = rootView.findViewById(R.id.FB_ForumsLayout);

        categoryName = rootView.findViewById(R.id.categoryName);
        headlineName = rootView.findViewById(R.id.headlineName);
        providerReporter = rootView.findViewById(R.id.provider_reporter);
        presentDate = rootView.findViewById(R.id.presentDate);

        TextView pageOrder = rootView.findViewById(R.id.page_order);
        TextView pageName = rootView.findViewById(R.id.page_name);
        LinearLayout orderLayout = rootView.findViewById(R.id.order_layout);

        headerLayout = rootView.findViewById(R.id.header_layout);
        authorLayout = rootView.findViewById(R.id.authot_layout);
        bottomAdView = rootView.findViewById(R.id.bottom_ad_view);
        closeAdButton = rootView.findViewById(R.id.btn_close_ad);
        adImagePhone = rootView.findViewById(R.id.ad_img_phone);
        adImageTablet = rootView.findViewById(R.id.ad_img_tablet);
        isClickIcon = rootView.findViewById(R.id.isClickIcon);
        if (((VipContentActivity) activity).isFromAuthor) {
            isClickIcon.setVisibility(View.GONE);
        }

        bodyWebView = rootView.findViewById(R.id.bodyWebView);
        bodyWebView.setId(1);
        bodyWebView.getSettings().setJavaScriptEnabled(true);
        bodyWebView.getSettings().setDomStorageEnabled(true);
        bodyWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        tagWebView = rootView.findViewById(R.id.tagWebView);
        tagWebView.getSettings().setJavaScriptEnabled(true);
        tagWebView.setSelected(false);
        tagWebView.setVisibility(View.GONE);

        moreNewsWebView = rootView.findViewById(R.id.moreNewsWebView);
        serialListWebView = rootView.findViewById(R.id.serialListWebView);
        moreNewsWebView.setVisibility(View.GONE);
        moreNewsWebView.setSelected(false);
        moreNewsWebView.getSettings().setJavaScriptEnabled(true);
        moreNewsWebView.getSettings().setDomStorageEnabled(true);
        moreNewsWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        serialListWebView.setVisibility(View.GONE);
        serialListWebView.setSelected(false);
        serialListWebView.getSettings().setJavaScriptEnabled(true);
        serialListWebView.getSettings().setDomStorageEnabled(true);
        serialListWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        adNewsWebView = rootView.findViewById(R.id.adNewsWebView);
        adNewsWebView.setVisibility(View.GONE);
        adNewsWebView.setSelected(false);
        adNewsWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        adNewsWebView.getSettings().setJavaScriptEnabled(true);
        adNewsWebView.getSettings().setDomStorageEnabled(true);
        adNewsWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        shoppingAdWebView = rootView.findViewById(R.id.shoppingAdWebView);
        shoppingAdWebView.getSettings().setJavaScriptEnabled(true);

        LinearLayout fbForumsButton = rootView.findViewById(R.id.fb_forums_btn);
        fbForumsButton.setOnClickListener(new FragmentActionClickListener(this, 4));

        statementWebView = rootView.findViewById(R.id.statementWebView);
        WebSettings webSetting = statementWebView.getSettings();
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        // Remote WebView debugging is enabled only when the app is built debuggable. The setting
        // applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // The statement page prefers cached content and goes to the network only when nothing is
        // cached.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        CookieManager.getInstance().setAcceptCookie(true);

        noBodyWebView = rootView.findViewById(R.id.noBodyWebView);
        noBodyWebView.getSettings().setJavaScriptEnabled(true);
        noBodyWebView.setWebChromeClient(new WebChromeClient());
        noBodyWebView.getSettings().setDomStorageEnabled(true);
        noBodyWebView.setWebChromeClient(new VipWebChromeClient(this, 0));
        noBodyWebView.setWebViewClient(new ContentWebViewClient(this));

        SharedPreferences mSharedPreferences = activity.getSharedPreferences(activity.getString(R.string.sp_data), Context.MODE_PRIVATE);
        if (mSharedPreferences != null) {
            // Auto-play setting (default 1): 0 always plays, 1 plays only on a connected Wi-Fi
            // network, 2 and any other value never play.
            int position = mSharedPreferences.getInt(activity.getString(R.string.sp_setting_auto_play), 1);
            switch (position) {
                case 0:
                    autoPlay = true;
                    break;
                case 1:
                    Context context = this.activity;
                    String lastCategory = NewsGlobals.lastCategoryName;
                    NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    if (networkInfo == null || !networkInfo.isConnected()) {
                        autoPlay = false;
                    } else {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            autoPlay = true;
                        } else {
                            int i = networkInfo.getType();
                            autoPlay = false;
                        }
                    }
                    break;
                case 2:
                    autoPlay = false;
                    break;
                default:
                    autoPlay = false;
                    break;
            }
        }
        // Newsroom from a channel list. Only the fragment whose clickPosition equals the pager's
        // current item, and only while pendingCount is 0, starts the count task, and it increments
        // the counter first so that other pages do not start a second task.
        if (this.getArguments().getInt("articleID") == -2) {
            try {
                int index = this.getArguments().getInt("position");
                int clickPosition = this.getArguments().getInt("clickPosition");

                channelList = new JSONArray(this.getArguments().getString("channel_list"));
                int position = ((VipContentActivity) activity).contentPager.getCurrentItem();
                if (((VipContentActivity) activity).isNoChannel) {
                    if (clickPosition == position && ((VipContentActivity) activity).pendingCount == 0) {
                        ((VipContentActivity) activity).pendingCount++;
                        // The count key is the theme id at the pager's current item, while the
                        // page URL below uses the theme id at this fragment's own "position".
                        String key = channelList.getJSONObject(position).getJSONObject("theme").getString("id");
                        NewsroomCountTask task = new NewsroomCountTask(key);
                        task.host = new PurchaseCallback(this, key, 0);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
                noBodyWebView.setVisibility(View.VISIBLE);
                if (NewsGlobals.isLoggedIn) {
                    NewsGlobals.setWebCookies("https://a.news.example/vip-paper/newsroom/v2/prod/index.html#/newsroom_num/" + channelList.getJSONObject(index).getJSONObject("theme").getString("id"), NewsGlobals.memberCookies);
                }
                // The newsroom page receives the login label from getLoginStatus as a secure
                // "auth_type" cookie on the site's domain and root path.
                HttpCookie cookie = new HttpCookie("auth_type", getLoginStatus());
                cookie.setDomain(".news.example");
                cookie.setPath("/");
                cookie.setSecure(true);
                CookieManager.getInstance().setCookie(".news.example", cookie.toString());
                // Newsroom pages hide the host's collect, message, sound and text-setting
                // controls. A JSONException in the channel list skips the rest of this block but
                // still returns the view.
                noBodyWebView.loadUrl("https://a.news.example/vip-paper/newsroom/v2/prod/index.html#/newsroom_num/" + channelList.getJSONObject(index).getJSONObject("theme").getString("id"));
                ((VipContentActivity) activity).hideCollectMenu(View.GONE);
                ((VipContentActivity) activity).hideMessageLayout();
                ((VipContentActivity) activity).setSoundVisibility(View.GONE);
                ((VipContentActivity) activity).setTextSettingVisible(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return rootView;
        }
        // Newsroom chosen directly by the "categoryID" argument. The channel list is still parsed,
        // so a bad list skips the page load.
        if (this.getArguments().getInt("articleID") == -3) {
            try {
                this.getArguments().getInt("position");
                channelList = new JSONArray(this.getArguments().getString("channel_list"));
                noBodyWebView.setVisibility(View.VISIBLE);
                if (NewsGlobals.isLoggedIn) {
                    NewsGlobals.setWebCookies("https://a.news.example/vip-paper/newsroom/v2/prod/index.html#/newsroom_num/" + this.getArguments().getInt("categoryID"), NewsGlobals.memberCookies);
                }
                noBodyWebView.loadUrl("https://a.news.example/vip-paper/newsroom/v2/prod/index.html#/newsroom_num/" + this.getArguments().getInt("categoryID"));
                ((VipContentActivity) activity).hideCollectMenu(View.GONE);
                ((VipContentActivity) activity).hideMessageLayout();
                ((VipContentActivity) activity).setSoundVisibility(View.GONE);
                ((VipContentActivity) activity).setTextSettingVisible(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return rootView;
        }

        // For any page type other than 0, only the progress layout is shown here.
        if (this.getArguments().getInt("page_type") != 0) {
            progressBarLayout.setVisibility(View.VISIBLE);
            return rootView;
        }

        if (this.getArguments().getString("articleObject") != null) {
            loadArticleData();

            // Uses the same setting-to-percentage mapping as applyTextSize, but only sets
            // textSize, because the header has not been bound yet.
            SharedPreferences textPrefs = this.activity.getSharedPreferences(this.getString(R.string.sp_data), Context.MODE_PRIVATE);
            if (textPrefs != null) {
                int textSizeLevel = textPrefs.getInt(this.getString(R.string.sp_setting_text_size), 1);
                switch (textSizeLevel) {
                    case 0:
                        textSize = 88;
                        break;
                    case 2:
                        textSize = 120;
                        break;
                    case 3:
                        textSize = 140;
                        break;
                    case 4:
                        textSize = 160;
                        break;
                    case 5:
                        textSize = 200;
                        break;
                    default:
                        textSize = 100;
                        break;
                }
            } else {
                textSize = 100;
            }
            loadAfterApi(article.getInfo().getArticleId(), article.getInfo().getCategoryId());
            return rootView;
        }

        // A plain page fades out the progress layout over 500 ms and loads the URL, with the
        // member cookies when logged in.
        if (this.getArguments().getString("info_url") != null) {
            progressBarLayout.animate().alpha(0.0f).setDuration(500).start();
            noBodyWebView.setVisibility(View.VISIBLE);
            if (NewsGlobals.isLoggedIn) {
                NewsGlobals.setWebCookies(this.getArguments().getString("info_url"), NewsGlobals.memberCookies);
            }
            noBodyWebView.loadUrl(this.getArguments().getString("info_url"));
            if (isAdded()) {
                if (activity instanceof VipContentActivity) {
                    ((VipContentActivity) activity).hideMessageLayout();
                    ((VipContentActivity) activity).setTextSettingVisible(false);
                    // articleID values other than 0 and -1 show the collect menu with that id's
                    // icon state; 0 and -1 hide it.
                    if (this.getArguments().getInt("articleID") != 0 && this.getArguments().getInt("articleID") != -1) {
                        ((VipContentActivity) activity).hideCollectMenu(View.VISIBLE);
                        ((VipContentActivity) activity).updateCollectIcon(this.getArguments().getInt("articleID"));
                        return rootView;
                    }
                    ((VipContentActivity) activity).hideCollectMenu(View.GONE);
                }
            }
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        WebView body = bodyWebView;
        if (body != null) {
            // The body is blanked before release so that its page stops running.
            body.loadUrl("about:blank");
        }
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            currentHandler.removeCallbacks(autoScrollRunnable);
        }
        // Each WebView is released and its field set to null, so later calls such as applyTextSize
        // skip them through their null checks.
        WebViewCleaner.release(bodyWebView);
        bodyWebView = null;
        WebViewCleaner.release(tagWebView);
        tagWebView = null;
        WebViewCleaner.release(moreNewsWebView);
        moreNewsWebView = null;
        WebViewCleaner.release(adNewsWebView);
        adNewsWebView = null;
        WebViewCleaner.release(serialListWebView);
        serialListWebView = null;
        WebViewCleaner.release(shoppingAdWebView);
        shoppingAdWebView = null;
        WebViewCleaner.release(noBodyWebView);
        noBodyWebView = null;
        WebViewCleaner.release(statementWebView);
        statementWebView = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            androidx.viewpager2.widget.ArticleReloadTask runnable = autoScrollRunnable;
            if (runnable != null) {
                currentHandler.removeCallbacks(runnable);
            }
        }
        // Video is paused only when its container is on screen.
        if (videoContainer.isShown()) {
            UdnVideoView player = this.videoView;
            if (player != null) {
                player.pausePlayback();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            androidx.viewpager2.widget.ArticleReloadTask runnable = autoScrollRunnable;
            if (runnable != null) {
                int delay = this.savedOrientation;
                // savedOrientation is used as the delay in milliseconds, and -1 means the runnable
                // is not posted again.
                if (delay != -1) {
                    currentHandler.postDelayed(runnable, delay);
                }
            }
        }
    }

    @Override
    public final void onStop() {
        // Records the last viewed page on stop unless a comment view is pending or the host is
        // under category navigation. It runs before super.onStop so the activity is still
        // available.
        if (!skipScreenView && !((VipContentActivity) activity).isCategoryNav) {
            setLastViewedStory();
        }
        super.onStop();
    }

    /**
     * Sends a tapped link to its destination: a members-only story, a regular story, one of two
     * tag searches, an external or in-app browser, the purchase page, or, for anything else, the
     * host's ad-close path with the current ad link.
     */
    public final void handleLink(int authorId, String url, String authorName) {
        try {
            boolean isVipStory = url.contains("vip.news.example/vip/story");
            int subCategoryId = -1;
            if (isVipStory) {
                String[] parts = url.toString().split("/");
                int articleId;
                // Ids come from the last two path segments. For example,
                // ".../story/7314/6543210?x=1" gives subcategory 7314 and article 6543210, and a
                // failed parse sends -1 for the article.
                if (parts.length >= 2) {
                    try {
                        int value = Integer.valueOf(parts[parts.length - 2]);
                        String last = parts[parts.length - 1];
                        articleId = last.contains("?") ? Integer.valueOf(last.split("\\?")[0]).intValue()
                                : Integer.valueOf(parts[parts.length - 1]).intValue();
                        subCategoryId = value;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        articleId = -1;
                    }
                } else {
                    articleId = -1;
                }
                Intent intent = new Intent(this.activity, VipContentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fromePage", "");
                // Outside category navigation, the new page receives the current article's ids,
                // names and previous page view for its click events. A non-empty authorName also
                // marks it as an author arrival.
                if (!((VipContentActivity) this.activity).isCategoryNav) {
                    bundle.putBoolean("form_other", true);
                    bundle.putString("push_title", "");
                    bundle.putString("push_subcategory_id", String.valueOf(subCategoryId));
                    bundle.putString("push_art_id", String.valueOf(articleId));
                    bundle.putBoolean("is_contentClick", true);
                    bundle.putString("custom_page_articleId", String.valueOf(article.getInfo().getArticleId()));
                    bundle.putString("custom_page_categoryId", String.valueOf(article.getInfo().getCategoryId()));
                    bundle.putString("custom_page_headline", String.valueOf(article.getEntity().getHeadline()));
                    bundle.putString("custom_page_previousPageView", NewsGlobals.lastPageView);
                    bundle.putString("custom_page_upperCategoryId", String.valueOf(article.getInfo().getUpperCategoryId()));
                    bundle.putString("custom_page_upperCategoryNamed", article.getInfo().getUpperCategoryName());
                    bundle.putString("custom_page_categoryName", article.getInfo().getCategoryName());
                    bundle.putBoolean("isNewsPaper", ((VipContentActivity) this.activity).isNewsPaper);
                    if (!authorName.equals("")) {
                        bundle.putBoolean("isFromAuthor", true);
                        bundle.putString("authorName", authorName);
                        bundle.putInt("authorId", authorId);
                    }
                } else {
                    // Under category navigation, the newsroom click event is sent for this URL
                    // before the new page opens.
                    sendNewsroomShare(newsroomJson, newsroomKey, false, url, "");
                    bundle.putBoolean("form_newsroom", true);
                    bundle.putString("push_title", "");
                    bundle.putString("push_subcategory_id", String.valueOf(subCategoryId));
                    bundle.putString("push_art_id", String.valueOf(articleId));
                    bundle.putBoolean("is_contentClick", true);
                    bundle.putBoolean("isNewsPaper", ((VipContentActivity) this.activity).isNewsPaper);
                }
                intent.putExtras(bundle);
                ((VipContentActivity) this.activity).startActivity(intent);
                ((VipContentActivity) this.activity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // The current page is closed after opening only when it was itself opened from a
                // content click (isContentClick), as the web view clients do.
                if (((VipContentActivity) this.activity).isContentClick) {
                    ((VipContentActivity) this.activity).finish();
                }
            } else if (url.toString().contains("news.example/news/story")) {
                String[] parts = url.toString().split("/");
                int articleId;
                if (parts.length >= 2) {
                    try {
                        int value = Integer.valueOf(parts[parts.length - 2]);
                        String last = parts[parts.length - 1];
                        articleId = last.contains("?") ? Integer.valueOf(last.split("\\?")[0]).intValue()
                                : Integer.valueOf(parts[parts.length - 1]).intValue();
                        subCategoryId = value;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        articleId = -1;
                    }
                } else {
                    articleId = -1;
                }
                Intent intent = new Intent(this.activity, ContentFragment.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("form_vip_udn", true);
                bundle.putString("push_title", "");
                bundle.putString("push_subcategory_id", String.valueOf(subCategoryId));
                bundle.putString("push_art_id", String.valueOf(articleId));
                bundle.putBoolean("is_contentClick", true);
                intent.putExtras(bundle);
                ((VipContentActivity) this.activity).startActivity(intent);
                ((VipContentActivity) this.activity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                if (((VipContentActivity) this.activity).isContentClick) {
                    ((VipContentActivity) this.activity).finish();
                }
            } else if (url.startsWith("https://vip.news.example/search/word/8799/")) {
                Intent intent = new Intent();
                intent.setClass(this.activity, Search2Activity.class);
                Bundle bundle = new Bundle();
                // The search term is everything after "/word/8799/". For example,
                // ".../word/8799/abc" gives "abc". The flag key decides whether the VIP or the
                // regular search type is used.
                bundle.putString("ContentTag", url.split("/word/8799/")[1]);
                bundle.putInt("CONTENT_VIP_TYPE", 1);
                intent.putExtras(bundle);
                this.activity.startActivity(intent);
                FragmentActivity fragmentActivity = this.activity;
                if (fragmentActivity instanceof VipContentActivity) {
                    ((VipContentActivity) fragmentActivity).overridePendingTransition(R.anim.translate_in_up, R.anim.translate_stay);
                }
            } else if (url.startsWith("https://news.example/search/word/8799/")) {
                Intent intent = new Intent();
                intent.setClass(this.activity, Search2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ContentTag", url.split("/word/8799/")[1]);
                bundle.putInt("CONTENT_UDN_TYPE", 1);
                intent.putExtras(bundle);
                this.activity.startActivity(intent);
                FragmentActivity fragmentActivity = this.activity;
                if (fragmentActivity instanceof VipContentActivity) {
                    ((VipContentActivity) fragmentActivity).overridePendingTransition(R.anim.translate_in_up, R.anim.translate_stay);
                }
            } else if (url.contains("?open=")) {
                String baseUrl = url.split("open=")[0];
                String openType = url.split("open=")[1];
                String targetUrl = NewsGlobals.buildUrl(this.activity, baseUrl);
                if (openType.equals("oab")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(targetUrl));
                    startActivity(intent);
                } else {
                    InAppBrowserActivity.open(this.activity, targetUrl);
                }
            } else if (url.startsWith("https://vip.news.example/vip/order")) {
                openPaidOrder();
            } else {
                ((VipContentActivity) this.activity).adClickLink = adObject.getString("ad_link");
                ((VipContentActivity) this.activity).closeContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addToCart(String storeId) {
        JSONObject itemList = null;
        // Scans every pending item, and a later item with the same store_id replaces an earlier
        // one.
        for (JSONObject item : (ArrayList<JSONObject>) NewsGlobals.pendingTtsItems) {
            if (storeId.equals(item.optString("store_id"))) {
                itemList = item;
            }
        }
        if (itemList != null && article != null) {
            try {
                // The price must be a whole-number string; a non-integer throws
                // NumberFormatException, which the catch block absorbs, and no event is sent.
                FaiEventParameters ekp = new FaiEventParameters(itemList.getString("product_name"), itemList.getString("product_name"), itemList.getString("store_id"), null, "TWD", Integer.valueOf(itemList.getString("product_discountprice")), null, null, null, null, null, null);
                AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                FragmentActivity fragmentActivity = this.activity;
                EventAction addToCart = EventAction.add_to_cart;
                EventCategory homeEvent = EventCategory.home_event;
                // Newspaper pages report the item as a news article, and other pages as a VIP
                // article.
                com.bumptech.glide.d_2 ekv = ((VipContentActivity) fragmentActivity).isNewsPaper
                        ? new NewsArticle(String.valueOf(article.getInfo().getArticleId()), article.getEntity().getHeadline())
                        : new VipArticle(String.valueOf(article.getInfo().getArticleId()), article.getEntity().getHeadline());
                AppSection appNews = AppSection.app_news;
                tracker.trackOrderEvent(fragmentActivity, addToCart, ekv,
                        new StoryEventAppNews(article.getInfo().getUpperCategoryId(), article.getInfo().getUpperCategoryName(), article.getInfo().getCategoryId(), article.getInfo().getCategoryName()),
                        article.getEntity().getHeadline(),
                        article.getInfo().getCategoryId() + "/" + article.getInfo().getArticleId(),
                        TimeHelper.getDate(article.getInfo().getPresentDate()),
                        article.getInfo().getReporter(),
                        String.valueOf(((VipContentActivity) this.activity).memberOnly),
                        ekp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void sendCopyLinkEvent() {
        try {
            ArticleResult result = this.article;
            EventCategory storyEvent = EventCategory.story_event;
            // Newspaper pages report story_event_paper, and other pages story_event.
            storyEvent = ((VipContentActivity) this.activity).isNewsPaper ? EventCategory.story_event_paper : storyEvent;

            AnalyticsTracker.INSTANCE.trackSearchEvent(
                    this.activity,
                    EventAction.click_copylink,
                    storyEvent,
                    new VipArticle(String.valueOf(result.getInfo().getArticleId()), result.getEntity().getHeadline()),
                    AppSection.app_vip,
                    new StoryEventAppNews(this.article.getInfo().getUpperCategoryId(), this.article.getInfo().getUpperCategoryName(), this.article.getInfo().getCategoryId(), this.article.getInfo().getCategoryName()),
                    null,
                    null,
                    result.getEntity().getHeadline(),
                    null, this.article.getInfo().getCategoryId() + "/" + this.article.getInfo().getArticleId(), TimeHelper.getDate(result.getInfo().getPresentDate()),
                    result.getInfo().getReporter(),
                    this.getTagNames(),
                    String.valueOf(((VipContentActivity) this.activity).memberOnly));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendTextSizeEvent(String level) {
        try {
            EventCategory storyEvent = EventCategory.story_event;
            storyEvent = ((VipContentActivity) this.activity).isNewsPaper ? EventCategory.story_event_paper : storyEvent;
            ArticleResult result = this.article;
            EventAction screenView = EventAction.screen_view;
            // The level label, such as "level 3", is sent as the last argument.
            AnalyticsTracker.INSTANCE.trackFontSizeClick(
                    this.activity,
                    storyEvent,
                    new VipArticle(String.valueOf(result.getInfo().getArticleId()), result.getEntity().getHeadline()),
                    AppSection.app_vip,
                    new StoryEventAppNews(this.article.getInfo().getUpperCategoryId(), this.article.getInfo().getUpperCategoryName(), this.article.getInfo().getCategoryId(), this.article.getInfo().getCategoryName()),
                    result.getEntity().getHeadline(),
                    this.article.getInfo().getCategoryId() + "/" + this.article.getInfo().getArticleId(),
                    TimeHelper.getDate(result.getInfo().getPresentDate()),
                    result.getInfo().getReporter(),
                    this.getTagNames(),
                    String.valueOf(((VipContentActivity) this.activity).memberOnly),
                    level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendMemberExclusiveEvent(String loginUser, String paywall) {
        // Like sendMemberLoginEvent, but the plan label is always sent: exactly one product gives
        // "single_plan", any other count gives "double_plan". Nothing is sent unless lastPageUrl
        // parses and an article is loaded.
        JSONObject jsonObject = ArticlePageBuilder.parseJsonObject(NewsGlobals.lastPageUrl);
        if (jsonObject != null) {
            ArticleResult result = this.article;
            if (result != null) {
                try {
                    AnalyticsTracker.INSTANCE.trackEvent(activity, EventAction.click_member_exclusive, EventCategory.story_event,
                            new VipArticle(String.valueOf(result.getInfo().getArticleId()), article.getEntity().getHeadline()),
                            AppSection.app_vip,
                            new StoryEventAppNews(article.getInfo().getUpperCategoryId(), article.getInfo().getUpperCategoryName(), article.getInfo().getCategoryId(), article.getInfo().getCategoryName()),
                            null,
                            paywall,
                            null,
                            article.getEntity().getHeadline(),
                            null,
                            article.getInfo().getCategoryId() + "/" + article.getInfo().getArticleId(),
                            TimeHelper.getDate(article.getInfo().getPresentDate()),
                            article.getInfo().getReporter(),
                            getTagNames(),
                            String.valueOf(((VipContentActivity) activity).memberOnly),
                            null,
                            jsonObject.getJSONArray("products").length() == 1 ? "single_plan" : "double_plan",
                            null, null, null, null, null, null,
                            ((VipContentActivity) activity).isNewsPaper ? "App_範例報報紙新聞" : "App_範例報新聞", null,
                            loginUser,
                            null, false, null, null, null, null, null, null, null, null, null, null, null,
                            article.getEntity().getImpressPaywallSummary());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
