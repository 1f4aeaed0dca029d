package app.feed2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.analytics.AnalyticsTracker;
import app.analytics.AppSection;
import app.analytics.EventAction;
import app.analytics.EventCategory;
import app.analytics.HomeOption;
import app.analytics.VipChannelIndex;
import app.browser.BrowserPreferences;
import app.core.ArticleFlags;
import app.feed3.VipChannelAdapter2;
import app.news.list.BannerAnimationListener;
import app.news.store.NewsDatabase;
import app.news.util.NewsGlobals;
import app.news.video.ChannelViewHolder;

import com.galmebex.lib.inappbrowser.InAppBrowserActivity;
import com.galmebex.news.R;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.vip.content.VipContentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list adapter of a VIP channel page (ChannelListFragment): one row per article of the
 * channel's feed. Feed entries that group several articles under an "item" array are shown as
 * their articles. The rows are drawn by the VIP list row adapter (VipChannelAdapter2), whose
 * clicks come back here to open, save and track articles.
 */
public final class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The host activity (MainActivity); the click listeners start screens from it. */
    public final FragmentActivity fragment;
    public final Context context;
    /** The page that shows this list: it opens theme pages and sub categories. */
    public final ChannelListFragment listener;
    /** The rows, one article each. */
    public JSONArray items;
    /** The same rows, by the name the channel click listeners use. */
    public JSONArray articles;
    /** The same rows, by the name the focus channel's playlist is built from. */
    public JSONArray headlines;
    /** The channel's display name. */
    public final String channelId;
    /** The channel's code ("theme", "newsroom", "collection" ...). */
    public final String channelCode;
    public final String category;
    public final String adPlacement;
    public final int channelType;
    /** The channel type under the name the article listeners test for 99. */
    public final int columnCount;
    public final int channelMainType;
    /** The list type the pager pushes into existing pages. */
    public int cardSpacing;
    public int gridSpan;
    /** Index of the article shown by a rotating banner row. */
    public int pageIndex;
    public int screenWidth;
    public int orientation;
    public final SharedPreferences preferences;
    /** Text size level 0-5 from "setting_text_size". */
    public int textSize;
    public final NewsDatabase readStore;
    /** Rows whose details are expanded, keyed "pos" + position. */
    public final HashMap<String, Integer> expandedPositions = new HashMap<>();
    /** The feed's header entry (entries[0]); the newsroom and link rows read it. */
    public JSONObject config;
    /** The articles of the feed's named sections, empty when the feed has none. */
    public JSONArray topItems = new JSONArray();
    public JSONArray nyTitleItems = new JSONArray();
    public JSONArray adArray = new JSONArray();
    public JSONArray adItems = new JSONArray();
    public JSONArray mainRecommendItems = new JSONArray();
    public JSONArray extraArray = new JSONArray();
    public JSONArray chiefEditorItems = new JSONArray();
    public JSONArray diagramItems = new JSONArray();
    public JSONArray choiceArray = new JSONArray();
    public JSONArray bannerItems = new JSONArray();
    public JSONArray breakingArray = new JSONArray();
    /** The pages of a sliding section; set by the row that shows one. */
    public PagerAdapter pageSlideAdapter;
    public final SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.TAIWAN);
    private final VipChannelAdapter2 rowAdapter;

    public HomeFeedAdapter(FragmentActivity activity, ChannelListFragment listener, JSONArray feed, String channelId,
                           int channelType, String channelCode, int channelMainType, int cardSpacing) {
        this.fragment = activity;
        this.context = activity;
        this.listener = listener;
        this.channelId = channelId;
        this.adPlacement = channelId;
        this.channelCode = channelCode;
        this.category = channelCode;
        this.channelType = channelType;
        this.columnCount = channelType;
        this.channelMainType = channelMainType;
        this.cardSpacing = cardSpacing;
        // Mode 0 is Context.MODE_PRIVATE; the same file ChannelListAdapter reads.
        this.preferences = activity.getSharedPreferences(activity.getString(R.string.sp_data), 0);
        this.textSize = preferences.getInt("setting_text_size", 1);
        this.readStore = NewsDatabase.getInstance(activity);
        this.items = flatten(feed);
        this.articles = this.items;
        this.headlines = this.items;
        this.rowAdapter = new VipChannelAdapter2(this.items, activity, this, channelCode, channelType, readStore);
    }

    /**
     * Keeps every article entry in order; an entry that groups articles in an "item" array
     * contributes those articles. The first entry also becomes config.
     */
    private JSONArray flatten(JSONArray feed) {
        JSONArray rows = new JSONArray();
        if (feed == null) {
            return rows;
        }
        for (int i = 0; i < feed.length(); i++) {
            JSONObject entry = feed.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            if (config == null) {
                config = entry;
            }
            JSONArray group = entry.optJSONArray("item");
            if (group != null && !entry.has("info")) {
                for (int j = 0; j < group.length(); j++) {
                    JSONObject article = group.optJSONObject(j);
                    if (article != null) {
                        rows.put(article);
                    }
                }
            } else {
                rows.put(entry);
            }
        }
        return rows;
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return rowAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        rowAdapter.onBindViewHolder(holder, position);
    }

    /** Remembers the screen measures the rows are laid out for. */
    public void updateLayout(int screenWidth, int orientationLock, int orientation) {
        this.screenWidth = screenWidth;
        this.orientation = orientationLock == 2 ? Configuration.ORIENTATION_LANDSCAPE : orientation;
    }

    public boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Headline types (ending in "headline", and "choice") take the title size of the text size
     * level, all others the body size.
     */
    public void applyTextSize(TextView textView, String type) {
        boolean title = type.endsWith("headline") || type.equals("choice");
        int dimen;
        switch (textSize) {
            case 0:
                dimen = title ? R.dimen.small_title_xs : R.dimen.small_body_regular;
                break;
            case 2:
                dimen = title ? R.dimen.large_title_xs : R.dimen.large_body_regular;
                break;
            case 3:
                dimen = title ? R.dimen.bigger_title_xs : R.dimen.bigger_body_regular;
                break;
            case 4:
                dimen = title ? R.dimen.xlarge_title_xs : R.dimen.xlarge_body_regular;
                break;
            case 5:
                dimen = title ? R.dimen.maximum_title_xs : R.dimen.maximum_body_regular;
                break;
            default:
                dimen = title ? R.dimen.title_xs : R.dimen.body_regular;
                break;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(dimen));
    }

    /** Only the "headline" and "choice" types are resized; others are left as they are. */
    public void applyTitleTextSize(TextView textView, String type) {
        if (type.equals("headline") || type.equals("choice")) {
            applyTextSize(textView, type);
        }
    }

    /** The article's id: info.articleId, or uid for entries without info. */
    private static String articleKey(JSONObject item) throws JSONException {
        if (item.has("info")) {
            return String.valueOf(item.getJSONObject("info").getInt("articleId"));
        }
        if (item.has("uid")) {
            return item.getString("uid");
        }
        return null;
    }

    /**
     * With markRead the article is recorded as read first; a read article's title is dimmed.
     */
    public void highlightIfRead(TextView textView, JSONObject item, boolean markRead) throws JSONException {
        String key = articleKey(item);
        if (key == null) {
            return;
        }
        if (markRead) {
            readStore.markRead(key);
        }
        if (readStore.isRead(key)) {
            ArticleFlags.applyReadStyle(textView, 128);
        }
    }

    /** Records the article as read (it is being opened) and dims its title. */
    public void updateReadState(TextView textView, JSONObject item, boolean dimOnly) throws JSONException {
        highlightIfRead(textView, item, !dimOnly);
    }

    public boolean isSaved(JSONObject item) throws JSONException {
        String key = articleKey(item);
        return key != null && readStore.isVipCollected(key);
    }

    /**
     * Saves or removes a VIP article (category 8799) on the server and in the local collection;
     * returns the local result.
     */
    public boolean saveOrRemoveArticle(JSONObject item, boolean save) {
        try {
            String key = articleKey(item);
            if (key == null) {
                return false;
            }
            String url = "";
            if (item.has("info") && item.getJSONObject("info").has("url")) {
                url = item.getJSONObject("info").getString("url");
            }
            NewsGlobals.saveCollectionItem(context, "8799", key, url, save);
            if (save) {
                return readStore.saveVipCollection(key, item.optString("udnMobileType", "news"), item.toString());
            }
            return readStore.removeVipCollection(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Reports the save click of articles[index] in this channel. */
    public void sendSaveEvent(Context ctx, int index, JSONArray articles, int position) {
        try {
            JSONObject info = articles.getJSONObject(index).getJSONObject("info");
            AnalyticsTracker.INSTANCE.trackSearchEvent(ctx, EventAction.click_save_article, EventCategory.cate_event,
                    new VipChannelIndex(channelId), AppSection.app_vip, HomeOption.INSTANCE,
                    "list_" + channelId, null, articles.getJSONObject(index).getJSONObject("entity").getString("headline"),
                    null, info.getString("categoryId") + "/" + info.getString("articleId"), null, null,
                    NewsGlobals.getTagNames(articles, index), String.valueOf(info.optInt("memberOnly")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reports the opening of articles[index] and makes this channel the entrance page. */
    public void sendStoryClickEvent(JSONArray articles, int index) {
        try {
            JSONObject info = articles.getJSONObject(index).getJSONObject("info");
            String date = null;
            if (info.has("presentDate")) {
                Date parsed = inputDateFormat.parse(info.getString("presentDate"));
                date = parsed == null ? null : dateFormat.format(parsed);
            }
            AnalyticsTracker.INSTANCE.trackSearchEvent(context, EventAction.click_story, EventCategory.cate_event,
                    new VipChannelIndex(channelId), AppSection.app_vip, HomeOption.INSTANCE,
                    "list_" + channelId, null, articles.getJSONObject(index).getJSONObject("entity").getString("headline"),
                    null, info.getString("categoryId") + "/" + info.getString("articleId"), date,
                    info.optString("reporter", null), NewsGlobals.getTagNames(articles, index),
                    String.valueOf(info.optInt("memberOnly")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(new VipChannelIndex(channelId));
    }

    /** Reports a click on a row's control (e.g. "pod") with the row's headline. */
    public void sendClickEvent(String action, String label, JSONArray articles, int index) {
        try {
            AnalyticsTracker.INSTANCE.trackSearchEvent(context, EventAction.click_item, EventCategory.cate_event,
                    new VipChannelIndex(channelId), AppSection.app_vip, HomeOption.INSTANCE,
                    "list_" + channelId, action + label, articles.getJSONObject(index).getJSONObject("entity").getString("headline"),
                    null, null, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackClickEvent(HomeFeedAdapter adapter, String headline) {
        AnalyticsTracker.INSTANCE.trackSearchEvent(adapter.context, EventAction.click_item, EventCategory.cate_event,
                new VipChannelIndex(adapter.channelId), AppSection.app_vip, HomeOption.INSTANCE,
                "list_" + adapter.channelId, null, headline, null, null, null, null, null, null);
    }

    /** Shows a one-button notice over the host. */
    public void showInfoDialog(String message) {
        new AlertDialog.Builder(fragment).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Opens the feed's header entry (config) in the VIP article screen: a section header's "more" (ArticleHeaderClickListener). */
    public void openArticle() {
        if (config != null) {
            openVipContent(new JSONArray().put(config), 0, NewsGlobals.subCategoryName);
        }
    }

    /**
     * A link row's favourite (LinkClickListener): saves the feed's header entry, whose url is url,
     * or removes it when saved; the row shows the result as its selection.
     */
    public void onFavoriteClick(String url, ChannelViewHolder holder) {
        try {
            boolean save = !isSaved(config);
            if (saveOrRemoveArticle(config, save)) {
                holder.itemView.setSelected(save);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Opens headlines[index] in the VIP article screen. */
    public void openArticle(JSONArray headlines, int index) {
        openVipContent(headlines, index, NewsGlobals.subCategoryName);
    }

    /** Opens headlines[offset] in the VIP article screen; scope is its memberOnly level. */
    public void openArticle(int scope, String uuid, int offset, JSONArray headlines, String category) {
        openArticleWithTts(scope, uuid, offset, headlines, category);
    }

    public void openArticleWithTts(int scope, String uuid, int offset, JSONArray headlines, String category) {
        openVipContent(headlines, offset, category == null || category.isEmpty() ? NewsGlobals.subCategoryName : category);
    }

    /**
     * Opens headlines[offset] in VipContentActivity with the whole list for paging; the result
     * comes back to the host under request code 9997. A "open=" sub headline is a scheme link.
     */
    public void openVipContent(JSONArray headlines, int offset, String category) {
        try {
            JSONObject item = headlines.getJSONObject(offset);
            if (item.has("entity") && item.getJSONObject("entity").optString("subHeadline").contains("open=")) {
                NewsGlobals.openSchemeLink(fragment, item.getJSONObject("entity").getString("subHeadline"));
                return;
            }
            sendStoryClickEvent(headlines, offset);
            loadCategoryData();
            JSONObject info = item.getJSONObject("info");
            Bundle bundle = new Bundle();
            bundle.putInt("cateId", info.getInt("categoryId"));
            bundle.putInt("articleId", info.getInt("articleId"));
            bundle.putInt("channel_MainType", channelMainType);
            bundle.putString("news_headline", item.getJSONObject("entity").getString("headline"));
            bundle.putString("cateName", channelId);
            bundle.putString("channel_code", channelCode);
            bundle.putString("content_url", info.getString("url"));
            bundle.putSerializable("channel_list", parseArticles(headlines));
            bundle.putString("udnMobileType", item.optString("udnMobileType", "news"));
            if (info.has("memberOnly")) {
                bundle.putInt("memberOnly", info.getInt("memberOnly"));
            }
            bundle.putString("subCategoryName", category);
            Intent intent = new Intent(fragment, VipContentActivity.class);
            intent.putExtras(bundle);
            fragment.startActivityForResult(intent, 9997);
            fragment.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fades the banner's image in and out once; at the start of each round the listener moves
     * pageIndex to the next article and at its end hands the views back here.
     */
    public void fadeInOutHint(ImageView imageView, TextView headlineView, JSONArray items) {
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(3000L);
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(6000L);
        fadeOut.setDuration(2500L);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(fadeIn);
        animationSet.addAnimation(fadeOut);
        animationSet.setRepeatCount(1);
        imageView.clearAnimation();
        imageView.setAnimation(animationSet);
        animationSet.setAnimationListener(new BannerAnimationListener(this, items, headlineView, imageView, 1));
    }

    /** Before an article opens, the VIP channels become the category data the article pages by. */
    public static void loadCategoryData() {
        NewsGlobals.categories = NewsGlobals.vipChannels;
    }

    /**
     * Returns null for a null or empty array. Elements that are not objects are skipped.
     */
    public static ArrayList parseArticles(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        ArrayList list = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                list.add(ArticleResult.getArticleResult(jsonArray.getJSONObject(i).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /** Opens url in the in-app browser, with the member cookies set for it. */
    public static void openInAppBrowser(HomeFeedAdapter adapter, Context context, String url) {
        String targetUrl = NewsGlobals.buildTrackedUrl(context, url);
        NewsGlobals.setWebCookies(targetUrl, NewsGlobals.memberCookies);
        InAppBrowserActivity.start(context, targetUrl, new BrowserPreferences());
    }

    public static void openUrl(HomeFeedAdapter adapter, Context context, String url) {
        openInAppBrowser(adapter, context, url);
    }

    /** A document (docType 2) opens in the in-app browser like any other page. */
    public static void openDocumentUrl(HomeFeedAdapter adapter, Context context, String url) {
        openInAppBrowser(adapter, context, url);
    }
}
