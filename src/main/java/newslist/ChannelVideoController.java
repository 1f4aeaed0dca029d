/*
 * A RecyclerView adapter over a JSONArray of article objects, where each item's fields decide how
 * its card is drawn and which analytics event it reports. The constructor reads the text-size
 * preference into itemWidth and calls computeSizes for square card dimensions. bindItemView fills
 * a holder's image, title, live and VIP badges and date from whichever keys the item carries, then
 * attaches a click listener. The track* methods and static helpers build analytics events from
 * each article's "info" and "entity" objects and write to NewsGlobals static fields.
 * saveOrRemoveArticle and toggleItemSelection keep NewsDatabase and NewsGlobals.saveCollectionItem
 * in step, and toggleItemSelection does nothing unless currentItem was assigned first.
 */
package newslist;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.analytics.AppSection;
import app.analytics.CateEventAppNews;
import app.analytics.EventAction;
import app.analytics.EventCategory;
import app.analytics.NewsChannelIndex;
import app.analytics.HomeOption;
import app.analytics.VideoEventAppNews;
import app.browser.BrowserPreferences;
import androidx.core.content.ContextCompat;
import app.util.AppHelpers;
import app.account.ImageLoader;
import app.news.util.NewsGlobals;
import app.news.store.NewsDatabase;
import app.ui.ViewInflater;
import viewholder.ArticleHolder;
import com.squareup.picasso.Picasso;
import com.galmebex.lib.inappbrowser.InAppBrowserActivity;
import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content.util.TimeHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// List adapter for a news channel: binds article cards, reports analytics events
// and saves or removes articles from the collection.
public final class ChannelVideoController extends RecyclerView.Adapter {
    /**
     * Used for resources, preferences and analytics; trackHomeOpen, trackHotTopicClick and
     * trackNewsTagClick cast it to MainActivity, so those calls need the adapter to be built with
     * that activity.
     */
    public final Context context;
    public final JSONArray articles;   // The articles shown by this adapter.
    /**
     * Returned as the view type for every position after the first, unless the category is the
     * live channel.
     */
    public int count;
    /**
     * Holds the constructor's columnCount and is passed to NewsGlobals.getCoverResId to pick the
     * placeholder image.
     */
    public final int displayStyle;
    public final int gridSpan;
    /**
     * Answers read checks and stores saved articles; toggleItemSelection returns early when it is
     * null.
     */
    public final NewsDatabase accountManager;
    public final SharedPreferences preferences;
    public JSONObject pendingItem = null, currentItem; // currentItem backs the save button.
    /**
     * category picks the analytics category ("focus" means home, "video" means video) and, with
     * NewsGlobals.liveChannelId, the view type.
     */
    public final String adPlacement, category;
    public final ArrayList adViews;
    public Boolean hasMore; // Ensures the top-of-list ad impression is reported only once.
    /**
     * cardWidth and cardHeight are always set together by computeSizes, so cards are square;
     * scrollPosition starts at 0.
     */
    public int cardWidth, cardHeight, scrollPosition;
    /**
     * inputDateFormat parses slash-separated "presentDate" strings, premiereDateFormat parses
     * dash-separated premiere times, and dateFormat renders both in the dash-separated form shown
     * on cards.
     */
    public final SimpleDateFormat premiereDateFormat, inputDateFormat, dateFormat;
    /**
     * Holds the "setting_text_size" preference rather than a width; applyTitleSize maps it to a
     * title dimension.
     */
    public int itemWidth;

    /**
     * lastType is passed to computeSizes as the total width, columnCount becomes displayStyle, and
     * adCount is used as the second orientation value.
     */
    public ChannelVideoController(FragmentActivity context, JSONArray articles, int count, int lastType, String adPlacement,
                           String category, int columnCount, int gridSpan, int adCount) {
        this.premiereDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.TAIWAN);
        this.inputDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.TAIWAN);
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.TAIWAN);
        this.adViews = new ArrayList();
        this.hasMore = true;
        this.context = context;
        this.articles = articles;
        this.adPlacement = adPlacement;
        this.displayStyle = columnCount;
        this.category = category;
        this.gridSpan = gridSpan;
        this.scrollPosition = 0;
        this.count = count;
        // Mode 0 is Context.MODE_PRIVATE; the file name comes from the sp_data string resource.
        this.preferences = context.getSharedPreferences(context.getString(R.string.sp_data), 0);
        SharedPreferences preferences = this.preferences;
        if (preferences != null) {
            this.itemWidth = preferences.getInt("setting_text_size", 1);
        } else {
            // Falls back to 1, the same default used when the key is absent, which applyTitleSize
            // treats as the base title size.
            this.itemWidth = 1;
        }
        this.accountManager = NewsDatabase.getInstance(context);
        // Runs last because it needs context for display metrics.
        computeSizes(lastType, NewsGlobals.orientationLock, adCount);
    }    

    // In either landscape case (2) the cards take half of the width left after a 45dp margin,
    // otherwise the full width left after a 20dp margin; both scaled by 0.667, as square cards.
    public final void computeSizes(int totalWidth, int orientation, int otherOrientation) {
        boolean landscape = orientation == 2 || otherOrientation == 2;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the margin becomes pixels: on a density-3
        // screen 20dp is 60px and 45dp is 135px.
        float margin = TypedValue.applyDimension(1, landscape ? 45.0f : 20.0f, this.context.getResources().getDisplayMetrics());
        // Worked example with totalWidth 1080 at density 3: portrait gives (1080-60)*1.0*0.667 =
        // 680.34, truncated to 680; landscape gives (1080-135)*0.5*0.667 = 315.16, truncated to
        // 315.
        this.cardHeight = (int) ((totalWidth - margin) * (landscape ? 0.5 : 1.0) * 0.667);
        this.cardWidth = this.cardHeight;
    }
    
    /**
     * Static, with the adapter passed in explicitly; the category argument only picks the list
     * name, while the adapter's own category picks the event category.
     */
    public static void trackArticleClick(ChannelVideoController controller, int count, JSONArray articles, String category) {
        String cate = controller.category;
        try {
            // The analytics id joins categoryId and articleId with a slash, so categoryId 7 and
            // articleId 123 give "7/123".
            String uuid =
                    articles.getJSONObject(count).getJSONObject("info").getString("categoryId") + "/" +
                                    articles.getJSONObject(count).getJSONObject("info").getString("articleId");
            // An empty category argument yields "list_" plus the last category name; any other
            // value yields the fixed "list_快訊" label.
            String listname = category.equals("") ? "list_" + NewsGlobals.lastCategoryName : "list_快訊";
            // Both non-"focus" branches below build the same CateEventAppNews tracker and differ
            // only in EventCategory.
            EventCategory eventCategory;
            com.bumptech.glide.e_2 tracker;
            //走的是首頁或分類版
            if(cate.equals("focus")){
                eventCategory = EventCategory.home_event;
                tracker = HomeOption.INSTANCE;
            }
            else if(cate.equals("video")){
                eventCategory = EventCategory.video_event;
                tracker = new CateEventAppNews(NewsGlobals.appVersionName, NewsGlobals.lastCategoryName);
            }
            else{
                eventCategory = EventCategory.cate_event;
                tracker = new CateEventAppNews(NewsGlobals.appVersionName, NewsGlobals.lastCategoryName);
            }
            Date date = null;
            String updatedTime = null;
            // org.json getString throws when the key is missing, so an item without presentDate or
            // reporter jumps to the catch and no event is sent.
            if(articles.getJSONObject(count).getJSONObject("info").getString("presentDate") != null) {
                // A string that does not fit "yyyy/MM/dd HH:mm" throws ParseException, which the
                // catch also absorbs.
                date = controller.inputDateFormat.parse(articles.getJSONObject(count).getJSONObject("info").getString("presentDate"));
                updatedTime = controller.dateFormat.format(date);
            }
            String author = articles.getJSONObject(count).getJSONObject("info").getString("reporter");
            if(articles.getJSONObject(count).getJSONObject("info").getString("reporter") == null)
                author = null;


            // Sends click_story with the list name, headline, "categoryId/articleId" id,
            // reformatted time, reporter and the item's tag names.
            AnalyticsTracker.INSTANCE.trackSearchEvent(controller.context, EventAction.click_story, eventCategory, new NewsChannelIndex(NewsGlobals.lastCategoryName),
                    AppSection.app_news, tracker,
                    listname, null, articles.getJSONObject(count).getJSONObject("entity").getString("headline"),
                    null, uuid, updatedTime, author, NewsGlobals.getTagNames(articles, count), "0");

            // The entrance page is recorded only after the event call returns without throwing.
            NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(new NewsChannelIndex(NewsGlobals.lastCategoryName));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    

    /**
     * Returns null rather than an empty list for a null or empty array; each element is
     * re-serialized and parsed by ArticleResult, and an element that is not a JSON object is
     * skipped, so the list can be shorter than the input.
     */
    public static ArrayList parseArticles(ChannelVideoController controller, JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() != 0) {
            ArrayList list = new ArrayList();
            for (int i=0; i<jsonArray.length(); i++) {
                try {
                    list.add(ArticleResult.getArticleResult(jsonArray.getJSONObject(i).toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * Assigns an icon resource to each in-app browser toolbar slot, then opens the tracked form of
     * the URL.
     */
    public static void openInAppBrowser(ChannelVideoController controller, Context context, String url) {
        BrowserPreferences settings = new BrowserPreferences();
        settings.toolbarSetting.value = R.mipmap.btn_down_b;
        settings.moreSetting.pressedImage = R.mipmap.btn_share_b_d;
        settings.moreSetting.cornerImage = R.mipmap.btn_share_b_d;
        settings.moreSetting.value = R.mipmap.btn_share_b;
        settings.forwardSetting.value = R.mipmap.btn_more_b;
        settings.backSetting.value = R.mipmap.btn_copylink;
        settings.openSetting.value = R.mipmap.btn_anotheropen;
        settings.shareSetting.value = R.mipmap.btn_refresh;
        // Cookies are set for the tracked URL built here, because that is the address the browser
        // loads, not the raw url argument.
        String targetUrl = NewsGlobals.buildTrackedUrl(context, url);
        NewsGlobals.setWebCookies(targetUrl, NewsGlobals.memberCookies);
        InAppBrowserActivity.start(context, targetUrl, settings);
    }

    /**
     * Items with "info" are keyed by the integer articleId turned into a string, and other items
     * by "uid"; an item with neither key leaves the color untouched.
     */
    public static void applyReadTextColor(ChannelVideoController controller, TextView textView, JSONObject item) throws JSONException {
        Context context = controller.context;
        NewsDatabase database = controller.accountManager;

        if (item.has("info")) {
            if (database.markRead(String.valueOf(item.getJSONObject("info").getInt("articleId")))) {
                // The title turns warm gray only when markRead returns true; no other color is set
                // here.
                textView.setTextColor(ContextCompat.getColor(context, R.color.warm_Gray));
            }
        } else if (item.has("uid")) {
            if(database.markRead(item.getString("uid"))){
                textView.setTextColor(ContextCompat.getColor(context, R.color.warm_Gray));
            }
        }
    }


    /**
     * Returns the database result; it returns false when the item has neither "info" nor "uid", or
     * when a JSONException is thrown.
     */
    public static boolean saveOrRemoveArticle(ChannelVideoController controller, boolean save, JSONObject item) {
        Context context = controller.context;
        NewsDatabase database = controller.accountManager;
        String articleIdStr = "";
        // An item without "info" throws in getJSONObject, the catch leaves articleIdStr empty, and
        // the "uid" branch below can still run.
        try {
            if(item.getJSONObject("info").has("url"))
                articleIdStr = item.getJSONObject("info").getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (save) {
                // "info" is checked before "uid", so an item with both is saved under
                // info.articleId.
                if (item.has("info")) {
                    NewsGlobals.saveCollectionItem(context, "2", String.valueOf(item.getJSONObject("info").getInt("articleId")), articleIdStr, save);

                    ((UdnNewsApplication) context.getApplicationContext()).getSyncManager();
                    AppHelpers.readCategoryNames(item.toString());
                    // In the "info" case the media type comes from inside the info object, while
                    // in the "uid" case it is read from the top level; "news" is the default type
                    // in both.
                    if (item.getJSONObject("info").has("udnMobileType")) {
                        return database.saveCollection(String.valueOf(item.getJSONObject("info").getInt("articleId")),
                                item.getJSONObject("info").getString("udnMobileType"), item.toString());
                    } else {
                        return database.saveCollection(String.valueOf(item.getJSONObject("info").getInt("articleId")),
                                "news", item.toString());
                    }
                }
                if (item.has("uid")) {
                    NewsGlobals.saveCollectionItem(context, "2", item.getString("uid"), articleIdStr, save);
                    if (item.has("udnMobileType")) {
                        return database.saveCollection(item.getString("uid"),
                                item.getString("udnMobileType"), item.toString());
                    } else {
                        return database.saveCollection(item.getString("uid"),
                                "news", item.toString());
                    }
                }
            } else {
                // Removal uses the same key choice as saving, so an item saved under
                // info.articleId is removed under that same id.
                if (item.has("info")) {
                    NewsGlobals.saveCollectionItem(context, "2", String.valueOf(item.getJSONObject("info").getInt("articleId")), articleIdStr, save);
                    return database.removeCollection(String.valueOf(item.getJSONObject("info").getInt("articleId")));
                }
                if (item.has("uid")) {
                    NewsGlobals.saveCollectionItem(context, "2", item.getString("uid"), articleIdStr, save);
                    return database.removeCollection(item.getString("uid"));
                }
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    
    /**
     * Maps the text-size setting to a title dimension: 0 gives small, 2 large, 3 bigger, 4 xlarge,
     * 5 maximum, and any other value (including the default 1) the base title_xs. Only types
     * "headline" and "choice" are resized; for example, setting 3 with "headline" applies
     * bigger_title_xs, and any other type is left alone.
     */
    public final void applyTitleSize(TextView textView, String type) {
        int textSize = this.itemWidth;
        Context context = this.context;
        if (textSize != 0) {
            if (textSize != 2) {
                if (textSize != 3) {
                    if (textSize != 4) {
                        if (textSize != 5) {
                            if (type.equals("headline") || type.equals("choice")) {
                                ViewInflater.applyTextSize(context, R.dimen.title_xs, textView, 0);
                                return;
                            }
                            return;
                        } else if (type.equals("headline") || type.equals("choice")) {
                            ViewInflater.applyTextSize(context, R.dimen.maximum_title_xs, textView, 0);
                            return;
                        } else {
                            return;
                        }
                    } else if (type.equals("headline") || type.equals("choice")) {
                        ViewInflater.applyTextSize(context, R.dimen.xlarge_title_xs, textView, 0);
                        return;
                    } else {
                        return;
                    }
                } else if (type.equals("headline") || type.equals("choice")) {
                    ViewInflater.applyTextSize(context, R.dimen.bigger_title_xs, textView, 0);
                    return;
                } else {
                    return;
                }
            } else if (type.equals("headline") || type.equals("choice")) {
                ViewInflater.applyTextSize(context, R.dimen.large_title_xs, textView, 0);
                return;
            } else {
                return;
            }
        } else if (!type.equals("headline") && !type.equals("choice")) {
            return;
        } else {
            ViewInflater.applyTextSize(context, R.dimen.small_title_xs, textView, 0);
            return;
        }
    }

    public final void toggleItemSelection(ArticleHolder holder, String category) {
        try {
            // The save-click event is always reported for the first article in the list, not for
            // currentItem, and it is sent before the null checks below.
            trackSaveClick(this.articles, 0);
            if (this.accountManager == null || this.currentItem == null) {
                return;
            }

            // A selected button means the item is already saved, so pressing it removes the item;
            // the visual state flips before the database write.
            if (holder.saveButton.isSelected()) {
                holder.saveButton.setSelected(false);

                // "videoPlus" items are keyed by top-level "uid" and take priority; other items
                // need "info" and are keyed by info.articleId. An item matching neither only
                // toggles the button.
                if(currentItem.has("udnMobileType") && currentItem.getString("udnMobileType").equals("videoPlus")) {
                    this.accountManager.removeCollection(this.currentItem.getString("uid"));
                    NewsGlobals.saveCollectionItem(this.context, "2", this.currentItem.getString("uid"), category, false);
                }else if(this.currentItem.has("info")){
                    this.accountManager.removeCollection(String.valueOf(this.currentItem.getJSONObject("info").getInt("articleId")));
                    NewsGlobals.saveCollectionItem(this.context, "2", String.valueOf(this.currentItem.getJSONObject("info").getInt("articleId")), category, false);
                }
            } else {
                holder.saveButton.setSelected(true);

                // The add path passes "8799" for videoPlus items and "2" otherwise, while the
                // remove path above passes "2" for both.
                if(currentItem.has("udnMobileType") && currentItem.getString("udnMobileType").equals("videoPlus")) {
                    this.accountManager.saveCollection(this.currentItem.getString("uid"), this.currentItem.getString("udnMobileType"), this.currentItem.toString());
                    NewsGlobals.saveCollectionItem(this.context, "8799", this.currentItem.getString("uid"), category, true);
                }else if(this.currentItem.has("info")) {
                    NewsGlobals.saveCollectionItem(this.context, "2", String.valueOf(this.currentItem.getJSONObject("info").getInt("articleId")), category, true);
                    // The stored type is the top-level udnMobileType when present, otherwise
                    // "news".
                    if(currentItem.has("udnMobileType"))
                        this.accountManager.saveCollection(String.valueOf(this.currentItem.getJSONObject("info").getInt("articleId")), this.currentItem.getString("udnMobileType"), this.currentItem.toString());
                    else
                        this.accountManager.saveCollection(String.valueOf(this.currentItem.getJSONObject("info").getInt("articleId")), "news", this.currentItem.toString());
                    ((UdnNewsApplication) this.context.getApplicationContext()).getSyncManager();
                    AppHelpers.readCategoryNames(this.currentItem.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindItemView(JSONObject item, ArticleHolder holder) throws JSONException {
        Context context = this.context;
        // Image source priority: photoList[0].fileName, then mediaList[0].cover, then image_large,
        // then picture, and last a placeholder from displayStyle and category.
        if (item.has("photoList")) {
            try {
                new ImageLoader(context).loadImage(holder.imageView, item.getJSONArray("photoList").getJSONObject(0).getString("fileName"));
            } catch (Exception e) {
                e.printStackTrace();
                // If ImageLoader throws, Glide loads the same file name with a center crop; if the
                // photoList lookup itself failed, it fails again here and the JSONException leaves
                // bindItemView.
                com.bumptech.glide.Glide.with(context)
                        .load(item.getJSONArray("photoList").getJSONObject(0).getString("fileName")).centerCrop().into(holder.imageView);
            }
        } else if (item.has("mediaList")) {
            Picasso.get().load(item.getJSONArray("mediaList").getJSONObject(0).getString("cover")).into(holder.imageView);
        } else if (item.has("image_large")) {
            Picasso.get().load(item.getString("image_large")).into(holder.imageView);
        } else if (item.has("picture")) {
            com.bumptech.glide.Glide.with(context)
                    .load(item.getString("picture")).centerCrop().into(holder.imageView);
        } else {
            holder.imageView.setImageResource(NewsGlobals.getCoverResId(this.displayStyle, this.category));
        }
        // Title priority is entity.headline, then title, then description; with none of these the
        // text view is not changed.
        if (item.has("entity")) {
            holder.titleView.setText(item.getJSONObject("entity").getString("headline"));
        } else if (item.has("title")) {
            holder.titleView.setText(item.getString("title"));
        } else if (item.has("description")) {
            holder.titleView.setText(item.getString("description"));
        }
        TextView titleView = holder.titleView;
        View vipBadge = holder.vipBadge;
        View liveBadge = holder.liveBadge;
        TextView dateView = holder.dateView;
        // Sizing comes from the text-size setting; the title is then cut to two lines, ending in
        // an ellipsis.
        applyTitleSize(titleView, "headline");
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(2);
        // 0 is View.VISIBLE and 8 is View.GONE; the live badge shows only when live_status is
        // exactly "LIVE".
        if (item.has("live_status") && item.getString("live_status").equals("LIVE")) {
            liveBadge.setVisibility(0);
        } else {
            liveBadge.setVisibility(8);
        }
        // Items with "info" show presentDate converted from slash to dash form; a parse failure
        // leaves dateView with its previous text.
        if (item.has("info")) {
            try {
                dateView.setText(this.dateFormat.format(this.inputDateFormat.parse(item.getJSONObject("info").getString("presentDate"))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (item.has("episode_premiere_time")) {
                    // Parsing reads only the leading "yyyy-MM-dd HH:mm" and ignores the rest, so a
                    // premiere time ending in ":ss" is shown without seconds.
                    dateView.setText(this.dateFormat.format(this.premiereDateFormat.parse(item.getString("episode_premiere_time"))));
                } else if (item.has("updated_time")) {
                    // updated_time is shown as received, with no reformatting.
                    dateView.setText(item.getString("updated_time"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // A missing entity.subHeadline throws before either setVisibility call, so the VIP
            // badge keeps its previous visibility.
            if (item.has("entity")
                && item.getJSONObject("entity").getString("subHeadline").contains("vip.acme.example/vip/story")) {
                vipBadge.setVisibility(0);
                holder.vipTextView.setText(context.getString(R.string.vip_text));
            } else {
                vipBadge.setVisibility(8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener receives the adapter, holder and item, so its behavior depends on the item
        // bound here.
        holder.imageView.setOnClickListener(new ItemClickListener2(this, holder, item));
    }

    @Override
    public final int getItemCount() {
        return this.articles.length();
    }

    @Override
    public final int getItemViewType(int i) {
        // Position 0 always gets type 112233; other positions get 0 on the live channel and count
        // elsewhere, so count 3 on a normal channel gives type 3 for positions 1 onward.
        return i == 0 ? 112233 : this.category.equals(NewsGlobals.liveChannelId) ? 0 : this.count;
    }

    public final void trackHomeOpen() {
        // The cast to MainActivity throws ClassCastException for any other activity; the catch
        // logs it and the click event below is skipped.
        try {
            ((UdnNewsApplication) ((MainActivity) this.context).getApplication()).playChannel(this.category);
            trackItemClick(this.articles, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other click trackers, this one formats the date with TimeHelper, adds the video
     * URL for the article id, and sends the fixed label "播放" with no list name.
     */
    public final void trackItemClick(JSONArray articles, int i) {
        com.bumptech.glide.e_2 tracker;
        try {
            EventCategory eventCategory;
            if (this.category.equals("focus")) {
                eventCategory = EventCategory.home_event;
                tracker = HomeOption.INSTANCE;
            } else {
                eventCategory = EventCategory.cate_event;
                tracker = new CateEventAppNews(NewsGlobals.appVersionName, NewsGlobals.lastCategoryName);
            }
            // Every one of these fields is required; a missing key throws JSONException and no
            // event is sent.
            String categoryId = articles.getJSONObject(i).getJSONObject("info").getString("categoryId");
            String articleId = articles.getJSONObject(i).getJSONObject("info").getString("articleId");
            String headline = articles.getJSONObject(i).getJSONObject("entity").getString("headline");
            String uuid = categoryId + "/" + articleId;
            String date = TimeHelper.getDate(articles.getJSONObject(i).getJSONObject("info").getString("presentDate"));
            String reporter = articles.getJSONObject(i).getJSONObject("info").getString("reporter");

            AnalyticsTracker.INSTANCE.trackSearchEvent(context, EventAction.click_item, eventCategory,
                    new NewsChannelIndex(NewsGlobals.lastCategoryName),
                    AppSection.app_news, tracker, null, "播放", headline,
                    NewsGlobals.getVideoUrl(articleId), uuid,
                    date, reporter, NewsGlobals.getTagNames(articles, i), "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors trackArticleClick but has no "video" branch, always uses "list_" plus the last
     * category name, and sends click_save_article.
     */
    public final void trackSaveClick(JSONArray articles, int i) {
        com.bumptech.glide.e_2 tracker;
        try {
            String uuid = articles.getJSONObject(i).getJSONObject("info").getString("categoryId") + "/" + articles.getJSONObject(i).getJSONObject("info").getString("articleId");
            EventCategory eventCategory;
            if (this.category.equals("focus")) {
                eventCategory = EventCategory.home_event;
                tracker = HomeOption.INSTANCE;
            } else {
                eventCategory = EventCategory.cate_event;
                tracker = new CateEventAppNews(NewsGlobals.appVersionName, NewsGlobals.lastCategoryName);
            }

            Date date = null;
            String updateTime = null;
            // As in trackArticleClick, a missing presentDate or reporter throws and skips the
            // event rather than sending nulls.
            if(articles.getJSONObject(i).getJSONObject("info").getString("presentDate") != null) {
                date = this.inputDateFormat.parse(articles.getJSONObject(i).getJSONObject("info").getString("presentDate"));
                updateTime = this.dateFormat.format(date);
            }
            String author = articles.getJSONObject(i).getJSONObject("info").getString("reporter");
            if(articles.getJSONObject(i).getJSONObject("info").getString("reporter") == null)
                author = null;


            AnalyticsTracker.INSTANCE.trackSearchEvent(context, EventAction.click_save_article, eventCategory,
                    new NewsChannelIndex(NewsGlobals.lastCategoryName),
                    AppSection.app_news, tracker, "list_" + NewsGlobals.lastCategoryName, null,
                    articles.getJSONObject(i).getJSONObject("entity").getString("headline"),
                    null, uuid, updateTime,
                    author, NewsGlobals.getTagNames(articles, i), "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the item's "title" is read; a missing title throws and leaves entrancePage unchanged.
     */
    public final void trackVideoClick(JSONObject item) {
        try {
            AnalyticsTracker.INSTANCE.trackVideoEvent(this.context, EventAction.click_video,
                    new NewsChannelIndex(NewsGlobals.lastCategoryName),
                    new VideoEventAppNews(NewsGlobals.appVersionName, NewsGlobals.lastCategoryName),
                    null, item.getString("title"));
            NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(new NewsChannelIndex(NewsGlobals.lastCategoryName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackPromotionClick() {
        try {
            // pendingItem starts as null, so nothing is sent until it is assigned; the URL comes
            // from pendingItem.item.url.
            if ((this.context instanceof MainActivity) && this.pendingItem != null) {
                AnalyticsTracker.INSTANCE.trackAdEvent(this.context, EventAction.select_promotion, EventCategory.home_event,
                        new NewsChannelIndex(NewsGlobals.lastCategoryName),
                        AppSection.app_news, HomeOption.INSTANCE,
                        null, null, null, null, null, null, null, null,
                        this.pendingItem.getJSONObject("item").getString("url"), "acme首頁_頭條下方");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackPromotionView() {
        try {
            // All of these must hold: the context is MainActivity, the flag is still true, and
            // NewsGlobals.appVersionName equals "focus".
            if ((this.context instanceof MainActivity) && this.hasMore && NewsGlobals.appVersionName.equals("focus")) {
                if (this.pendingItem != null) {
                    // The flag is cleared before the event call, so if sending throws, the view is
                    // still treated as reported and is not retried.
                    this.hasMore = false;

                    AnalyticsTracker.INSTANCE.trackAdEvent(this.context, EventAction.view_promotion, EventCategory.home_event,
                            new NewsChannelIndex(NewsGlobals.lastCategoryName),
                            AppSection.app_news, HomeOption.INSTANCE,
                            null, null, null, null, null, null, null, null,
                            this.pendingItem.getJSONObject("item").getString("url"), "acme首頁_頭條下方");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackHotTopicClick(JSONArray articles, int i) {
        try {
            // Requires entity.headline and info.url; an item lacking either sends nothing and
            // opens nothing.
            if (articles.getJSONObject(i).has("entity") &&
                articles.getJSONObject(i).getJSONObject("entity").has("headline") &&
                articles.getJSONObject(i).has("info") && articles.getJSONObject(i).getJSONObject("info").has("url")) {
                AnalyticsTracker.INSTANCE.trackAdEvent(this.context, EventAction.click_hottopic, EventCategory.home_event,
                        new NewsChannelIndex(NewsGlobals.lastCategoryName),
                        AppSection.app_news, HomeOption.INSTANCE,
                        articles.getJSONObject(i).getJSONObject("entity").optString("headline", ""),
                        null, null, null, null, null, null, null,
                        articles.getJSONObject(i).getJSONObject("info").optString("url", ""), "acme首頁_頭條下方");
                // The NewsGlobals fields are written before handleDeepLink, so they are already
                // set when it runs: trackingEnabled goes false, lastErrorMessage takes the
                // headline and lastSourceName takes the URL.
                NewsGlobals.trackingEnabled = false;
                NewsGlobals.lastErrorMessage = articles.getJSONObject(i).getJSONObject("entity").optString("headline", "");
                NewsGlobals.lastSourceName = articles.getJSONObject(i).getJSONObject("info").optString("url", "");
                ((MainActivity) this.context).handleDeepLink(0, "", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackNewsTagClick(JSONArray articles, int i) {
        try {
            // Reads "tagName" and "link" from the top level of the item, not from "info" or
            // "entity", and both must be present.
            if (articles.getJSONObject(i).has("tagName") && articles.getJSONObject(i).has("link")) {
                AnalyticsTracker.INSTANCE.trackTermEvent(this.context, EventAction.click_newstag, EventCategory.home_event,
                        new NewsChannelIndex(NewsGlobals.lastCategoryName),
                        AppSection.app_news, HomeOption.INSTANCE,
                        articles.getJSONObject(i).optString("tagName", ""));
                // Sets the same NewsGlobals fields as trackHotTopicClick, but with the tag name
                // and link, before the same handleDeepLink call.
                NewsGlobals.trackingEnabled = false;
                NewsGlobals.lastErrorMessage = articles.getJSONObject(i).optString("tagName", "");
                NewsGlobals.lastSourceName = articles.getJSONObject(i).optString("link", "");
                ((MainActivity) this.context).handleDeepLink(0, "", false);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
