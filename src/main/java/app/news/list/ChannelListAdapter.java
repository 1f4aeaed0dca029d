/*
 * Binds a JSON array of channel items to a RecyclerView whose first row is a headline card and
 * whose other rows use one of three row layouts, chosen by the count field, or layout 0 throughout
 * the live channel. Within a row layout, the item's udnMobileType picks which single section of
 * the shared layout is shown: ad slot, image banner, horizontal slider, keyword or hot-topic list,
 * live video WebView, or plain article card. Images go through ImageLoader, with Glide or Picasso
 * behind it, and saved and read state comes from NewsDatabase. Clicks are handled by listener
 * objects that are given this adapter and a numeric code. Static and instance helpers send
 * analytics events, open links and videos, and save or remove collection entries, several of them
 * sharing the currentItem, pendingItem and hasMore fields with the binding code.
 */
package app.news.list;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import androidx.fragment.app.FragmentActivity;
import app.analytics.AnalyticsTracker;
import app.analytics.AppSection;
import app.analytics.CateEventAppNews;
import app.analytics.EventAction;
import app.analytics.EventCategory;
import app.analytics.NewsChannelIndex;
import app.analytics.HomeOption;
import app.analytics.VideoEventAppNews;
import app.browser.BrowserPreferences;
import app.util.AppHelpers;
import com.squareup.picasso.Picasso;
import com.galmebex.lib.inappbrowser.InAppBrowserActivity;
import com.galmebex.news.content.util.ArticleResult;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.account.ImageLoader;
import com.galmebex.news.content_video.ContentVideoActivity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content.util.TimeHelper;

import app.click.MultiTypeNewsAdapter;
import app.holder.PopularKeywordSliderAdapter;
import app.news.store.NewsDatabase;
import app.news.util.NewsGlobals;
import app.ui.settings.ArticlePageHtml;
import viewholder.ArticleHolder;
import viewholder.ArticleViewHolder;
import viewholder.ArticleViewHolder2;
import viewholder.MixedFeedHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Adapter for the news channel list RecyclerView.
// Binds four view types: 0 (ArticleViewHolder), 1 (ArticleViewHolder2), 2 (MixedFeedHolder)
// and 112233 (ArticleHolder, the headline card), including ad rows, banners, sliders and live video.

public final class ChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set once by computeSizes from the constructor; the large layout writes it into the article
     * image's layout params for live, video, videoPlus and photoList rows, while photo albums use
     * albumImageHeight instead.
     */
    public int imageHeight; // Height of the list images
    /**
     * Computed in computeSizes from the same width and factors as imageHeight; only the
     * photo-album path of the large layout applies it.
     */
    public int albumImageHeight; // Height of the photo album images
    /**
     * Reassigned to articles[0] on every headline bind; toggleItemSelection reads it to choose the
     * id to save or remove and returns early while it is still null.
     */
    public JSONObject currentItem; // Item shown in the headline card
    /**
     * Set to the row just before trackPromotionView on each focus_banner bind; trackPromotionView
     * and trackPromotionClick both send item.url from it and do nothing while it is null.
     */
    public JSONObject pendingItem; // Focus banner item waiting to be tracked
    /**
     * Parses episode_premiere_time of videoPlus items; its pattern equals dateFormat's, so a parse
     * and format round trip shows the same text once it parses. The fixed locale keeps parsing
     * independent of the device language.
     */
    public final SimpleDateFormat premiereDateFormat;
    /**
     * Parses info.presentDate, which separates the date parts with slashes; text that does not fit
     * throws ParseException, which the binding code catches at branch level and which ends that
     * branch's remaining steps.
     */
    public final SimpleDateFormat inputDateFormat;
    /**
     * Output pattern for every date shown in the list and sent with analytics; presentDate
     * converted through inputDateFormat and then this keeps hours and minutes and only turns the
     * slashes into dashes.
     */
    public final SimpleDateFormat dateFormat;
    /**
     * Each bind of a dfp row appends whatever createBannerAd returns, so binding the same row
     * again adds a further entry.
     */
    public final ArrayList adViews; // Refs to the created ad views
    /**
     * Starts true and is cleared by the first view_promotion event in trackPromotionView, so that
     * event goes out at most once per adapter even though every focus_banner bind calls it.
     */
    public Boolean hasMore;
    /**
     * Must be a MainActivity: onCreateViewHolder, the headline branch and several helpers cast it
     * to MainActivity or Activity without a check, and the constructor takes a FragmentActivity.
     */
    public final Context context;
    /**
     * Element i backs row i; element 0 also feeds the headline card. This is sent whole to the
     * video screen as "channel_list".
     */
    public final JSONArray articles;
    /**
     * Passed to createBannerAd as the ad placement for every dfp row and sent to the video screen
     * as cate_name by openVideo.
     */
    public final String adPlacement;
    /**
     * Copied from the constructor's columnCount; 99 turns photo-album rows into the search
     * presentation with related button and formatted presentDate, and bindItemView passes it to
     * getCoverResId for the fallback cover.
     */
    public final int displayStyle;
    /**
     * Compared with equals, so it must not be null. It is matched against the live and video
     * channel ids, "collection" and "memberonly". This is sent to the video screen as
     * "channel_code".
     */
    public final String category;
    public final int gridSpan;
    public int lastPosition;
    /**
     * Holds the saved setting_text_size preference, 1 when preferences are missing; applyTitleSize
     * maps it to a title dimension, and the keyword and slider adapters receive it as their second
     * argument.
     */
    public int itemWidth;
    /**
     * Database singleton for the context: isCollected drives the selected state of the collect and
     * related buttons, isRead drives title colours, and the save and remove helpers write through
     * it.
     */
    public final NewsDatabase accountManager;
    /**
     * Returned by getItemViewType for every row after the first outside the live channel, so one
     * value picks layout 0, 1 or 2 for all those rows together.
     */
    public int count;
    /**
     * Opened in private mode under the sp_data resource name and read only once, in the
     * constructor, for the text-size level.
     */
    public final SharedPreferences preferences;
    public int scrollPosition;
    public int currentIndex;
    public final ArrayList items;
    /**
     * Receives the same constructor argument as displayStyle.
     */
    public final int channelType;
    public int clickedPosition;

    /**
     * Chooses the binding path by view type and then, inside each row layout, by the item's
     * udnMobileType. Every row layout holds all sections at once (choice card, ad slot, banners,
     * slider, keyword list, hot topics, live video, article card), so each branch sets the
     * visibility of the sections it touches. JSON access sits in try blocks: a missing key or bad
     * date stops the rest of that block and leaves the row partly bound, while the title colour
     * and VIP steps run in their own blocks and the row click listener is attached outside them.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder_outer, int position) {
        final Context context = this.context;
        // The holder is kept out of RecyclerView's shared pool, so per-row state set below, such
        // as ad views, the live WebView and the blinking or fading animations, is not handed to
        // another position.
        holder_outer.setIsRecyclable(false);

        try {
            // In landscape the params are cast to StaggeredGridLayoutManager.LayoutParams, so the
            // list must use a staggered grid there; any other manager throws ClassCastException,
            // which the catch below absorbs. Position 0 spans every column so the headline card
            // crosses the full width, and every other row is explicitly set to one column.
            boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            if (!isPortrait) {
                ViewGroup.LayoutParams layoutParams = holder_outer.itemView.getLayoutParams();
                boolean boolValue = position == 0;
                StaggeredGridLayoutManager.LayoutParams gridLayoutParams = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                gridLayoutParams.setFullSpan(boolValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getItemViewType yields 112233 for position 0, 0 for live-channel rows and count for the
        // rest. onCreateViewHolder builds a MixedFeedHolder for any unknown type, but only 0, 1, 2
        // and 112233 have cases here, so count must be 0, 1 or 2 for rows to be filled.
        switch (holder_outer.getItemViewType()) {
            // Headline card at position 0. Each of the three category branches sets currentItem to
            // the first article, and the sizing, updateVisibility and listener steps after them
            // run for all three; toggleItemSelection later acts on that currentItem.
            case 112233:
                // 頭版 headline card
                ArticleHolder holderHeadline = (ArticleHolder) holder_outer;

                // 直播頻道
                if (category.equals(NewsGlobals.liveChannelId)) {
                    // Live-channel items get no collect, share, function bar or service controls;
                    // the card shows updated_time as its date, description as its title and
                    // picture as its cover.
                    holderHeadline.collectButton.setVisibility(View.GONE);
                    holderHeadline.titleText.setVisibility(View.VISIBLE);
                    holderHeadline.timeText.setVisibility(View.VISIBLE);

                    holderHeadline.shareButton.setVisibility(View.GONE);
                    holderHeadline.functionBar.setVisibility(View.GONE);
                    holderHeadline.functionDivider.setVisibility(View.GONE);
                    holderHeadline.serviceButton.setVisibility(View.GONE);

                    // 设置内容
                    try {
                        // getJSONObject(0) would throw on an empty array, but getItemCount is then
                        // 0 and position 0 is never bound. Only JSONException is caught here, so a
                        // missing updated_time, description or picture also skips bindItemView and
                        // its cover click listener.
                        currentItem = articles.getJSONObject(0); // 最新的节目
                        holderHeadline.timeText.setText(currentItem.getString("updated_time"));
                        holderHeadline.titleText.setText(currentItem.getString("description"));

                        loadImage(holderHeadline.coverImage, currentItem.getString("picture"));

                        // bindItemView fills title, date and cover again from the same item with
                        // its own key order, so its text replaces what was set just above; it also
                        // attaches the cover click listener.
                        bindItemView(currentItem, holderHeadline);

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                // 影音頻道
                else if (category.equals(NewsGlobals.videoChannelType)) {
                    // Video-channel items show their duration, the timestamp as month and day, and
                    // img as the cover; the title and date made visible here are hidden again by
                    // updateVisibility further down.
                    holderHeadline.collectButton.setVisibility(View.GONE);

                    holderHeadline.titleText.setVisibility(View.VISIBLE);
                    holderHeadline.timeText.setVisibility(View.VISIBLE);
                    holderHeadline.durationIcon.setVisibility(View.VISIBLE);
                    holderHeadline.durationText.setVisibility(View.VISIBLE);

                    holderHeadline.shareButton.setVisibility(View.GONE);
                    holderHeadline.functionBar.setVisibility(View.GONE);
                    holderHeadline.functionDivider.setVisibility(View.GONE);
                    holderHeadline.serviceButton.setVisibility(View.GONE);

                    // 设置内容
                    try {
                        currentItem = articles.getJSONObject(0); // 最新的节目

                        // The timestamp string goes through TimeHelper with the MM-dd pattern, the
                        // same pattern the video-channel rows in each row layout use.
                        holderHeadline.timeText.setText(TimeHelper.timestampFormatDate(currentItem.getString("timestamp"), "MM-dd"));
                        holderHeadline.durationText.setText(currentItem.getString("duration"));
                        holderHeadline.titleText.setText(currentItem.getString("title"));

                        String embedString = currentItem.getString("img");
                        // loadImage tries ImageLoader first and falls back to Glide only when that
                        // call throws.
                        loadImage(holderHeadline.coverImage, embedString);

                        bindItemView(currentItem, holderHeadline);


                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                else {
                    // Every other channel: title and date are shown, then the collect, function
                    // bar and TTS controls depend on the item's info block and on the saved
                    // collection.
                    holderHeadline.titleText.setVisibility(View.VISIBLE);
                    holderHeadline.timeText.setVisibility(View.VISIBLE);

                    try {
                        currentItem = articles.getJSONObject(0);

                        ArrayList<HashMap<String,String>> arrayItems = new ArrayList<HashMap<String, String>>();
                        // info.categoryId is read first; an item without info or categoryId throws
                        // here, so the catch below skips bindItemView and all button setup for the
                        // card.
                        String categoryId = currentItem.getJSONObject("info").getString("categoryId");

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("categoryId", categoryId);
                        arrayItems.add(map);

                        UdnNewsApplication udnNewsApplication;
                        // The cast to MainActivity is outside any ClassCastException handler, so
                        // another context type crashes this bind; getSettings is called only when
                        // the application is the app's own Application subclass.
                        if (((MainActivity) context).getApplication() instanceof UdnNewsApplication) {
                            udnNewsApplication = (UdnNewsApplication) context.getApplicationContext();
                            udnNewsApplication.getSettings();
                        }

                        bindItemView(currentItem, holderHeadline);

                        // Collect and TTS controls are set only while the database is available;
                        // without it the buttons keep the visibility and selection they had from
                        // inflation.
                        if (accountManager != null) {
                            if (currentItem != null) {
                                // An item whose info has both articleId 0 and categoryId 0 hides
                                // the collect button. Otherwise, in portrait, the function bar,
                                // its divider and the collect button are shown; in landscape their
                                // visibility is left as inflated. getInt throws if either id is
                                // missing.
                                if (currentItem.has("info") && (currentItem.getJSONObject("info").getInt("articleId") == 0 && currentItem.getJSONObject("info").getInt("categoryId") == 0)) {
                                    holderHeadline.collectButton.setVisibility(View.GONE);
                                }
                                else if (category.equals(NewsGlobals.liveChannelId)) {
                                    holderHeadline.collectButton.setVisibility(View.GONE);
                                }
                                else if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                                    holderHeadline.functionBar.setVisibility(View.VISIBLE);
                                    holderHeadline.functionDivider.setVisibility(View.VISIBLE);
                                    holderHeadline.collectButton.setVisibility(View.VISIBLE);
                                }

                                // Selection mirrors the saved collection: videoPlus items are
                                // looked up by their top-level uid, others by info.articleId as
                                // text, so articleId 123 is checked as the key "123". A videoPlus
                                // item not found by uid still gets the info check, and anything
                                // not found ends unselected.
                                if (currentItem.has("udnMobileType") && currentItem.getString("udnMobileType").equals("videoPlus") && accountManager.isCollected(currentItem.getString("uid"))) {
                                    holderHeadline.collectButton.setSelected(true);
                                }
                                else if (currentItem.has("info") && accountManager.isCollected(String.valueOf(currentItem.getJSONObject("info").getInt("articleId")))) {
                                    holderHeadline.collectButton.setSelected(true);
                                } else {
                                    holderHeadline.collectButton.setSelected(false);
                                }

                                // The TTS button appears only when info.showTts exists and is
                                // non-zero; a missing info block or key, or a zero value, hides
                                // it.
                                if (currentItem.has("info") && currentItem.getJSONObject("info").has("showTts") && currentItem.getJSONObject("info").getInt("showTts") != 0) {
                                    holderHeadline.ttsButton.setVisibility(View.VISIBLE);
                                } else {
                                    holderHeadline.ttsButton.setVisibility(View.GONE);
                                }
                            }
                        }

                    } catch (JSONException e1) {

                        e1.printStackTrace();

                    }
                }

                // The full display width comes from the Activity's window, so the context must be
                // an Activity; the cover is sized from the screen width, not from the list's own
                // width.
                DisplayMetrics metrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;

                // Portrait: full-width cover at 0.67 of the screen width, so a 1080 px screen
                // gives a 723 px tall image (723.6 truncated by the int cast).
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) holderHeadline.coverImage.getLayoutParams();
                    layoutParams0.width = RelativeLayout.LayoutParams.MATCH_PARENT; // width matches parent
                    layoutParams0.height = (int) ( width * 0.67);
                    holderHeadline.coverImage.setLayoutParams(layoutParams0);
                } else {
                    // Landscape: the cover takes 55% of the screen width and is 0.66 as tall as it
                    // is wide, so a 2400 px screen gives 1320 x 871 px; the text container gets
                    // the same height so both columns line up.
                    RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) holderHeadline.coverImage.getLayoutParams();
                    double landscapeWidth = width * 0.55; // 55% of the screen width
                    layoutParams0.width = (int) landscapeWidth;
                    layoutParams0.height = (int) (landscapeWidth * 0.66);
                    holderHeadline.coverImage.setLayoutParams(layoutParams0);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holderHeadline.contentLayout.getLayoutParams();
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT; // width matches parent
                    layoutParams.height = layoutParams0.height;
                    holderHeadline.contentLayout.setLayoutParams(layoutParams);
                }

                // Runs after the branches and overrides them: the video channel hides the title,
                // time and VIP badge made visible above, and portrait for other channels shows the
                // VIP badge whatever bindItemView chose.
                updateVisibility(holderHeadline, category);
                // 偵測橫/直式
                int orientation = ((MainActivity)context).getResources().getConfiguration().orientation;

                // 功能列 (收藏) 按鈕
                holderHeadline.collectButton.setOnClickListener(new ArticleClickListener3(this, holderHeadline, 0));

                // 功能列 (分享) 按鈕
                holderHeadline.shareButton.setOnClickListener(new ArticleClickListener3(this, holderHeadline, 1));

                // TabClickListener gets code 2 for the service button and 1 for the
                // TTS button. Code 0 is used for the slider "more" button in type 1 rows.
                holderHeadline.serviceButton.setOnClickListener(new TabClickListener(this, 2));
                // All four headline listeners are created anew on every bind and hold this
                // adapter, so they see currentItem as set by the latest bind.
                holderHeadline.ttsButton.setOnClickListener(new TabClickListener(this, 1));

                break;

            // Layout without thumbnail (MixedFeedHolder). The row's udnMobileType picks one
            // section in this order: choiceNews, dfp, election_banner, member_banner, the three
            // slider types, focus_banner, sportsgame_banner, hottopic_slider, popular_keyword,
            // focus_live, and the article card for anything else.
            case 2:
                // 一般新聞列
                final MixedFeedHolder mixedFeedHolder = (MixedFeedHolder) holder_outer;

                // bg is the article card and layoutDfp the ad container; both are toggled in every
                // branch below, and bg also receives the row click listener at the end of this
                // case.
                final View bg = mixedFeedHolder.articleLayout;
                final RelativeLayout layoutDfp = mixedFeedHolder.adLayout;

                try {
                    // Banner-like rows (choiceNews, focus_banner, sportsgame_banner) get a root
                    // with zero margins; getString is only reached after has, so rows without
                    // udnMobileType fall to the else branch instead of throwing.
                    if (articles.getJSONObject(position).has("udnMobileType")
                            && (articles.getJSONObject(position).getString("udnMobileType").equals("choiceNews")
                            || articles.getJSONObject(position).getString("udnMobileType").equals("focus_banner")
                            || articles.getJSONObject(position).getString("udnMobileType").equals("sportsgame_banner"))) { // 如果值为 "choiceNews" 或 "focus_banner" 或 "sportsgame_banner"
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, //width
                                ViewGroup.LayoutParams.WRAP_CONTENT);//height
                        layoutParams.setMargins(0, 0, 0, 0); // public void setMargins (int left, int top, int right, int bottom)
                        mixedFeedHolder.rootLayout.setLayoutParams(layoutParams);
                    } else {
                        // The extra gap for the last row depends on orientationLock: 15dp when it
                        // is non-zero and 10dp otherwise, of which half is added to the bottom
                        // margin.
                        int fdp_size = 0;
                        if (NewsGlobals.orientationLock != 0) {
                            fdp_size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics()); //px
                        } else {
                            fdp_size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()); //px
                        }

                        // A fresh LayoutParams replaces the old one on every bind, so a bottom
                        // margin left from an earlier bind is dropped and only the row that is now
                        // last keeps one.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, //width
                                ViewGroup.LayoutParams.WRAP_CONTENT);//height
                        // 最後一列底部留空
                        if (mixedFeedHolder.getAdapterPosition() == articles.length() - 1) {
                            // At density 3 with orientationLock 0 the last row gets 65dp = 195 px
                            // plus 30 / 2 = 15 px, a 210 px bottom margin; with a lock it is 195 +
                            // 45 / 2 = 217 px because of integer division.
                            layoutParams.setMargins(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, context.getResources().getDisplayMetrics()) + (fdp_size/2));
                        }

                        mixedFeedHolder.rootLayout.setLayoutParams(layoutParams);
                    }

                    // Choice news 專題
                    if (articles.getJSONObject(position).has("udnMobileType") && articles.getJSONObject(position).getString("udnMobileType").equals("choiceNews")) {
                        // choiceNews shows only the choice card; everything else in the row,
                        // including the article card and ad slot, is hidden.
                        mixedFeedHolder.choiceLayout.setVisibility(View.VISIBLE);

                        layoutDfp.setVisibility(View.GONE);
                        bg.setVisibility(View.GONE);
                        mixedFeedHolder.bannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.sliderLayout.setVisibility(View.GONE);
                        mixedFeedHolder.focusBannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.sportsBannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.keywordList.setVisibility(View.GONE);
                        mixedFeedHolder.hotTopicLayout.setVisibility(View.GONE);
                        mixedFeedHolder.liveLayout.setVisibility(View.GONE);

                        // The fade cycles through the row's item array; a row without item throws,
                        // and the outer catch leaves the card visible without animation or click
                        // listener, since the listener is attached after this call.
                        startFadeAnimation(mixedFeedHolder.choiceImage, mixedFeedHolder.choiceTitleText, articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getJSONArray("item"));


                        // 專題推薦
                        mixedFeedHolder.choiceLayout.setOnClickListener(new ArticleClickListener2(this, mixedFeedHolder, 0));

                    } else if (articles.getJSONObject(position).has("udnMobileType") && articles.getJSONObject(position).getString("udnMobileType").equals("dfp")) {
                        // dfp rows show only the ad container; no article fields are bound for
                        // them.
                        mixedFeedHolder.choiceLayout.setVisibility(View.GONE);
                        bg.setVisibility(View.GONE);
                        layoutDfp.setVisibility(View.VISIBLE);
                        mixedFeedHolder.bannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.sliderLayout.setVisibility(View.GONE);
                        mixedFeedHolder.focusBannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.sportsBannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.keywordList.setVisibility(View.GONE);
                        mixedFeedHolder.hotTopicLayout.setVisibility(View.GONE);
                        mixedFeedHolder.liveLayout.setVisibility(View.GONE);

                        layoutDfp.removeAllViews(); // 清除舊的廣告 view

                        String dfpAndroidId;

                        // The ad unit id is built only while the network is flagged available;
                        // offline the id is left empty and the container wraps its content, yet
                        // createBannerAd below is still called.
                        if (NewsGlobals.isNetworkAvailable) {
                            String account = "";
                            String androidId = null;
                            String dfpFmt = null;
                            // The package-name check identifies the ad-test build, which appends a
                            // -test suffix to the unit id; both builds then choose between the
                            // same two sources for the id.
                            if (context.getPackageName().equals("com.galmebex.news.ad_test")) {
                                // has("account") is read from the dfp object, so a row needs dfp
                                // even when its id comes from Android; without dfp, getJSONObject
                                // throws and the outer catch stops binding with the ad container
                                // visible and empty.
                                if (articles.getJSONObject(position).getJSONObject("dfp").has("account")) {
                                    account = articles.getJSONObject(position).getJSONObject("dfp").getString("account");
                                    androidId = articles.getJSONObject(position).getJSONObject("dfp").getString("id");
                                    dfpFmt = "-test";

                                    // With an account, the unit id is account + dfp.id and the
                                    // container is a fixed 120dp tall on the ad background colour.
                                    layoutDfp.setBackgroundColor(ContextCompat.getColor(context, R.color.ad_background));
                                    ViewGroup.LayoutParams layoutParams = layoutDfp.getLayoutParams();
                                    // 120dp becomes a pixel height for the current density, 360 px
                                    // at density 3, so the slot keeps a fixed height.
                                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics()); //px
                                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    layoutDfp.setLayoutParams(layoutParams);
                                }
                                else {

                                    // Without an account the id comes from the Android object, the
                                    // account part stays empty and the container wraps content on
                                    // Gray7.
                                    androidId = articles.getJSONObject(position).getJSONObject("Android").getString("id");
                                    dfpFmt = "-test";

                                    layoutDfp.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                                    ViewGroup.LayoutParams layoutParams = layoutDfp.getLayoutParams();
                                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    layoutDfp.setLayoutParams(layoutParams);
                                }

                            }
                            else {
                                // Same two sources as the ad-test build, but with no suffix.
                                if (articles.getJSONObject(position).getJSONObject("dfp").has("account")) {
                                    account = articles.getJSONObject(position).getJSONObject("dfp").getString("account");
                                    androidId = articles.getJSONObject(position).getJSONObject("dfp").getString("id");
                                    dfpFmt = "";

                                    layoutDfp.setBackgroundColor(ContextCompat.getColor(context, R.color.ad_background));
                                    ViewGroup.LayoutParams layoutParams = layoutDfp.getLayoutParams();
                                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics()); //px
                                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    layoutDfp.setLayoutParams(layoutParams);
                                }
                                else {
                                    androidId = articles.getJSONObject(position).getJSONObject("Android").getString("id");
                                    dfpFmt = "";

                                    layoutDfp.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                                    ViewGroup.LayoutParams layoutParams = layoutDfp.getLayoutParams();
                                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    layoutDfp.setLayoutParams(layoutParams);

                                }
                            }

                            // Concatenation order is account, id, suffix: account "x" and id "y"
                            // in the ad-test build give "xy-test", and with no account just the id
                            // plus the suffix.
                            dfpAndroidId = account + androidId + dfpFmt;

                        } else {
                            // Offline the container only gets wrap-content sizing; in this layout
                            // its background colour is left as it was.
                            ViewGroup.LayoutParams layoutParams = layoutDfp.getLayoutParams();
                            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutDfp.setLayoutParams(layoutParams);
                            dfpAndroidId = "";
                        }

                        // The request allows fluid size, the standard medium rectangle and a 336 x
                        // 280 rectangle; all three row layouts pass the same three sizes.
                        AdSize[] adSizes = {
                                AdSize.FLUID,
                                AdSize.MEDIUM_RECTANGLE,
                                new AdSize(336, 280)
                        };

                        // createBannerAd receives the context, the container, the unit id, the
                        // placement, the sizes and the raw row JSON, among other arguments; its
                        // return value is kept in adViews.
                        adViews.add(NewsGlobals.createBannerAd(context, mixedFeedHolder.adLayout, dfpAndroidId, adPlacement, adSizes, articles.getJSONObject(position), true, category, ""));

                    } else if (articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getString("udnMobileType").equals("election_banner")) {
                        // election_banner shows only the banner section; its image comes from
                        // item.img and the click goes to LinkClickListener code 4.
                        mixedFeedHolder.choiceLayout.setVisibility(View.GONE);
                        layoutDfp.setVisibility(View.GONE);
                        bg.setVisibility(View.GONE);
                        mixedFeedHolder.bannerLayout.setVisibility(View.VISIBLE);
                        mixedFeedHolder.sliderLayout.setVisibility(View.GONE);
                        mixedFeedHolder.focusBannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.sportsBannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.keywordList.setVisibility(View.GONE);
                        mixedFeedHolder.hotTopicLayout.setVisibility(View.GONE);
                        mixedFeedHolder.liveLayout.setVisibility(View.GONE);

                        // loadGifOrImage takes Glide's GIF path when the url ends in .gif; a row
                        // without item or img throws and leaves the banner empty and without its
                        // click listener.
                        loadGifOrImage(mixedFeedHolder.bannerImage, articles.getJSONObject(position).getJSONObject("item").getString("img"));

                        mixedFeedHolder.bannerLayout.setOnClickListener(new LinkClickListener(this, position, 4));

                    } else if (articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getString("udnMobileType").equals("member_banner")) {
                        // member_banner reuses the election banner's view but reads item.fileName
                        // instead of item.img, and clicks with code 5.
                        mixedFeedHolder.choiceLayout.setVisibility(View.GONE);
                        layoutDfp.setVisibility(View.GONE);
                        bg.setVisibility(View.GONE);
                        mixedFeedHolder.bannerLayout.setVisibility(View.VISIBLE);
                        mixedFeedHolder.sliderLayout.setVisibility(View.GONE);
                        mixedFeedHolder.focusBannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.sportsBannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.keywordList.setVisibility(View.GONE);
                        mixedFeedHolder.hotTopicLayout.setVisibility(View.GONE);
                        mixedFeedHolder.liveLayout.setVisibility(View.GONE);

                        loadGifOrImage(mixedFeedHolder.bannerImage, articles.getJSONObject(position).getJSONObject("item").getString("fileName"));

                        mixedFeedHolder.bannerLayout.setOnClickListener(new LinkClickListener(this, position, 5));

                    } else if (articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).has("udnMobileType") && (articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getString("udnMobileType").equals("slider") || articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getString("udnMobileType").equals("election_slider") || articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getString("udnMobileType").equals("sportsgame_slider"))) {
                        // The three slider types share one section; the type decides the title
                        // text, whether the more button is hidden, and which key of the row holds
                        // the slider array, that key being the type name itself.
                        mixedFeedHolder.choiceLayout.setVisibility(View.GONE);
                        layoutDfp.setVisibility(View.GONE);
                        bg.setVisibility(View.GONE);
                        mixedFeedHolder.bannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.sliderLayout.setVisibility(View.VISIBLE);
                        mixedFeedHolder.focusBannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.sportsBannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.keywordList.setVisibility(View.GONE);
                        mixedFeedHolder.hotTopicLayout.setVisibility(View.GONE);
                        mixedFeedHolder.liveLayout.setVisibility(View.GONE);

                        final JSONArray jsonArray;

                        if (articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getString("udnMobileType").equals("slider")) {
                            mixedFeedHolder.sliderTitleText.setVisibility(View.VISIBLE);
                            // optString returns the resource title only when name is absent or
                            // JSON null; an empty name yields an empty title.
                            mixedFeedHolder.sliderTitleText.setText(articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).optString("name", context.getString(R.string.focus_slider_title)));

                            jsonArray = articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getJSONArray("slider");

                        }
                        else if (articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getString("udnMobileType").equals("election_slider")) {
                            mixedFeedHolder.sliderTitleText.setVisibility(View.VISIBLE);
                            // election_slider uses a fixed resource title and hides the more
                            // button; the plain slider in this layout leaves the more button as
                            // inflated.
                            mixedFeedHolder.sliderTitleText.setText(R.string.election_slider_title);
                            mixedFeedHolder.sliderMoreButton.setVisibility(View.GONE);

                            jsonArray = articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getJSONArray("election_slider");

                        }
                        else if (articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getString("udnMobileType").equals("sportsgame_slider")) {
                            // sportsgame_slider takes its title from name like the plain slider,
                            // with its own fallback resource, and hides the more button.
                            mixedFeedHolder.sliderTitleText.setText(articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).optString("name", context.getString(R.string.sportsgame_slider_title)));
                            mixedFeedHolder.sliderTitleText.setVisibility(View.VISIBLE);
                            mixedFeedHolder.sliderMoreButton.setVisibility(View.GONE);

                            jsonArray = articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getJSONArray("sportsgame_slider");
                        }
                        else {
                            mixedFeedHolder.sliderTitleText.setVisibility(View.GONE);
                            jsonArray = null;
                        }

                        if (jsonArray != null) {
                            // RecyclerView keeps item decorations when its adapter changes, so
                            // spacing is added only while none is present; adding one on every
                            // bind would widen the gaps each time the row rebinds.
                            if (mixedFeedHolder.sliderList.getItemDecorationCount() == 0) {
                                mixedFeedHolder.sliderList.addItemDecoration(new SpacingItemDecoration(10));
                            }
                            // A new adapter is built on each bind with the text-size setting,
                            // callback code 7 and last argument 1; keyword rows build the same
                            // adapter class with last argument 0.
                            mixedFeedHolder.sliderList.setAdapter(new PopularKeywordSliderAdapter(jsonArray, itemWidth, new ListItemCallback(this, jsonArray, 7), 1));
                        }

                        // Arrange horizontally
                        mixedFeedHolder.sliderList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

                        applyTitleSize(mixedFeedHolder.sliderTitleText, "election_slider");

                    } else if (articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getString("udnMobileType").equals("focus_banner")) {
                        // focus_banner shows the focus banner, stores the row for promotion
                        // tracking and clicks with LinkClickListener code 6.
                        mixedFeedHolder.choiceLayout.setVisibility(View.GONE);
                        layoutDfp.setVisibility(View.GONE);
                        bg.setVisibility(View.GONE);
                        mixedFeedHolder.bannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.sliderLayout.setVisibility(View.GONE);
                        mixedFeedHolder.focusBannerLayout.setVisibility(View.VISIBLE);
                        mixedFeedHolder.sportsBannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.keywordList.setVisibility(View.GONE);
                        mixedFeedHolder.hotTopicLayout.setVisibility(View.GONE);
                        mixedFeedHolder.liveLayout.setVisibility(View.GONE);

                        loadGifOrImage(mixedFeedHolder.focusBannerImage, articles.getJSONObject(position).getJSONObject("item").getString("img"));

                        // pendingItem has to be set before trackPromotionView runs, since the
                        // event sends item.url from that field; because hasMore is cleared by the
                        // first send, later focus_banner binds send nothing.
                        pendingItem = articles.getJSONObject(position);
                        trackPromotionView();

                        mixedFeedHolder.focusBannerLayout.setOnClickListener(new LinkClickListener(this, position, 6));

                    } else if (articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getString("udnMobileType").equals("sportsgame_banner")) {
                        // sportsgame_banner has its own section and image view, loaded from
                        // item.img, and clicks with code 7.
                        mixedFeedHolder.choiceLayout.setVisibility(View.GONE);
                        layoutDfp.setVisibility(View.GONE);
                        bg.setVisibility(View.GONE);
                        mixedFeedHolder.bannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.sliderLayout.setVisibility(View.GONE);
                        mixedFeedHolder.focusBannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.sportsBannerLayout.setVisibility(View.VISIBLE);
                        mixedFeedHolder.keywordList.setVisibility(View.GONE);
                        mixedFeedHolder.hotTopicLayout.setVisibility(View.GONE);
                        mixedFeedHolder.liveLayout.setVisibility(View.GONE);

                        loadGifOrImage(mixedFeedHolder.sportsBannerImage, articles.getJSONObject(position).getJSONObject("item").getString("img"));

                        mixedFeedHolder.sportsBannerLayout.setOnClickListener(new LinkClickListener(this, position, 7));

                    } else if (articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getString("udnMobileType").equals("hottopic_slider")) {
                        // hottopic_slider fills a horizontal list with MultiTypeNewsAdapter over
                        // the row's item array; without item the section is shown with no adapter
                        // set by this bind.
                        mixedFeedHolder.choiceLayout.setVisibility(View.GONE);
                        layoutDfp.setVisibility(View.GONE);
                        bg.setVisibility(View.GONE);
                        mixedFeedHolder.bannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.sliderLayout.setVisibility(View.GONE);
                        mixedFeedHolder.focusBannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.sportsBannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.keywordList.setVisibility(View.GONE);
                        mixedFeedHolder.hotTopicLayout.setVisibility(View.VISIBLE);
                        mixedFeedHolder.liveLayout.setVisibility(View.GONE);

                        // 熱門話題
                        if (articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).has("item")) {
                            JSONArray jsonArray = articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getJSONArray("item");

                            // The callback is built with the same array the adapter shows and code
                            // 8.
                            MultiTypeNewsAdapter multiTypeNewsAdapter = new MultiTypeNewsAdapter(jsonArray, new ListItemCallback(this, jsonArray, 8));

                            // Arrange horizontally
                            mixedFeedHolder.hotTopicList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                            // The adapter is set after a new horizontal LinearLayoutManager, both
                            // replaced on every bind.
                            mixedFeedHolder.hotTopicList.setAdapter(multiTypeNewsAdapter);

                            // Add padding between adjacent items
                            if (mixedFeedHolder.hotTopicList.getItemDecorationCount() == 0) {
                                // Spacing 16 is added once per list, for the same reason as in the
                                // slider branch.
                                mixedFeedHolder.hotTopicList.addItemDecoration(new SpacingItemDecoration(16));
                            }
                        }

                    } else if (articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getString("udnMobileType").equals("popular_keyword")) {
                        // popular_keyword shows a horizontal keyword list over the row's item
                        // array, with callback code 0 and spacing 15.
                        mixedFeedHolder.choiceLayout.setVisibility(View.GONE);
                        layoutDfp.setVisibility(View.GONE);
                        bg.setVisibility(View.GONE);
                        mixedFeedHolder.bannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.sliderLayout.setVisibility(View.GONE);
                        mixedFeedHolder.focusBannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.sportsBannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.keywordList.setVisibility(View.VISIBLE);
                        mixedFeedHolder.hotTopicLayout.setVisibility(View.GONE);
                        mixedFeedHolder.liveLayout.setVisibility(View.GONE);

                        // 熱門關鍵字
                        if (articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).has("item")) {
                            JSONArray jsonArray = articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getJSONArray("item");

                            // Built with the text-size setting, callback code 0 and last argument
                            // 0.
                            PopularKeywordSliderAdapter popularKeywordSliderAdapter = new PopularKeywordSliderAdapter(jsonArray, itemWidth, new ListItemCallback(this, jsonArray, 0), 0);

                            mixedFeedHolder.keywordList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                            mixedFeedHolder.keywordList.setAdapter(popularKeywordSliderAdapter);

                            // Add spacing between items
                            if (mixedFeedHolder.keywordList.getItemDecorationCount() == 0) {
                                mixedFeedHolder.keywordList.addItemDecoration(new SpacingItemDecoration(15));
                            }
                        }

                    } else if (articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getString("udnMobileType").equals("focus_live")) {
                        // focus_live shows the live section and loads the embedded player into a
                        // WebView on every bind; a row without video_item shows the section with
                        // its inflated defaults.
                        mixedFeedHolder.choiceLayout.setVisibility(View.GONE);
                        layoutDfp.setVisibility(View.GONE);
                        bg.setVisibility(View.GONE);
                        mixedFeedHolder.bannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.sliderLayout.setVisibility(View.GONE);
                        mixedFeedHolder.focusBannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.sportsBannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.keywordList.setVisibility(View.GONE);
                        mixedFeedHolder.hotTopicLayout.setVisibility(View.GONE);
                        mixedFeedHolder.liveLayout.setVisibility(View.VISIBLE);

                        // 讀取直播影片
                        if (articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).has("video_item")) {
                            // embed and title are required inside video_item; either missing
                            // throws and the outer catch leaves the section without title, time or
                            // video.
                            String embed = articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getJSONObject("video_item").getString("embed");
                            String videoTitle = articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getJSONObject("video_item").getString("title");

                            String actualStartTime = articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getJSONObject("video_item").optString("actualStartTime", ""); // optString falls back to ""

                            mixedFeedHolder.liveTitleText.setText(videoTitle); // 影片總標題
                            applyTitleSize(mixedFeedHolder.liveTitleText, "headline");

                            // The fixed placeholder text stays when actualStartTime is empty;
                            // otherwise the time is parsed with seconds and formatted without
                            // them, keeping the date part as it was.
                            String startTimeStr = "即將直播";
                            if (!actualStartTime.isEmpty()) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                SimpleDateFormat outputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                                // Text that does not match the seconds pattern throws
                                // ParseException; the outer catch then skips the time text and the
                                // WebView load.
                                startTimeStr = outputSdf.format(sdf.parse(actualStartTime));
                            }

                            mixedFeedHolder.liveTimeText.setText(startTimeStr); // 直播開始時間

                            WebView webView = mixedFeedHolder.liveWebView;
                            // Pages loaded from file URLs may not read other file URLs or other
                            // origins; only the embed page below is loaded here.
                            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                            webView.getSettings().setAllowFileAccessFromFileURLs(false);
                            // Enable JavaScript
                            webView.getSettings().setJavaScriptEnabled(true);
                            // Enable DOM storage API
                            webView.getSettings().setDomStorageEnabled(true);
                            // Allow mixed content (HTTP and HTTPS) in compatibility mode
                            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                            // Offscreen pre-raster lets the WebView draw while it is off screen or
                            // scrolling in, so its frame can be ready when the row appears.
                            webView.getSettings().setOffscreenPreRaster(true);

                            // The HTML comes from ArticlePageHtml.loadEmbedVideoPage for this
                            // embed and is loaded with a fixed https base URL, so relative links
                            // and the page origin resolve against that site rather than a blank
                            // origin.
                            webView.loadDataWithBaseURL("https://news.example", ArticlePageHtml.loadEmbedVideoPage(context, embed), "text/html", "utf-8", null);
                        }

                    } else {
                        // Article card. The content checks below run in a fixed order, photo album
                        // (docType 2), mediaList, videoPlus, photoList, video channel, then
                        // anything else, so an item matching several keys takes the first.
                        mixedFeedHolder.choiceLayout.setVisibility(View.GONE);
                        layoutDfp.setVisibility(View.GONE);
                        bg.setVisibility(View.VISIBLE);
                        mixedFeedHolder.bannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.sliderLayout.setVisibility(View.GONE);
                        mixedFeedHolder.focusBannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.sportsBannerLayout.setVisibility(View.GONE);
                        mixedFeedHolder.keywordList.setVisibility(View.GONE);
                        mixedFeedHolder.hotTopicLayout.setVisibility(View.GONE);
                        mixedFeedHolder.liveLayout.setVisibility(View.GONE);

                        // 字體大小
                        applyTitleSize(mixedFeedHolder.headlineText, "headline");
                        applyTitleSize(mixedFeedHolder.sourceText, "category");
                        // 相片集
                        if (articles.getJSONObject(position).has("info") && (articles.getJSONObject(position).getJSONObject("info").has("docType") && articles.getJSONObject(position).getJSONObject("info").getInt("docType") == 2)) {
                            // Photo albums show the album image from photoList[0].fileName and
                            // clear and hide the source label; every other item type hides this
                            // image.
                            mixedFeedHolder.albumImage.setVisibility(View.VISIBLE);

                            loadImage(mixedFeedHolder.albumImage, articles.getJSONObject(position).getJSONArray("photoList").getJSONObject(0).getString("fileName"));

                            mixedFeedHolder.sourceText.setText("");
                            mixedFeedHolder.sourceText.setVisibility(View.GONE);
                            mixedFeedHolder.headlineText.setText(articles.getJSONObject(position).getJSONObject("entity").getString("headline"));

                            // 廣告新聞
                            if (!articles.getJSONObject(position).getJSONObject("info").has("categoryName") && articles.getJSONObject(position).has("udnMobileType") && articles.getJSONObject(position).getString("udnMobileType").equals("adNews")) {
                                // adNews items without a categoryName hide the info row with
                                // INVISIBLE, which keeps its space, drop the related and TTS
                                // buttons and use the ad background.
                                mixedFeedHolder.infoLayout.setVisibility(View.INVISIBLE);
                                mixedFeedHolder.relatedButton.setVisibility(View.GONE);
                                mixedFeedHolder.ttsButton.setVisibility(View.GONE);
                                bg.setBackgroundColor(ContextCompat.getColor(context, R.color.ad_background));

                            } else {
                                // Outside search (displayStyle 99) the related button shows only
                                // in the collection category, on Gray7; elsewhere it is hidden and
                                // the card uses the ad background. The date field then shows
                                // categoryName, when present, in place of a date.
                                if (displayStyle != 99) {
                                    mixedFeedHolder.infoLayout.setVisibility(View.VISIBLE);
                                    mixedFeedHolder.ttsButton.setVisibility(View.GONE);
                                    if (category.equals("collection")) {
                                        mixedFeedHolder.relatedButton.setVisibility(View.VISIBLE);
                                        bg.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                                    } else {
                                        mixedFeedHolder.relatedButton.setVisibility(View.GONE);
                                        bg.setBackgroundColor(ContextCompat.getColor(context, R.color.ad_background));
                                    }

                                    if (articles.getJSONObject(position).getJSONObject("info").has("categoryName")) {
                                        mixedFeedHolder.dateText.setText(articles.getJSONObject(position).getJSONObject("info").getString("categoryName"));
                                    }

                                } else if (displayStyle == 99) {
                                    // 新聞搜尋
                                    mixedFeedHolder.infoLayout.setVisibility(View.VISIBLE);
                                    // Search results show the related button, Gray7 and a
                                    // formatted presentDate.
                                    mixedFeedHolder.relatedButton.setVisibility(View.VISIBLE);
                                    mixedFeedHolder.ttsButton.setVisibility(View.GONE);
                                    bg.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                                    // 日期
                                    if (articles.getJSONObject(position).getJSONObject("info").has("presentDate")) {
                                        // presentDate goes through inputDateFormat and back out
                                        // through dateFormat, changing only the separators; text
                                        // that does not parse throws, and the outer catch skips
                                        // the member badge, read state and button listeners below.
                                        Date date = inputDateFormat.parse(articles.getJSONObject(position).getJSONObject("info").getString("presentDate"));
                                        mixedFeedHolder.dateText.setText(dateFormat.format(date));
                                    }
                                }
                            }

                        } else if (articles.getJSONObject(position).has("mediaList")) { // 影音
                            // mediaList items show the source only when sourceName is present and
                            // non-empty, otherwise the label is GONE; the related button needs a
                            // non-zero articleId and TTS is hidden.
                            mixedFeedHolder.albumImage.setVisibility(View.GONE);

                            if (articles.getJSONObject(position).getJSONObject("info").has("sourceName") && articles.getJSONObject(position).getJSONObject("info").getString("sourceName").length() != 0) {
                                mixedFeedHolder.sourceText.setVisibility(View.VISIBLE);
                                mixedFeedHolder.sourceText.setText(articles.getJSONObject(position).getJSONObject("info").getString("sourceName"));
                            } else {
                                mixedFeedHolder.sourceText.setVisibility(View.GONE);
                            }

                            mixedFeedHolder.headlineText.setText(articles.getJSONObject(position).getJSONObject("entity").getString("headline"));
                            bg.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                            // info is read directly for sourceName above, so a mediaList item
                            // without info has already thrown before this point.
                            mixedFeedHolder.infoLayout.setVisibility(View.VISIBLE);
                            // articleId 有可能是 0
                            if (articles.getJSONObject(position).has("info") && articles.getJSONObject(position).getJSONObject("info").getInt("articleId") != 0) {
                                mixedFeedHolder.relatedButton.setVisibility(View.VISIBLE);
                            } else {
                                mixedFeedHolder.relatedButton.setVisibility(View.GONE);
                            }
                            mixedFeedHolder.ttsButton.setVisibility(View.GONE);

                            // 日期
                            if (articles.getJSONObject(position).getJSONObject("info").has("presentDate")) {
                                Date date = inputDateFormat.parse(articles.getJSONObject(position).getJSONObject("info").getString("presentDate"));
                                mixedFeedHolder.dateText.setText(dateFormat.format(date));
                            }

                        } else if (articles.getJSONObject(position).has("udnMobileType") && articles.getJSONObject(position).getString("udnMobileType").equals("videoPlus")) { // 全球瞭望
                            // videoPlus items are read from top-level keys: a fixed source label,
                            // title as the headline, and episode_premiere_time as the date.
                            mixedFeedHolder.albumImage.setVisibility(View.GONE);
                            mixedFeedHolder.sourceText.setVisibility(View.VISIBLE);
                            mixedFeedHolder.sourceText.setText("全球瞭望");
                            mixedFeedHolder.headlineText.setText(articles.getJSONObject(position).getString("title"));
                            bg.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                            mixedFeedHolder.infoLayout.setVisibility(View.VISIBLE);
                            mixedFeedHolder.relatedButton.setVisibility(View.GONE);
                            mixedFeedHolder.ttsButton.setVisibility(View.GONE);

                            // 日期
                            if (articles.getJSONObject(position).has("episode_premiere_time")) {
                                // premiereDateFormat and dateFormat share one pattern, so the
                                // shown text matches the input once it parses.
                                Date date = premiereDateFormat.parse(articles.getJSONObject(position).getString("episode_premiere_time"));

                                mixedFeedHolder.dateText.setText(dateFormat.format(date));
                            }

                        } else if (articles.getJSONObject(position).has("photoList")) { // 一般新聞
                            // photoList items: like mediaList, but a missing source leaves the
                            // label INVISIBLE so the headline keeps its position, and TTS shows
                            // when info.showTts is non-zero.
                            mixedFeedHolder.albumImage.setVisibility(View.GONE);

                            if (articles.getJSONObject(position).getJSONObject("info").has("sourceName") && articles.getJSONObject(position).getJSONObject("info").getString("sourceName").length() != 0) {
                                mixedFeedHolder.sourceText.setVisibility(View.VISIBLE);
                                mixedFeedHolder.sourceText.setText(articles.getJSONObject(position).getJSONObject("info").getString("sourceName"));
                            } else {
                                mixedFeedHolder.sourceText.setVisibility(View.INVISIBLE);
                            }

                            mixedFeedHolder.headlineText.setText(articles.getJSONObject(position).getJSONObject("entity").getString("headline"));
                            bg.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                            mixedFeedHolder.infoLayout.setVisibility(View.VISIBLE);
                            // articleId 有可能是 0
                            if (articles.getJSONObject(position).has("info") && articles.getJSONObject(position).getJSONObject("info").getInt("articleId") != 0) {
                                mixedFeedHolder.relatedButton.setVisibility(View.VISIBLE);
                            } else {
                                mixedFeedHolder.relatedButton.setVisibility(View.GONE);
                            }
                            // 语音播放
                            if (articles.getJSONObject(position).has("info") && (articles.getJSONObject(position).getJSONObject("info").has("showTts") && articles.getJSONObject(position).getJSONObject("info").getInt("showTts") != 0)) {
                                mixedFeedHolder.ttsButton.setVisibility(View.VISIBLE);
                            } else {
                                mixedFeedHolder.ttsButton.setVisibility(View.GONE);
                            }

                            // 日期
                            if (articles.getJSONObject(position).getJSONObject("info").has("presentDate")) {
                                Date date = inputDateFormat.parse(articles.getJSONObject(position).getJSONObject("info").getString("presentDate"));
                                mixedFeedHolder.dateText.setText(dateFormat.format(date));
                            }

                        } else if (category.equals(NewsGlobals.videoChannelType)) { // 影音頻道
                            // Video-channel rows without the keys above are read from title,
                            // timestamp and duration; this inner catch keeps a missing key here
                            // from propagating to the outer catch.
                            try {
                                mixedFeedHolder.albumImage.setVisibility(View.GONE);
                                mixedFeedHolder.sourceText.setVisibility(View.GONE);
                                mixedFeedHolder.headlineText.setText(articles.getJSONObject(position).getString("title"));
                                bg.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                                mixedFeedHolder.infoLayout.setVisibility(View.VISIBLE);

                                mixedFeedHolder.statusIcon.setVisibility(View.GONE);

                                if (articles.getJSONObject(position).has("timestamp")) {
                                    // Only month and day are shown, using the same MM-dd pattern
                                    // as the headline card.
                                    mixedFeedHolder.dateText.setText(TimeHelper.timestampFormatDate(articles.getJSONObject(position).getString("timestamp"), "MM-dd"));
                                }

                                // Duration is shown as given, and the status icon is hidden for
                                // these rows.
                                mixedFeedHolder.durationIcon.setVisibility(View.VISIBLE);
                                mixedFeedHolder.durationText.setVisibility(View.VISIBLE);
                                mixedFeedHolder.durationText.setText(articles.getJSONObject(position).getString("duration"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any other item: the photoList fields without an image, read from
                            // info and entity; an empty source leaves the label INVISIBLE.
                            mixedFeedHolder.albumImage.setVisibility(View.GONE);

                            if (articles.getJSONObject(position).getJSONObject("info").has("sourceName") && articles.getJSONObject(position).getJSONObject("info").getString("sourceName").length() != 0) {
                                mixedFeedHolder.sourceText.setVisibility(View.VISIBLE);
                                mixedFeedHolder.sourceText.setText(articles.getJSONObject(position).getJSONObject("info").getString("sourceName"));
                            } else {
                                mixedFeedHolder.sourceText.setVisibility(View.INVISIBLE);
                            }

                            mixedFeedHolder.headlineText.setText(articles.getJSONObject(position).getJSONObject("entity").getString("headline"));
                            bg.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                            mixedFeedHolder.infoLayout.setVisibility(View.VISIBLE);
                            // articleId 有可能是 0
                            if (articles.getJSONObject(position).has("info") && articles.getJSONObject(position).getJSONObject("info").getInt("articleId") != 0) {
                                mixedFeedHolder.relatedButton.setVisibility(View.VISIBLE);
                            } else {
                                mixedFeedHolder.relatedButton.setVisibility(View.GONE);
                            }
                            // 语音播放
                            if (articles.getJSONObject(position).has("info") && (articles.getJSONObject(position).getJSONObject("info").has("showTts") && articles.getJSONObject(position).getJSONObject("info").getInt("showTts") != 0)) {
                                mixedFeedHolder.ttsButton.setVisibility(View.VISIBLE);
                            } else {
                                mixedFeedHolder.ttsButton.setVisibility(View.GONE);
                            }

                            // 日期
                            if (articles.getJSONObject(position).getJSONObject("info").has("presentDate")) {
                                Date date = inputDateFormat.parse(articles.getJSONObject(position).getJSONObject("info").getString("presentDate"));
                                mixedFeedHolder.dateText.setText(dateFormat.format(date));
                            }
                        }

                        // 既讀/未讀
                        if (isRead(articles.getJSONObject(mixedFeedHolder.getAdapterPosition()))) {
                            // isRead asks the database whether the item's id is collected, so the
                            // related button's selected state shows the saved state; in this
                            // layout that button is the collection icon.
                            mixedFeedHolder.relatedButton.setSelected(true);
                        }
                        else {
                            mixedFeedHolder.relatedButton.setSelected(false);
                        }

                        // 會員文章標示
                        if (articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getJSONObject("info").getInt("memberOnly") != 1 || category.equals("memberonly")) {
                            // Unless the item is member-only (memberOnly 1) outside the memberonly
                            // category, both member badge and source label are hidden, overriding
                            // the source visibility chosen above. getInt throws when info or
                            // memberOnly is missing, which skips the related and TTS listeners
                            // that follow.
                            mixedFeedHolder.memberBadge.setVisibility(View.GONE);
                            mixedFeedHolder.sourceText.setVisibility(View.GONE);
                        }

                        // 相关新聞按鈕
                        mixedFeedHolder.relatedButton.setOnClickListener(new ArticleClickListener2(this, mixedFeedHolder, 1));

                        // 语音播放按鈕
                        mixedFeedHolder.ttsButton.setOnClickListener(new ArticleClickListener2(this, mixedFeedHolder, 2));
                    }
                } catch (Exception e) {
                    // Any failure in the section above ends here; the title colour and VIP steps
                    // below still run.
                    e.printStackTrace();
                }

                // Title colour has its own try so it applies even when the block above threw;
                // setTitleColor greys titles the database reports as read and blacks out the rest.
                try {
                    // 获取title文字颜色
                    setTitleColor(mixedFeedHolder.headlineText, articles.getJSONObject(mixedFeedHolder.getAdapterPosition()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The VIP layout shows when entity.subHeadline contains the VIP story link; entity
                // is read here without a has check, so an item lacking it throws and the VIP
                // layout keeps its inflated visibility.
                try {
                    // vip文字
                    if (articles.getJSONObject(mixedFeedHolder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline").contains("vip.news.example/vip/story")) {//vip文章
                        mixedFeedHolder.vipLayout.setVisibility(View.VISIBLE);
                        mixedFeedHolder.vipText.setText(context.getString(R.string.vip_text));
                    } else {
                        mixedFeedHolder.vipLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The row click listener receives the position of this bind, not a live lookup,
                // and is attached even when bg is hidden for ad, banner or slider rows.
                bg.setOnClickListener(new ArticleClickListener2(this, position, mixedFeedHolder));
                break;

            // Thumbnail layout (ArticleViewHolder2). Sections and branch order match the layout
            // without thumbnail, with an image frame on the article card, the related button and
            // its divider shown only outside landscape, and its own click codes: banners 0 to 3,
            // slider 4, hot topics 5, keywords 6.
            case 1:
                ArticleViewHolder2 holder = (ArticleViewHolder2) holder_outer;

                final View topView = holder.articleLayout;
                final RelativeLayout relativeLayou = holder.adLayout;
                try {
                    // Unlike layouts 0 and 2, banner-like rows leave the root's layout params as
                    // they are here, so they keep the params from inflation.
                    if (articles.getJSONObject(position).has("udnMobileType")
                            && (articles.getJSONObject(position).getString("udnMobileType").equals("choiceNews")
                            || articles.getJSONObject(position).getString("udnMobileType").equals("focus_banner")
                            || articles.getJSONObject(position).getString("udnMobileType").equals("sportsgame_banner"))) { // 如果值为 "choiceNews" 或 "focus_banner" "sportsgame_banner"
                        // 不处理
                    } else {
                        // Same last-row spacing as the layout without thumbnail: 65dp plus half of
                        // 15dp or 10dp, depending on orientationLock.
                        int fdp_size = 0;
                        if (NewsGlobals.orientationLock != 0) {
                            fdp_size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics()); //px
                        } else {
                            fdp_size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()); //px
                        }

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, //width
                                ViewGroup.LayoutParams.WRAP_CONTENT);//height
                        // 最後一列底部留空
                        if (holder.getAdapterPosition() == articles.length() - 1) {
                            layoutParams.setMargins(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, context.getResources().getDisplayMetrics()) + (fdp_size/2));
                        }

                        holder.rootLayout.setLayoutParams(layoutParams);
                    }

                    // Choice news 專題
                    if (articles.getJSONObject(position).has("udnMobileType") && articles.getJSONObject(position).getString("udnMobileType").equals("choiceNews")) {
                        // choiceNews: the choice card fades through the item array and clicks go
                        // to ArticleClickListener code 0.
                        holder.choiceLayout.setVisibility(View.VISIBLE);
                        relativeLayou.setVisibility(View.GONE);
                        topView.setVisibility(View.GONE);
                        holder.bannerLayout.setVisibility(View.GONE);
                        holder.sliderLayout.setVisibility(View.GONE);
                        holder.focusBannerLayout.setVisibility(View.GONE);
                        holder.sportsBannerLayout.setVisibility(View.GONE);
                        holder.keywordList.setVisibility(View.GONE);
                        holder.hotTopicLayout.setVisibility(View.GONE);
                        holder.liveLayout.setVisibility(View.GONE);

                        startFadeAnimation(holder.choiceImage, holder.choiceTitleText, articles.getJSONObject(holder.getAdapterPosition()).getJSONArray("item"));


                        // 專題推薦
                        holder.choiceLayout.setOnClickListener(new ArticleClickListener(this, holder, 0));

                    } else if (articles.getJSONObject(holder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(holder.getAdapterPosition()).getString("udnMobileType").equals("dfp")) {
                        // dfp rows follow the same id and sizing rules as the layout without
                        // thumbnail, except that offline the container is also painted Gray7.
                        holder.choiceLayout.setVisibility(View.GONE);
                        topView.setVisibility(View.GONE);
                        relativeLayou.setVisibility(View.VISIBLE);
                        holder.bannerLayout.setVisibility(View.GONE);
                        holder.sliderLayout.setVisibility(View.GONE);
                        holder.focusBannerLayout.setVisibility(View.GONE);
                        holder.sportsBannerLayout.setVisibility(View.GONE);
                        holder.keywordList.setVisibility(View.GONE);
                        holder.hotTopicLayout.setVisibility(View.GONE);
                        holder.liveLayout.setVisibility(View.GONE);

                        relativeLayou.removeAllViews(); // 清除舊的廣告 view

                        String dfpAndroidId;

                        if (NewsGlobals.isNetworkAvailable) {
                            String account = "";
                            String androidId = null;
                            String dfpFmt = null;
                            // The ad-test build check and the account test select among the same
                            // four id and sizing combinations as in the other layouts.
                            if (context.getPackageName().equals("com.galmebex.news.ad_test")) {

                                if (articles.getJSONObject(position).getJSONObject("dfp").has("account")) {
                                    account = articles.getJSONObject(position).getJSONObject("dfp").getString("account");
                                    androidId = articles.getJSONObject(position).getJSONObject("dfp").getString("id");
                                    dfpFmt = "-test";

                                    relativeLayou.setBackgroundColor(ContextCompat.getColor(context, R.color.ad_background));
                                    ViewGroup.LayoutParams layoutParams = relativeLayou.getLayoutParams();
                                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics()); //px
                                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    relativeLayou.setLayoutParams(layoutParams);
                                }
                                else {
                                    androidId = articles.getJSONObject(position).getJSONObject("Android").getString("id");
                                    dfpFmt = "-test";

                                    relativeLayou.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                                    ViewGroup.LayoutParams layoutParams = relativeLayou.getLayoutParams();
                                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    relativeLayou.setLayoutParams(layoutParams);

                                }

                            }
                            else {
                                if (articles.getJSONObject(position).getJSONObject("dfp").has("account")) {
                                    account = articles.getJSONObject(position).getJSONObject("dfp").getString("account");
                                    androidId = articles.getJSONObject(position).getJSONObject("dfp").getString("id");
                                    dfpFmt = "";

                                    relativeLayou.setBackgroundColor(ContextCompat.getColor(context, R.color.ad_background));
                                    ViewGroup.LayoutParams layoutParams = relativeLayou.getLayoutParams();
                                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics()); //px
                                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    relativeLayou.setLayoutParams(layoutParams);
                                }
                                else {
                                    androidId = articles.getJSONObject(position).getJSONObject("Android").getString("id");
                                    dfpFmt = "";

                                    relativeLayou.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                                    ViewGroup.LayoutParams layoutParams = relativeLayou.getLayoutParams();
                                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    relativeLayou.setLayoutParams(layoutParams);

                                }
                            }

                            // The id is account, then id, then suffix, with an empty account on
                            // the Android path.
                            dfpAndroidId = account + androidId + dfpFmt;

                        } else {
                            // Offline the container wraps its content on Gray7 and the unit id is
                            // left empty.
                            relativeLayou.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                            ViewGroup.LayoutParams layoutParams = relativeLayou.getLayoutParams();
                            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            relativeLayou.setLayoutParams(layoutParams);
                            dfpAndroidId = "";
                        }

                        AdSize[] adSizes = {
                                AdSize.FLUID,
                                AdSize.MEDIUM_RECTANGLE,
                                new AdSize(336, 280)
                        };

                        // The returned ad object joins adViews, as in the other layouts.
                        adViews.add(NewsGlobals.createBannerAd(context, holder.adLayout, dfpAndroidId, adPlacement, adSizes, articles.getJSONObject(position), true, category, ""));

                    } else if (articles.getJSONObject(holder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(holder.getAdapterPosition()).getString("udnMobileType").equals("election_banner")) {
                        // election_banner: image from item.img, click LinkClickListener code 0.
                        holder.choiceLayout.setVisibility(View.GONE);
                        relativeLayou.setVisibility(View.GONE);
                        topView.setVisibility(View.GONE);
                        holder.bannerLayout.setVisibility(View.VISIBLE);
                        holder.sliderLayout.setVisibility(View.GONE);
                        holder.focusBannerLayout.setVisibility(View.GONE);
                        holder.sportsBannerLayout.setVisibility(View.GONE);
                        holder.keywordList.setVisibility(View.GONE);
                        holder.hotTopicLayout.setVisibility(View.GONE);
                        holder.liveLayout.setVisibility(View.GONE);

                        loadGifOrImage(holder.bannerImage, articles.getJSONObject(position).getJSONObject("item").getString("img"));

                        holder.bannerLayout.setOnClickListener(new LinkClickListener(this, position, 0));

                    } else if (articles.getJSONObject(holder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(holder.getAdapterPosition()).getString("udnMobileType").equals("member_banner")) {
                        // member_banner: image from item.fileName, click code 1.
                        holder.choiceLayout.setVisibility(View.GONE);
                        relativeLayou.setVisibility(View.GONE);
                        topView.setVisibility(View.GONE);
                        holder.bannerLayout.setVisibility(View.VISIBLE);
                        holder.sliderLayout.setVisibility(View.GONE);
                        holder.focusBannerLayout.setVisibility(View.GONE);
                        holder.sportsBannerLayout.setVisibility(View.GONE);
                        holder.keywordList.setVisibility(View.GONE);
                        holder.hotTopicLayout.setVisibility(View.GONE);
                        holder.liveLayout.setVisibility(View.GONE);

                        loadGifOrImage(holder.bannerImage, articles.getJSONObject(position).getJSONObject("item").getString("fileName"));

                        holder.bannerLayout.setOnClickListener(new LinkClickListener(this, position, 1));

                    } else if (articles.getJSONObject(holder.getAdapterPosition()).has("udnMobileType") && (articles.getJSONObject(holder.getAdapterPosition()).getString("udnMobileType").equals("slider") || articles.getJSONObject(holder.getAdapterPosition()).getString("udnMobileType").equals("election_slider") || articles.getJSONObject(holder.getAdapterPosition()).getString("udnMobileType").equals("sportsgame_slider"))) {
                        // Slider types as in the layout without thumbnail; only the plain slider
                        // shows the more button in this layout.
                        holder.choiceLayout.setVisibility(View.GONE);
                        relativeLayou.setVisibility(View.GONE);
                        topView.setVisibility(View.GONE);
                        holder.bannerLayout.setVisibility(View.GONE);
                        holder.sliderLayout.setVisibility(View.VISIBLE);
                        holder.focusBannerLayout.setVisibility(View.GONE);
                        holder.sportsBannerLayout.setVisibility(View.GONE);
                        holder.keywordList.setVisibility(View.GONE);
                        holder.hotTopicLayout.setVisibility(View.GONE);
                        holder.liveLayout.setVisibility(View.GONE);

                        final JSONArray jsonArray;

                        if (articles.getJSONObject(holder.getAdapterPosition()).getString("udnMobileType").equals("slider")) {
                            holder.sliderTitleText.setVisibility(View.VISIBLE);
                            holder.sliderTitleText.setText(articles.getJSONObject(holder.getAdapterPosition()).optString("name", context.getString(R.string.focus_slider_title)));
                            // Only this holder type shows the "more" button for a plain slider,
                            // wired to TabClickListener code 0.
                            holder.sliderMoreButton.setVisibility(View.VISIBLE);
                            holder.sliderMoreButton.setOnClickListener(new TabClickListener(this, 0));

                            jsonArray = articles.getJSONObject(holder.getAdapterPosition()).getJSONArray("slider");

                        }
                        else if (articles.getJSONObject(holder.getAdapterPosition()).getString("udnMobileType").equals("election_slider")) {
                            holder.sliderTitleText.setVisibility(View.VISIBLE);
                            holder.sliderTitleText.setText(R.string.election_slider_title);
                            holder.sliderMoreButton.setVisibility(View.GONE);

                            jsonArray = articles.getJSONObject(holder.getAdapterPosition()).getJSONArray("election_slider");

                        }
                        else if (articles.getJSONObject(holder.getAdapterPosition()).getString("udnMobileType").equals("sportsgame_slider")) {
                            holder.sliderTitleText.setText(articles.getJSONObject(holder.getAdapterPosition()).optString("name", context.getString(R.string.sportsgame_slider_title)));
                            holder.sliderTitleText.setVisibility(View.VISIBLE);
                            holder.sliderMoreButton.setVisibility(View.GONE);

                            jsonArray = articles.getJSONObject(holder.getAdapterPosition()).getJSONArray("sportsgame_slider");
                        }
                        else {
                            holder.sliderTitleText.setVisibility(View.GONE);
                            jsonArray = null;
                        }

                        // Decoration is added once per list so spacing does not grow when the row
                        // rebinds.
                        if (jsonArray != null) {
                            if (holder.sliderList.getItemDecorationCount() == 0) {
                                holder.sliderList.addItemDecoration(new SpacingItemDecoration(10));
                            }
                            // Callback code 4, otherwise the same adapter arguments as in the
                            // layout without thumbnail.
                            holder.sliderList.setAdapter(new PopularKeywordSliderAdapter(jsonArray, itemWidth, new ListItemCallback(this, jsonArray, 4), 1));
                        }

                        // Arrange horizontally
                        holder.sliderList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

                        applyTitleSize(holder.sliderTitleText, "election_slider");

                    } else if (articles.getJSONObject(holder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(holder.getAdapterPosition()).getString("udnMobileType").equals("focus_banner")) {
                        // focus_banner: the same pendingItem handoff and single view event as the
                        // other layouts; click code 2.
                        holder.choiceLayout.setVisibility(View.GONE);
                        relativeLayou.setVisibility(View.GONE);
                        topView.setVisibility(View.GONE);
                        holder.bannerLayout.setVisibility(View.GONE);
                        holder.sliderLayout.setVisibility(View.GONE);
                        holder.focusBannerLayout.setVisibility(View.VISIBLE);
                        holder.sportsBannerLayout.setVisibility(View.GONE);
                        holder.keywordList.setVisibility(View.GONE);
                        holder.hotTopicLayout.setVisibility(View.GONE);
                        holder.liveLayout.setVisibility(View.GONE);

                        loadGifOrImage(holder.focusBannerImage, articles.getJSONObject(position).getJSONObject("item").getString("img"));

                        pendingItem = articles.getJSONObject(position);
                        trackPromotionView();

                        holder.focusBannerLayout.setOnClickListener(new LinkClickListener(this, position, 2));

                    } else if (articles.getJSONObject(holder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(holder.getAdapterPosition()).getString("udnMobileType").equals("sportsgame_banner")) {
                        // sportsgame_banner: image from item.img, click code 3.
                        holder.choiceLayout.setVisibility(View.GONE);
                        relativeLayou.setVisibility(View.GONE);
                        topView.setVisibility(View.GONE);
                        holder.bannerLayout.setVisibility(View.GONE);
                        holder.sliderLayout.setVisibility(View.GONE);
                        holder.focusBannerLayout.setVisibility(View.GONE);
                        holder.sportsBannerLayout.setVisibility(View.VISIBLE);
                        holder.keywordList.setVisibility(View.GONE);
                        holder.hotTopicLayout.setVisibility(View.GONE);
                        holder.liveLayout.setVisibility(View.GONE);

                        loadGifOrImage(holder.sportsBannerImage, articles.getJSONObject(position).getJSONObject("item").getString("img"));

                        holder.sportsBannerLayout.setOnClickListener(new LinkClickListener(this, position, 3));

                    } else if (articles.getJSONObject(holder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(holder.getAdapterPosition()).getString("udnMobileType").equals("hottopic_slider")) {
                        // hottopic_slider over the item array, with callback code 5.
                        holder.choiceLayout.setVisibility(View.GONE);
                        relativeLayou.setVisibility(View.GONE);
                        topView.setVisibility(View.GONE);
                        holder.bannerLayout.setVisibility(View.GONE);
                        holder.sliderLayout.setVisibility(View.GONE);
                        holder.focusBannerLayout.setVisibility(View.GONE);
                        holder.sportsBannerLayout.setVisibility(View.GONE);
                        holder.keywordList.setVisibility(View.GONE);
                        holder.hotTopicLayout.setVisibility(View.VISIBLE);
                        holder.liveLayout.setVisibility(View.GONE);

                        // 熱門話題
                        if (articles.getJSONObject(holder.getAdapterPosition()).has("item")) {
                            JSONArray jsonArray = articles.getJSONObject(holder.getAdapterPosition()).getJSONArray("item");

                            MultiTypeNewsAdapter multiTypeNewsAdapter = new MultiTypeNewsAdapter(jsonArray, new ListItemCallback(this, jsonArray, 5));

                            // Arrange horizontally
                            holder.hotTopicList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                            holder.hotTopicList.setAdapter(multiTypeNewsAdapter);

                            // Add padding between adjacent items
                            if (holder.hotTopicList.getItemDecorationCount() == 0) {
                                holder.hotTopicList.addItemDecoration(new SpacingItemDecoration(16));
                            }
                        }

                    } else if (articles.getJSONObject(holder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(holder.getAdapterPosition()).getString("udnMobileType").equals("popular_keyword")) {
                        // popular_keyword over the item array, with callback code 6.
                        holder.choiceLayout.setVisibility(View.GONE);
                        relativeLayou.setVisibility(View.GONE);
                        topView.setVisibility(View.GONE);
                        holder.bannerLayout.setVisibility(View.GONE);
                        holder.sliderLayout.setVisibility(View.GONE);
                        holder.focusBannerLayout.setVisibility(View.GONE);
                        holder.sportsBannerLayout.setVisibility(View.GONE);
                        holder.keywordList.setVisibility(View.VISIBLE);
                        holder.hotTopicLayout.setVisibility(View.GONE);
                        holder.liveLayout.setVisibility(View.GONE);

                        // 熱門關鍵字
                        if (articles.getJSONObject(holder.getAdapterPosition()).has("item")) {
                            JSONArray jsonArray = articles.getJSONObject(holder.getAdapterPosition()).getJSONArray("item");

                            PopularKeywordSliderAdapter popularKeywordSliderAdapter = new PopularKeywordSliderAdapter(jsonArray, itemWidth, new ListItemCallback(this, jsonArray, 6), 0);

                            holder.keywordList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                            holder.keywordList.setAdapter(popularKeywordSliderAdapter);

                            // Add spacing between items
                            if (holder.keywordList.getItemDecorationCount() == 0) {
                                holder.keywordList.addItemDecoration(new SpacingItemDecoration(15));
                            }
                        }

                    } else if (articles.getJSONObject(holder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(holder.getAdapterPosition()).getString("udnMobileType").equals("focus_live")) {
                        // focus_live loads the same embed page with the same WebView settings as
                        // the other layouts.
                        holder.choiceLayout.setVisibility(View.GONE);
                        relativeLayou.setVisibility(View.GONE);
                        topView.setVisibility(View.GONE);
                        holder.bannerLayout.setVisibility(View.GONE);
                        holder.sliderLayout.setVisibility(View.GONE);
                        holder.focusBannerLayout.setVisibility(View.GONE);
                        holder.sportsBannerLayout.setVisibility(View.GONE);
                        holder.keywordList.setVisibility(View.GONE);
                        holder.hotTopicLayout.setVisibility(View.GONE);
                        holder.liveLayout.setVisibility(View.VISIBLE);

                        // 讀取直播影片
                        if (articles.getJSONObject(holder.getAdapterPosition()).has("video_item")) {
                            String embed = articles.getJSONObject(holder.getAdapterPosition()).getJSONObject("video_item").getString("embed");
                            String videoTitle = articles.getJSONObject(holder.getAdapterPosition()).getJSONObject("video_item").getString("title");

                            String actualStartTime = articles.getJSONObject(holder.getAdapterPosition()).getJSONObject("video_item").optString("actualStartTime", ""); // optString falls back to ""

                            holder.liveTitleText.setText(videoTitle); // 影片總標題
                            applyTitleSize(holder.liveTitleText, "headline");

                            // Placeholder text until actualStartTime holds a time; the seconds are
                            // then dropped.
                            String startTimeStr = "即將直播";
                            if (!actualStartTime.isEmpty()) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                SimpleDateFormat outputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                                startTimeStr = outputSdf.format(sdf.parse(actualStartTime));
                            }

                            holder.liveTimeText.setText(startTimeStr); // 直播開始時間

                            WebView webView = holder.liveWebView;
                            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                            webView.getSettings().setAllowFileAccessFromFileURLs(false);
                            // Enable JavaScript
                            webView.getSettings().setJavaScriptEnabled(true);
                            // Enable DOM storage API
                            webView.getSettings().setDomStorageEnabled(true);
                            // Allow mixed content (HTTP and HTTPS) in compatibility mode
                            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                            webView.getSettings().setOffscreenPreRaster(true);

                            webView.loadDataWithBaseURL("https://news.example", ArticlePageHtml.loadEmbedVideoPage(context, embed), "text/html", "utf-8", null);
                        }

                    } else {
                        // Article card with thumbnail. The content checks follow the same order as
                        // the layout without thumbnail; each path sets the image frame or article
                        // image, and the video icon marks video content.
                        holder.choiceLayout.setVisibility(View.GONE);
                        relativeLayou.setVisibility(View.GONE);
                        topView.setVisibility(View.VISIBLE);
                        holder.bannerLayout.setVisibility(View.GONE);
                        holder.sliderLayout.setVisibility(View.GONE);
                        holder.focusBannerLayout.setVisibility(View.GONE);
                        holder.sportsBannerLayout.setVisibility(View.GONE);
                        holder.keywordList.setVisibility(View.GONE);
                        holder.hotTopicLayout.setVisibility(View.GONE);
                        holder.liveLayout.setVisibility(View.GONE);

                        // 字體大小
                        applyTitleSize(holder.headlineText, "headline");
                        applyTitleSize(holder.sourceText, "category");

                        if (articles.getJSONObject(position).has("info") && (articles.getJSONObject(position).getJSONObject("info").has("docType") && articles.getJSONObject(position).getJSONObject("info").getInt("docType") == 2)) {
                            // 照片集
                            holder.imageFrame.setVisibility(View.VISIBLE);

                            // Albums load photoList[0].fileName into the thumbnail and hide the
                            // source label and the video icon.
                            holder.articleImage.setVisibility(View.VISIBLE);
                            loadImage(holder.articleImage, articles.getJSONObject(position).getJSONArray("photoList").getJSONObject(0).getString("fileName"));

                            holder.sourceText.setText("");
                            holder.sourceText.setVisibility(View.GONE);

                            holder.headlineText.setText(articles.getJSONObject(position).getJSONObject("entity").getString("headline"));

                            holder.videoIcon.setVisibility(View.GONE);

                            // 廣告新聞
                            if (!articles.getJSONObject(position).getJSONObject("info").has("categoryName") && articles.getJSONObject(position).has("udnMobileType") && articles.getJSONObject(position).getString("udnMobileType").equals("adNews")) {
                                holder.infoLayout.setVisibility(View.INVISIBLE);
                                holder.relatedButton.setVisibility(View.GONE);
                                holder.ttsButton.setVisibility(View.GONE);
                                topView.setBackgroundColor(ContextCompat.getColor(context, R.color.ad_background));
                            } else {
                                if (displayStyle != 99) {
                                    holder.infoLayout.setVisibility(View.VISIBLE);
                                    holder.ttsButton.setVisibility(View.GONE);
                                    if (category.equals("collection")) {
                                        // In the collection category the related button and its
                                        // divider appear only outside landscape; in landscape they
                                        // keep their inflated visibility.
                                        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                                            holder.relatedButton.setVisibility(View.VISIBLE);
                                            holder.relatedDivider.setVisibility(View.VISIBLE);
                                        }
                                        topView.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                                    } else {
                                        holder.relatedButton.setVisibility(View.GONE);
                                        topView.setBackgroundColor(ContextCompat.getColor(context, R.color.ad_background));
                                    }

                                    if (articles.getJSONObject(position).getJSONObject("info").has("categoryName")) {
                                        holder.dateText.setText(articles.getJSONObject(position).getJSONObject("info").getString("categoryName"));
                                    }

                                } else if (displayStyle == 99) {
                                    // 新聞搜尋
                                    holder.infoLayout.setVisibility(View.VISIBLE);
                                    // Search results use the same landscape rule for the related
                                    // button and divider.
                                    if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                                        holder.relatedButton.setVisibility(View.VISIBLE);
                                        holder.relatedDivider.setVisibility(View.VISIBLE);
                                    }
                                    holder.ttsButton.setVisibility(View.GONE);
                                    topView.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                                    // 日期
                                    if (articles.getJSONObject(position).getJSONObject("info").has("presentDate")) {
                                        Date date = inputDateFormat.parse(articles.getJSONObject(position).getJSONObject("info").getString("presentDate"));
                                        holder.dateText.setText(dateFormat.format(date));
                                    }
                                }
                            }
                        } else if (articles.getJSONObject(position).has("mediaList")) { // 影音
                            // mediaList items load mediaList[0].cover and show the video icon.
                            holder.imageFrame.setVisibility(View.VISIBLE);
                            holder.articleImage.setVisibility(View.VISIBLE);

                            loadImage(holder.articleImage, articles.getJSONObject(position).getJSONArray("mediaList").getJSONObject(0).getString("cover"));

                            if (articles.getJSONObject(position).getJSONObject("info").has("sourceName") && articles.getJSONObject(position).getJSONObject("info").getString("sourceName").length() != 0) {
                                holder.sourceText.setVisibility(View.VISIBLE);
                                holder.sourceText.setText(articles.getJSONObject(position).getJSONObject("info").getString("sourceName"));
                            } else {
                                holder.sourceText.setVisibility(View.GONE);
                            }

                            holder.headlineText.setText(articles.getJSONObject(position).getJSONObject("entity").getString("headline"));

                            topView.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                            holder.infoLayout.setVisibility(View.VISIBLE);
                            holder.videoIcon.setVisibility(View.VISIBLE);
                            // articleId 有可能是 0
                            if (articles.getJSONObject(position).has("info") && articles.getJSONObject(position).getJSONObject("info").getInt("articleId") != 0) {
                                if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                                    holder.relatedButton.setVisibility(View.VISIBLE);
                                    holder.relatedDivider.setVisibility(View.VISIBLE);
                                }
                            } else {
                                holder.relatedButton.setVisibility(View.GONE);
                            }
                            holder.ttsButton.setVisibility(View.GONE);
                            // 日期
                            if (articles.getJSONObject(position).getJSONObject("info").has("presentDate")) {
                                Date date = inputDateFormat.parse(articles.getJSONObject(position).getJSONObject("info").getString("presentDate"));
                                holder.dateText.setText(dateFormat.format(date));
                            }

                        } else if (articles.getJSONObject(position).has("udnMobileType") && articles.getJSONObject(position).getString("udnMobileType").equals("videoPlus")) { // 全球瞭望

                            holder.imageFrame.setVisibility(View.VISIBLE);
                            holder.articleImage.setVisibility(View.VISIBLE);

                            // videoPlus covers come from image_large, with a fixed source label
                            // and the video icon.
                            loadImage(holder.articleImage, articles.getJSONObject(position).getString("image_large"));

                            holder.sourceText.setVisibility(View.VISIBLE);
                            holder.sourceText.setText("全球瞭望");
                            holder.headlineText.setText(articles.getJSONObject(position).getString("title"));


                            holder.videoIcon.setVisibility(View.VISIBLE);
                            topView.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                            holder.infoLayout.setVisibility(View.VISIBLE);
                            holder.relatedButton.setVisibility(View.GONE);
                            holder.ttsButton.setVisibility(View.GONE);

                            // 日期
                            if (articles.getJSONObject(position).has("episode_premiere_time")) {
                                Date date = premiereDateFormat.parse(articles.getJSONObject(position).getString("episode_premiere_time"));

                                holder.dateText.setText(dateFormat.format(date));
                            }

                        } else if (articles.getJSONObject(position).has("photoList")) {
                            // 一般新聞
                            holder.imageFrame.setVisibility(View.VISIBLE);
                            holder.articleImage.setVisibility(View.VISIBLE);
                            // showVideo 不為 0 時顯示影音標籤
                            if (articles.getJSONObject(position).getJSONObject("info").has("showVideo") && articles.getJSONObject(position).getJSONObject("info").getInt("showVideo") != 0) {
                                loadBannerImage(holder.imageFrame, holder.articleImage, holder.videoIcon, true, articles.getJSONObject(position).getJSONArray("photoList").getJSONObject(0).getString("fileName"), category);
                            } else {
                                loadBannerImage(holder.imageFrame, holder.articleImage, holder.videoIcon, false, articles.getJSONObject(position).getJSONArray("photoList").getJSONObject(0).getString("fileName"), category);
                            }


                            if (articles.getJSONObject(position).getJSONObject("info").has("sourceName") && articles.getJSONObject(position).getJSONObject("info").getString("sourceName").length() != 0) {
                                holder.sourceText.setVisibility(View.VISIBLE);
                                holder.sourceText.setText(articles.getJSONObject(position).getJSONObject("info").getString("sourceName"));
                            } else {
                                holder.sourceText.setVisibility(View.GONE);
                            }

                            holder.headlineText.setText(articles.getJSONObject(position).getJSONObject("entity").getString("headline"));

                            topView.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                            holder.infoLayout.setVisibility(View.VISIBLE);
                            // articleId 有可能是 0
                            if (articles.getJSONObject(position).has("info") && articles.getJSONObject(position).getJSONObject("info").getInt("articleId") != 0) {
                                if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                                    holder.relatedButton.setVisibility(View.VISIBLE);
                                    holder.relatedDivider.setVisibility(View.VISIBLE);
                                }
                            } else {
                                holder.relatedButton.setVisibility(View.GONE);
                            }
                            // 语音播放
                            if (articles.getJSONObject(position).has("info") && (articles.getJSONObject(position).getJSONObject("info").has("showTts") && articles.getJSONObject(position).getJSONObject("info").getInt("showTts") != 0)) {
                                holder.ttsButton.setVisibility(View.VISIBLE);
                            } else {
                                holder.ttsButton.setVisibility(View.GONE);
                            }

                            // 日期
                            if (articles.getJSONObject(position).getJSONObject("info").has("presentDate")) {
                                Date date = inputDateFormat.parse(articles.getJSONObject(position).getJSONObject("info").getString("presentDate"));
                                holder.dateText.setText(dateFormat.format(date));
                            }
                        } else if (!category.equals(NewsGlobals.videoChannelType)) {
                            // 無圖片的一般新聞
                            holder.articleImage.setVisibility(View.VISIBLE);
                            // Items with no image key outside the video channel get a built-in
                            // placeholder picture.
                            holder.articleImage.setImageResource(R.mipmap.bg_content_default_vip);

                            if (articles.getJSONObject(position).getJSONObject("info").has("sourceName") && articles.getJSONObject(position).getJSONObject("info").getString("sourceName").length() != 0) {
                                holder.sourceText.setVisibility(View.VISIBLE);
                                holder.sourceText.setText(articles.getJSONObject(position).getJSONObject("info").getString("sourceName"));
                            } else {
                                holder.sourceText.setVisibility(View.GONE);
                            }

                            holder.headlineText.setText(articles.getJSONObject(position).getJSONObject("entity").getString("headline"));

                            topView.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                            holder.infoLayout.setVisibility(View.VISIBLE);
                            holder.videoIcon.setVisibility(View.GONE);
                            // articleId 有可能是 0
                            if (articles.getJSONObject(position).has("info") && articles.getJSONObject(position).getJSONObject("info").getInt("articleId") != 0) {
                                if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                                    holder.relatedButton.setVisibility(View.VISIBLE);
                                    holder.relatedDivider.setVisibility(
                                            View.VISIBLE);
                                }
                            } else {
                                holder.relatedButton.setVisibility(View.GONE);
                            }

                            // 语音播放
                            if (articles.getJSONObject(position).has("info") && (articles.getJSONObject(position).getJSONObject("info").has("showTts") && articles.getJSONObject(position).getJSONObject("info").getInt("showTts") != 0)) {
                                holder.ttsButton.setVisibility(View.VISIBLE);
                            } else {
                                holder.ttsButton.setVisibility(View.GONE);
                            }

                            // 日期
                            if (articles.getJSONObject(position).getJSONObject("info").has("presentDate")) {
                                Date date = inputDateFormat.parse(articles.getJSONObject(position).getJSONObject("info").getString("presentDate"));
                                holder.dateText.setText(dateFormat.format(date));
                            }
                        } else {
                            // 影音頻道
                            try {
                                // Video-channel rows load img with the video icon on and show
                                // month-day dates and duration.
                                holder.imageFrame.setVisibility(View.VISIBLE);
                                holder.articleImage.setVisibility(View.VISIBLE);
                                loadBannerImage(holder.imageFrame, holder.articleImage, holder.videoIcon, true, articles.getJSONObject(position).getString("img"), category);
                                holder.sourceText.setVisibility(View.GONE);
                                holder.headlineText.setText(articles.getJSONObject(position).getString("title"));

                                topView.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                                holder.infoLayout.setVisibility(View.VISIBLE);

                                holder.statusIcon.setVisibility(View.GONE);

                                if (articles.getJSONObject(position).has("timestamp")) {
                                    holder.dateText.setText(TimeHelper.timestampFormatDate(articles.getJSONObject(position).getString("timestamp"), "MM-dd"));
                                }

                                holder.durationIcon.setVisibility(View.VISIBLE);
                                holder.durationText.setVisibility(View.VISIBLE);
                                holder.durationText.setText(articles.getJSONObject(position).getString("duration"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        // 會員文章標示
                        if (articles.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getInt("memberOnly") != 1 || category.equals("memberonly")) {
                            // Same member rule as the layout without thumbnail, hiding badge and
                            // source with GONE.
                            holder.memberBadge.setVisibility(View.GONE);
                            holder.sourceText.setVisibility(View.GONE);
                        }

                        // 既讀/未讀
                        if (isRead(articles.getJSONObject(holder.getAdapterPosition()))) {
                            // Selected state follows the collected check, as in the other layouts.
                            holder.relatedButton.setSelected(true); // 讀過
                        } else {
                            holder.relatedButton.setSelected(false);
                        }

                        // 相关新聞按鈕
                        holder.relatedButton.setOnClickListener(new ArticleClickListener(this, holder, 1));

                        // 语音播放按鈕
                        holder.ttsButton.setOnClickListener(new ArticleClickListener(this, holder, 2));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // 獲取title文字顏色
                    setTitleColor(holder.headlineText, articles.getJSONObject(holder.getAdapterPosition()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Here entity is checked first, so an item without it hides the VIP layout instead
                // of throwing.
                try {
                    // vip文字
                    if (articles.getJSONObject(holder.getAdapterPosition()).has("entity") && articles.getJSONObject(holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline").contains("vip.news.example/vip/story")) {//vip文章
                        holder.vipLayout.setVisibility(View.VISIBLE);
                        holder.vipText.setText(context.getString(R.string.vip_text));
                    } else {
                        holder.vipLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Card click with ArticleClickListener and the bind-time position.
                topView.setOnClickListener(new ArticleClickListener(this, position, holder));

                break;

            // Large-card layout (ArticleViewHolder), also used for every row of the live channel.
            // After choiceNews, the live-channel test comes before the ad and banner tests, so in
            // that channel every other row renders as a live card. Click codes here: banners 8 to
            // 11, slider callback 1, hot topics 2, keywords 3.
            case 0:
                ArticleViewHolder articleHolder = (ArticleViewHolder) holder_outer;

                final View bannerView = articleHolder.bannerLayout;
                final View cardView = articleHolder.articleLayout;
                final RelativeLayout adContainer = articleHolder.adLayout;

                try {
                    // Same root margin rule as the layout without thumbnail: zero margins for
                    // banner-like rows, a bottom margin only on the last row.
                    if (articles.getJSONObject(position).has("udnMobileType")
                            && (articles.getJSONObject(position).getString("udnMobileType").equals("choiceNews")
                            || articles.getJSONObject(position).getString("udnMobileType").equals("focus_banner")
                            || articles.getJSONObject(position).getString("udnMobileType").equals("sportsgame_banner"))) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, //width
                                ViewGroup.LayoutParams.WRAP_CONTENT);//height
                        layoutParams.setMargins(0, 0, 0, 0);
                        articleHolder.rootLayout.setLayoutParams(layoutParams);
                    } else {
                        int fdp_size = 0;
                        if (NewsGlobals.orientationLock != 0) {
                            fdp_size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics()); //px
                        } else {
                            fdp_size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()); //px
                        }

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, //width
                                ViewGroup.LayoutParams.WRAP_CONTENT);//height
                        // 最後一列底部留空
                        if (articleHolder.getAdapterPosition() == articles.length() - 1) {
                            layoutParams.setMargins(0, 0, 0, (fdp_size/2) + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, context.getResources().getDisplayMetrics()));
                        }

                        articleHolder.rootLayout.setLayoutParams(layoutParams);
                    }

                    // Choice news 專題
                    if (articles.getJSONObject(position).has("udnMobileType") && articles.getJSONObject(position).getString("udnMobileType").equals("choiceNews")) {
                        // ItemClickListener code 3 serves the choice card here; 0 and 1 are
                        // the related and TTS buttons.
                        articleHolder.choiceLayout.setVisibility(View.VISIBLE);
                        adContainer.setVisibility(View.GONE);
                        articleHolder.articleContainer.setVisibility(View.GONE);
                        cardView.setVisibility(View.GONE);
                        bannerView.setVisibility(View.GONE);
                        articleHolder.sliderLayout.setVisibility(View.GONE);
                        articleHolder.focusBannerLayout.setVisibility(View.GONE);
                        articleHolder.sportsBannerLayout.setVisibility(View.GONE);
                        articleHolder.keywordList.setVisibility(View.GONE);
                        articleHolder.hotTopicLayout.setVisibility(View.GONE);
                        articleHolder.liveLayout.setVisibility(View.GONE);

                        // Fades the choice image and title through the row's item array; the
                        // choice listener uses ItemClickListener code 3.
                        startFadeAnimation(articleHolder.choiceImage, articleHolder.choiceTitleText, articles.getJSONObject(articleHolder.getAdapterPosition()).getJSONArray("item"));

                        // 專題推薦
                        articleHolder.choiceLayout.setOnClickListener(new ItemClickListener(this, articleHolder, 3));

                    } else if (category.equals(NewsGlobals.liveChannelId)) {
                        // 直播頻道
                        articleHolder.choiceLayout.setVisibility(View.GONE);
                        // Live-channel card: picture at imageHeight, description as the headline,
                        // updated_time as the date text, and no related or TTS buttons.
                        adContainer.setVisibility(View.GONE);
                        articleHolder.articleContainer.setVisibility(View.VISIBLE);
                        cardView.setVisibility(View.VISIBLE);
                        bannerView.setVisibility(View.GONE);
                        articleHolder.sliderLayout.setVisibility(View.GONE);
                        articleHolder.focusBannerLayout.setVisibility(View.GONE);
                        articleHolder.sportsBannerLayout.setVisibility(View.GONE);
                        articleHolder.keywordList.setVisibility(View.GONE);
                        articleHolder.hotTopicLayout.setVisibility(View.GONE);
                        articleHolder.liveLayout.setVisibility(View.GONE);

                        articleHolder.articleImage.setVisibility(View.VISIBLE);
                        // The height is written straight into the existing layout params and takes
                        // effect on the next layout pass; imageHeight was set by computeSizes in
                        // the constructor.
                        articleHolder.articleImage.getLayoutParams().height = imageHeight;
                        loadImage(articleHolder.articleImage, articles.getJSONObject(position).getString("picture"));
                        articleHolder.headlineText.setText(articles.getJSONObject(position).getString("description"));

                        cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                        articleHolder.infoLayout.setVisibility(View.VISIBLE);
                        articleHolder.videoIcon.setVisibility(View.VISIBLE);
                        articleHolder.relatedButton.setVisibility(View.GONE);
                        articleHolder.ttsButton.setVisibility(View.GONE);

                        // updated_time is shown as given, without date parsing.
                        if (articles.getJSONObject(position).has("updated_time")) {
                            articleHolder.dateText.setText(articles.getJSONObject(position).getString("updated_time"));
                        }

                        // 直播中閃爍標示
                        if (articles.getJSONObject(articleHolder.getAdapterPosition()).getString("live_status").equals("LIVE")) {
                            // When live_status is LIVE the badge shows and the dot fades from
                            // opaque to transparent every second without end; a missing
                            // live_status throws and the outer catch ends the branch.
                            articleHolder.liveBadge.setVisibility(View.VISIBLE);
                            Animation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(1000L);
                            animation.setInterpolator(new AccelerateDecelerateInterpolator());
                            animation.setRepeatCount(Animation.INFINITE);
                            articleHolder.liveDot.startAnimation(animation);
                        } else {
                            // Not live: the badge is hidden and no animation is started.
                            articleHolder.liveBadge.setVisibility(View.GONE);
                        }

                    } else if (articles.getJSONObject(position).has("udnMobileType") && articles.getJSONObject(position).getString("udnMobileType").equals("dfp")) {
                        // dfp rows: the same id and sizing rules as the other layouts; the article
                        // container is hidden along with the card.
                        articleHolder.choiceLayout.setVisibility(View.GONE);
                        articleHolder.articleContainer.setVisibility(View.GONE);
                        cardView.setVisibility(View.GONE);
                        adContainer.setVisibility(View.VISIBLE);
                        bannerView.setVisibility(View.GONE);
                        articleHolder.sliderLayout.setVisibility(View.GONE);
                        articleHolder.focusBannerLayout.setVisibility(View.GONE);
                        articleHolder.sportsBannerLayout.setVisibility(View.GONE);
                        articleHolder.keywordList.setVisibility(View.GONE);
                        articleHolder.hotTopicLayout.setVisibility(View.GONE);
                        articleHolder.liveLayout.setVisibility(View.GONE);

                        adContainer.removeAllViews(); // 清除舊的廣告 view

                        String dfpAndroidId;

                        if (NewsGlobals.isNetworkAvailable) {
                            String account = "";
                            String androidId = null;
                            String dfpFmt = null;
                            if (context.getPackageName().equals("com.galmebex.news.ad_test")) {
                                if (articles.getJSONObject(position).getJSONObject("dfp").has("account")) {
                                    account = articles.getJSONObject(position).getJSONObject("dfp").getString("account");
                                    androidId = articles.getJSONObject(position).getJSONObject("dfp").getString("id");
                                    dfpFmt = "-test";

                                    adContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.ad_background));
                                    ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
                                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics()); //px
                                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    adContainer.setLayoutParams(layoutParams);
                                } else {
                                    androidId = articles.getJSONObject(position).getJSONObject("Android").getString("id");
                                    dfpFmt = "-test";

                                    adContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                                    ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
                                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    adContainer.setLayoutParams(layoutParams);
                                }
                            } else {
                                if (articles.getJSONObject(position).getJSONObject("dfp").has("account")) {
                                    account = articles.getJSONObject(position).getJSONObject("dfp").getString("account");
                                    androidId = articles.getJSONObject(position).getJSONObject("dfp").getString("id");
                                    dfpFmt = "";

                                    adContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.ad_background));
                                    ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
                                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics()); //px
                                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    adContainer.setLayoutParams(layoutParams);
                                } else {
                                    androidId = articles.getJSONObject(position).getJSONObject("Android").getString("id");
                                    dfpFmt = "";

                                    adContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                                    ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
                                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    adContainer.setLayoutParams(layoutParams);
                                }
                            }

                            // Concatenated as account, id, suffix.
                            dfpAndroidId = account + androidId + dfpFmt;

                        } else {
                            // Offline the container wraps its content on Gray7 and the unit id
                            // stays empty.
                            adContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                            ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
                            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            adContainer.setLayoutParams(layoutParams);
                            dfpAndroidId = "";
                        }

                        AdSize[] adSizes = {
                                AdSize.FLUID,
                                AdSize.MEDIUM_RECTANGLE,
                                new AdSize(336, 280)
                        };

                        adViews.add(NewsGlobals.createBannerAd(context, articleHolder.adLayout, dfpAndroidId, adPlacement, adSizes, articles.getJSONObject(position), true, category, ""));

                    } else if (articles.getJSONObject(articleHolder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(articleHolder.getAdapterPosition()).getString("udnMobileType").equals("election_banner")) {
                        // election_banner shows bannerView with item.img; click code 8.
                        articleHolder.choiceLayout.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                        articleHolder.articleContainer.setVisibility(View.GONE);
                        cardView.setVisibility(View.GONE);
                        bannerView.setVisibility(View.GONE);
                        bannerView.setVisibility(View.VISIBLE);
                        articleHolder.focusBannerLayout.setVisibility(View.GONE);
                        articleHolder.sportsBannerLayout.setVisibility(View.GONE);
                        articleHolder.keywordList.setVisibility(View.GONE);
                        articleHolder.hotTopicLayout.setVisibility(View.GONE);
                        articleHolder.liveLayout.setVisibility(View.GONE);

                        loadGifOrImage(articleHolder.bannerImage, articles.getJSONObject(position).getJSONObject("item").getString("img"));

                        bannerView.setOnClickListener(new LinkClickListener(this, position, 8));

                    } else if (articles.getJSONObject(articleHolder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(articleHolder.getAdapterPosition()).getString("udnMobileType").equals("member_banner")) {
                        // member_banner shows bannerView with item.fileName; click code 9.
                        articleHolder.choiceLayout.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                        articleHolder.articleContainer.setVisibility(View.GONE);
                        cardView.setVisibility(View.GONE);
                        bannerView.setVisibility(View.VISIBLE);
                        articleHolder.sliderLayout.setVisibility(View.GONE);
                        articleHolder.focusBannerLayout.setVisibility(View.GONE);
                        articleHolder.sportsBannerLayout.setVisibility(View.GONE);
                        articleHolder.keywordList.setVisibility(View.GONE);
                        articleHolder.hotTopicLayout.setVisibility(View.GONE);
                        articleHolder.liveLayout.setVisibility(View.GONE);

                        loadGifOrImage(articleHolder.bannerImage, articles.getJSONObject(position).getJSONObject("item").getString("fileName"));

                        bannerView.setOnClickListener(new LinkClickListener(this, position, 9));

                    } else if (articles.getJSONObject(articleHolder.getAdapterPosition()).has("udnMobileType") && (articles.getJSONObject(articleHolder.getAdapterPosition()).getString("udnMobileType").equals("slider") || articles.getJSONObject(articleHolder.getAdapterPosition()).getString("udnMobileType").equals("election_slider") || articles.getJSONObject(articleHolder.getAdapterPosition()).getString("udnMobileType").equals("sportsgame_slider"))) {
                        // Slider types as in the layout without thumbnail, with callback code 1;
                        // the plain slider leaves the more button as inflated here.
                        articleHolder.choiceLayout.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                        articleHolder.articleContainer.setVisibility(View.GONE);
                        cardView.setVisibility(View.GONE);
                        bannerView.setVisibility(View.GONE);
                        articleHolder.sliderLayout.setVisibility(View.VISIBLE);
                        articleHolder.focusBannerLayout.setVisibility(View.GONE);
                        articleHolder.sportsBannerLayout.setVisibility(View.GONE);
                        articleHolder.keywordList.setVisibility(View.GONE);
                        articleHolder.hotTopicLayout.setVisibility(View.GONE);
                        articleHolder.liveLayout.setVisibility(View.GONE);

                        final JSONArray jsonArray;

                        if (articles.getJSONObject(articleHolder.getAdapterPosition()).getString("udnMobileType").equals("slider")) {
                            articleHolder.sliderTitleText.setText(articles.getJSONObject(articleHolder.getAdapterPosition()).optString("name", context.getString(R.string.focus_slider_title)));
                            articleHolder.sliderTitleText.setVisibility(View.VISIBLE);

                            jsonArray = articles.getJSONObject(articleHolder.getAdapterPosition()).getJSONArray("slider");
                        }
                        else if (articles.getJSONObject(articleHolder.getAdapterPosition()).getString("udnMobileType").equals("election_slider")) {
                            articleHolder.sliderTitleText.setText(R.string.election_slider_title);
                            articleHolder.sliderTitleText.setVisibility(View.VISIBLE);
                            articleHolder.sliderMoreButton.setVisibility(View.GONE);

                            jsonArray = articles.getJSONObject(articleHolder.getAdapterPosition()).getJSONArray("election_slider");
                        }
                        else if (articles.getJSONObject(articleHolder.getAdapterPosition()).getString("udnMobileType").equals("sportsgame_slider")) {
                            articleHolder.sliderTitleText.setText(articles.getJSONObject(articleHolder.getAdapterPosition()).optString("name", context.getString(R.string.sportsgame_slider_title)));
                            articleHolder.sliderTitleText.setVisibility(View.VISIBLE);
                            articleHolder.sliderMoreButton.setVisibility(View.GONE);

                            jsonArray = articles.getJSONObject(articleHolder.getAdapterPosition()).getJSONArray("sportsgame_slider");
                        }
                        else {
                            articleHolder.sliderTitleText.setVisibility(View.GONE);
                            jsonArray = null;
                        }

                        // Decoration is added once per list so spacing stays fixed across rebinds.
                        if (jsonArray != null) {
                            if (articleHolder.sliderList.getItemDecorationCount() == 0) {
                                articleHolder.sliderList.addItemDecoration(new SpacingItemDecoration(10));
                            }
                            articleHolder.sliderList.setAdapter(new PopularKeywordSliderAdapter(jsonArray, itemWidth, new ListItemCallback(this, jsonArray, 1), 1));
                        }

                        // Arrange horizontally
                        articleHolder.sliderList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

                        applyTitleSize(articleHolder.sliderTitleText, "election_slider");

                    } else if (articles.getJSONObject(articleHolder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(articleHolder.getAdapterPosition()).getString("udnMobileType").equals("focus_banner")) {
                        // focus_banner: the same pendingItem handoff and single view event as the
                        // other layouts; click code 10.
                        articleHolder.choiceLayout.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                        articleHolder.articleContainer.setVisibility(View.GONE);
                        cardView.setVisibility(View.GONE);
                        bannerView.setVisibility(View.GONE);
                        bannerView.setVisibility(View.GONE);
                        articleHolder.focusBannerLayout.setVisibility(View.VISIBLE);
                        articleHolder.sportsBannerLayout.setVisibility(View.GONE);
                        articleHolder.keywordList.setVisibility(View.GONE);
                        articleHolder.hotTopicLayout.setVisibility(View.GONE);
                        articleHolder.liveLayout.setVisibility(View.GONE);

                        loadGifOrImage(articleHolder.focusBannerImage, articles.getJSONObject(position).getJSONObject("item").getString("img"));

                        pendingItem = articles.getJSONObject(position);
                        trackPromotionView();

                        articleHolder.focusBannerLayout.setOnClickListener(new LinkClickListener(this, position, 10));

                    } else if (articles.getJSONObject(articleHolder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(articleHolder.getAdapterPosition()).getString("udnMobileType").equals("sportsgame_banner")) {
                        // sportsgame_banner with item.img; click code 11.
                        articleHolder.choiceLayout.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                        articleHolder.articleContainer.setVisibility(View.GONE);
                        cardView.setVisibility(View.GONE);
                        bannerView.setVisibility(View.GONE);
                        bannerView.setVisibility(View.GONE);
                        articleHolder.focusBannerLayout.setVisibility(View.GONE);
                        articleHolder.sportsBannerLayout.setVisibility(View.VISIBLE);
                        articleHolder.keywordList.setVisibility(View.GONE);
                        articleHolder.hotTopicLayout.setVisibility(View.GONE);
                        articleHolder.liveLayout.setVisibility(View.GONE);

                        loadGifOrImage(articleHolder.sportsBannerImage, articles.getJSONObject(position).getJSONObject("item").getString("img"));

                        articleHolder.sportsBannerLayout.setOnClickListener(new LinkClickListener(this, position, 11));

                    } else if (articles.getJSONObject(articleHolder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(articleHolder.getAdapterPosition()).getString("udnMobileType").equals("hottopic_slider")) {
                        // hottopic_slider over the item array, with callback code 2.
                        articleHolder.choiceLayout.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                        articleHolder.articleContainer.setVisibility(View.GONE);
                        cardView.setVisibility(View.GONE);
                        bannerView.setVisibility(View.GONE);
                        bannerView.setVisibility(View.GONE);
                        articleHolder.focusBannerLayout.setVisibility(View.GONE);
                        articleHolder.sportsBannerLayout.setVisibility(View.GONE);
                        articleHolder.keywordList.setVisibility(View.GONE);
                        articleHolder.hotTopicLayout.setVisibility(View.VISIBLE);
                        articleHolder.liveLayout.setVisibility(View.GONE);

                        // 熱門話題
                        if (articles.getJSONObject(articleHolder.getAdapterPosition()).has("item")) {
                            JSONArray jsonArray = articles.getJSONObject(articleHolder.getAdapterPosition()).getJSONArray("item");

                            MultiTypeNewsAdapter multiTypeNewsAdapter = new MultiTypeNewsAdapter(jsonArray, new ListItemCallback(this, jsonArray, 2));

                            // Arrange horizontally
                            articleHolder.hotTopicList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                            articleHolder.hotTopicList.setAdapter(multiTypeNewsAdapter);

                            // Add padding between adjacent items
                            if (articleHolder.hotTopicList.getItemDecorationCount() == 0) {
                                articleHolder.hotTopicList.addItemDecoration(new SpacingItemDecoration(16));
                            }
                        }

                    } else if (articles.getJSONObject(articleHolder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(articleHolder.getAdapterPosition()).getString("udnMobileType").equals("popular_keyword")) {
                        // popular_keyword over the item array, with callback code 3.
                        articleHolder.choiceLayout.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                        articleHolder.articleContainer.setVisibility(View.GONE);
                        cardView.setVisibility(View.GONE);
                        bannerView.setVisibility(View.GONE);
                        bannerView.setVisibility(View.GONE);
                        articleHolder.focusBannerLayout.setVisibility(View.GONE);
                        articleHolder.sportsBannerLayout.setVisibility(View.GONE);
                        articleHolder.keywordList.setVisibility(View.VISIBLE);
                        articleHolder.hotTopicLayout.setVisibility(View.GONE);
                        articleHolder.liveLayout.setVisibility(View.GONE);

                        // 熱門關鍵字
                        if (articles.getJSONObject(articleHolder.getAdapterPosition()).has("item")) {
                            JSONArray jsonArray = articles.getJSONObject(articleHolder.getAdapterPosition()).getJSONArray("item");

                            PopularKeywordSliderAdapter popularKeywordSliderAdapter = new PopularKeywordSliderAdapter(jsonArray, itemWidth, new ListItemCallback(this, jsonArray, 3), 0);

                            articleHolder.keywordList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                            articleHolder.keywordList.setAdapter(popularKeywordSliderAdapter);

                            // Add spacing between items
                            if (articleHolder.keywordList.getItemDecorationCount() == 0) {
                                articleHolder.keywordList.addItemDecoration(new SpacingItemDecoration(15));
                            }
                        }

                    } else if (articles.getJSONObject(articleHolder.getAdapterPosition()).has("udnMobileType") && articles.getJSONObject(articleHolder.getAdapterPosition()).getString("udnMobileType").equals("focus_live")) {
                        // focus_live with the same WebView setup and embed page as the other
                        // layouts.
                        articleHolder.choiceLayout.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                        cardView.setVisibility(View.GONE);
                        bannerView.setVisibility(View.GONE);
                        articleHolder.sliderLayout.setVisibility(View.GONE);
                        articleHolder.focusBannerLayout.setVisibility(View.GONE);
                        articleHolder.sportsBannerLayout.setVisibility(View.GONE);
                        articleHolder.keywordList.setVisibility(View.GONE);
                        articleHolder.hotTopicLayout.setVisibility(View.GONE);
                        articleHolder.liveLayout.setVisibility(View.VISIBLE);

                        // 讀取直播影片
                        if (articles.getJSONObject(articleHolder.getAdapterPosition()).has("video_item")) {
                            String embed = articles.getJSONObject(articleHolder.getAdapterPosition()).getJSONObject("video_item").getString("embed");
                            String videoTitle = articles.getJSONObject(articleHolder.getAdapterPosition()).getJSONObject("video_item").getString("title");

                            String actualStartTime = articles.getJSONObject(articleHolder.getAdapterPosition()).getJSONObject("video_item").optString("actualStartTime", ""); // optString falls back to ""

                            articleHolder.liveTitleText.setText(videoTitle); // 影片總標題
                            applyTitleSize(articleHolder.liveTitleText, "headline");

                            // Placeholder text until actualStartTime holds a time; the seconds are
                            // then dropped.
                            String startTimeStr = "即將直播";
                            if (!actualStartTime.isEmpty()) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                SimpleDateFormat outputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                                startTimeStr = outputSdf.format(sdf.parse(actualStartTime));
                            }

                            articleHolder.liveTimeText.setText(startTimeStr); // 直播開始時間

                            WebView webView = articleHolder.liveWebView;
                            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                            webView.getSettings().setAllowFileAccessFromFileURLs(false);
                            // Enable JavaScript
                            webView.getSettings().setJavaScriptEnabled(true);
                            // Enable DOM storage API
                            webView.getSettings().setDomStorageEnabled(true);
                            // Allow mixed content (HTTP and HTTPS) in compatibility mode
                            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                            webView.getSettings().setOffscreenPreRaster(true);

                            webView.loadDataWithBaseURL("https://news.example", ArticlePageHtml.loadEmbedVideoPage(context, embed), "text/html", "utf-8", null);
                        }

                    } else {
                        // Article card: every image path here sets the article image height
                        // explicitly, albumImageHeight for albums and imageHeight otherwise, and
                        // the source divider follows the source label.
                        articleHolder.choiceLayout.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                        articleHolder.articleContainer.setVisibility(View.VISIBLE);
                        cardView.setVisibility(View.VISIBLE);
                        bannerView.setVisibility(View.GONE);
                        articleHolder.sliderLayout.setVisibility(View.GONE);
                        articleHolder.focusBannerLayout.setVisibility(View.GONE);
                        articleHolder.sportsBannerLayout.setVisibility(View.GONE);
                        articleHolder.keywordList.setVisibility(View.GONE);
                        articleHolder.hotTopicLayout.setVisibility(View.GONE);
                        articleHolder.liveLayout.setVisibility(View.GONE);

                        if (articles.getJSONObject(position).has("info") && (articles.getJSONObject(position).getJSONObject("info").has("docType") && articles.getJSONObject(position).getJSONObject("info").getInt("docType") == 2)) {
                            // 相片集
                            articleHolder.articleImage.setVisibility(View.VISIBLE);
                            // Album images use albumImageHeight from computeSizes.
                            articleHolder.articleImage.getLayoutParams().height = albumImageHeight;
                            loadImage(articleHolder.articleImage, articles.getJSONObject(position).getJSONArray("photoList").getJSONObject(0).getString("fileName"));
                            // The source label goes INVISIBLE, keeping its width, while its
                            // divider goes GONE.
                            articleHolder.sourceText.setVisibility(View.INVISIBLE);
                            articleHolder.sourceDivider.setVisibility(View.GONE);
                            articleHolder.headlineText.setText(articles.getJSONObject(position).getJSONObject("entity").getString("headline"));
                            articleHolder.videoIcon.setVisibility(View.GONE);

                            // 廣告新聞
                            if (!articles.getJSONObject(position).getJSONObject("info").has("categoryName") && articles.getJSONObject(position).has("udnMobileType") && articles.getJSONObject(position).getString("udnMobileType").equals("adNews")) {
                                articleHolder.infoLayout.setVisibility(View.INVISIBLE);
                                articleHolder.relatedButton.setVisibility(View.GONE);
                                articleHolder.ttsButton.setVisibility(View.GONE);
                                cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.ad_background));
                            } else if (displayStyle != 99) {
                                // Outside search, the collection category shows the related button
                                // on Gray7 and the date field shows categoryName; this layout has
                                // no landscape check for the button.
                                articleHolder.infoLayout.setVisibility(View.VISIBLE);
                                articleHolder.ttsButton.setVisibility(View.GONE);
                                if (category.equals("collection")) {
                                    articleHolder.relatedButton.setVisibility(View.VISIBLE);
                                    cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                                } else {
                                    articleHolder.relatedButton.setVisibility(View.GONE);
                                    cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.ad_background));
                                }
                                if (articles.getJSONObject(position).getJSONObject("info").has("categoryName")) {
                                    articleHolder.dateText.setText(articles.getJSONObject(position).getJSONObject("info").getString("categoryName"));
                                }
                            } else {
                                // 新聞搜尋
                                articleHolder.infoLayout.setVisibility(View.VISIBLE);
                                // Search results show the related button and a formatted
                                // presentDate.
                                articleHolder.relatedButton.setVisibility(View.VISIBLE);
                                articleHolder.ttsButton.setVisibility(View.GONE);
                                cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                                // 日期
                                if (articles.getJSONObject(position).getJSONObject("info").has("presentDate")) {
                                    Date date = inputDateFormat.parse(articles.getJSONObject(position).getJSONObject("info").getString("presentDate"));
                                    articleHolder.dateText.setText(dateFormat.format(date));
                                }
                            }
                        } else if (articles.getJSONObject(position).has("mediaList")) { // 影音
                            // mediaList items: cover at imageHeight with the video icon.
                            articleHolder.articleImage.setVisibility(View.VISIBLE);
                            articleHolder.articleImage.getLayoutParams().height = imageHeight;
                            loadImage(articleHolder.articleImage, articles.getJSONObject(position).getJSONArray("mediaList").getJSONObject(0).getString("cover"));

                            if (articles.getJSONObject(position).getJSONObject("info").has("sourceName") && articles.getJSONObject(position).getJSONObject("info").getString("sourceName").length() != 0) {
                                articleHolder.sourceText.setVisibility(View.VISIBLE);
                                articleHolder.sourceText.setText(articles.getJSONObject(position).getJSONObject("info").getString("sourceName"));
                                articleHolder.sourceDivider.setVisibility(View.VISIBLE);
                            } else {
                                articleHolder.sourceText.setVisibility(View.INVISIBLE);
                                articleHolder.sourceDivider.setVisibility(View.GONE);
                            }

                            articleHolder.headlineText.setText(articles.getJSONObject(position).getJSONObject("entity").getString("headline"));
                            cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                            articleHolder.infoLayout.setVisibility(View.VISIBLE);
                            articleHolder.videoIcon.setVisibility(View.VISIBLE);
                            // articleId 有可能是 0
                            if (articles.getJSONObject(position).has("info") && articles.getJSONObject(position).getJSONObject("info").getInt("articleId") != 0) {
                                articleHolder.relatedButton.setVisibility(View.VISIBLE);
                            } else {
                                articleHolder.relatedButton.setVisibility(View.GONE);
                            }
                            articleHolder.ttsButton.setVisibility(View.GONE);

                            // 日期
                            if (articles.getJSONObject(position).getJSONObject("info").has("presentDate")) {
                                Date date = inputDateFormat.parse(articles.getJSONObject(position).getJSONObject("info").getString("presentDate"));
                                articleHolder.dateText.setText(dateFormat.format(date));
                            }
                        } else if (articles.getJSONObject(position).has("udnMobileType") && articles.getJSONObject(position).getString("udnMobileType").equals("videoPlus")) { // 全球瞭望
                            // videoPlus items: image_large, a fixed source label with its divider,
                            // and the premiere date.
                            articleHolder.articleImage.setVisibility(View.VISIBLE);
                            articleHolder.articleImage.getLayoutParams().height = imageHeight;
                            loadImage(articleHolder.articleImage, articles.getJSONObject(position).getString("image_large"));
                            articleHolder.sourceText.setText("全球瞭望");
                            articleHolder.sourceText.setVisibility(View.VISIBLE);
                            articleHolder.sourceDivider.setVisibility(View.VISIBLE);
                            articleHolder.headlineText.setText(articles.getJSONObject(position).getString("title"));
                            articleHolder.videoIcon.setVisibility(View.VISIBLE);
                            cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                            articleHolder.infoLayout.setVisibility(View.VISIBLE);
                            articleHolder.relatedButton.setVisibility(View.GONE);
                            articleHolder.ttsButton.setVisibility(View.GONE);

                            // 日期
                            if (articles.getJSONObject(position).has("episode_premiere_time")) {
                                Date date = premiereDateFormat.parse(articles.getJSONObject(position).getString("episode_premiere_time"));
                                articleHolder.dateText.setText(dateFormat.format(date));
                            }
                        } else if (articles.getJSONObject(position).has("photoList")) { // 一般新聞
                            // photoList items: loadImageWithToggle sets the video icon from
                            // info.showVideo when the image loader does not throw.
                            articleHolder.articleImage.setVisibility(View.VISIBLE);
                            articleHolder.articleImage.getLayoutParams().height = imageHeight;
                            // showVideo 不為 0 時顯示影音標籤
                            if (articles.getJSONObject(position).getJSONObject("info").has("showVideo") && articles.getJSONObject(position).getJSONObject("info").getInt("showVideo") != 0) {
                                loadImageWithToggle(articleHolder.articleImage, articleHolder.videoIcon, true, articles.getJSONObject(position).getJSONArray("photoList").getJSONObject(0).getString("fileName"), category);
                            } else {
                                loadImageWithToggle(articleHolder.articleImage, articleHolder.videoIcon, false, articles.getJSONObject(position).getJSONArray("photoList").getJSONObject(0).getString("fileName"), category);
                            }

                            if (articles.getJSONObject(position).getJSONObject("info").has("sourceName") && articles.getJSONObject(position).getJSONObject("info").getString("sourceName").length() != 0) {
                                articleHolder.sourceText.setText(articles.getJSONObject(position).getJSONObject("info").getString("sourceName"));
                                articleHolder.sourceText.setVisibility(View.VISIBLE);
                                articleHolder.sourceDivider.setVisibility(View.VISIBLE);
                            } else {
                                articleHolder.sourceText.setVisibility(View.INVISIBLE);
                                articleHolder.sourceDivider.setVisibility(View.GONE);
                            }

                            articleHolder.headlineText.setText(articles.getJSONObject(position).getJSONObject("entity").getString("headline"));
                            cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                            articleHolder.infoLayout.setVisibility(View.VISIBLE);
                            // articleId 有可能是 0
                            if (articles.getJSONObject(position).has("info") && articles.getJSONObject(position).getJSONObject("info").getInt("articleId") != 0) {
                                articleHolder.relatedButton.setVisibility(View.VISIBLE);
                            } else {
                                articleHolder.relatedButton.setVisibility(View.GONE);
                            }
                            // 语音播放
                            if (articles.getJSONObject(position).has("info") && (articles.getJSONObject(position).getJSONObject("info").has("showTts") && articles.getJSONObject(position).getJSONObject("info").getInt("showTts") != 0)) {
                                articleHolder.ttsButton.setVisibility(View.VISIBLE);
                            } else {
                                articleHolder.ttsButton.setVisibility(View.GONE);
                            }

                            // 日期
                            if (articles.getJSONObject(position).getJSONObject("info").has("presentDate")) {
                                Date date = inputDateFormat.parse(articles.getJSONObject(position).getJSONObject("info").getString("presentDate"));
                                articleHolder.dateText.setText(dateFormat.format(date));
                            }
                        } else if (!category.equals(NewsGlobals.videoChannelType)) {
                            // 無圖片的一般新聞
                            articleHolder.articleImage.setVisibility(View.VISIBLE);
                            // Placeholder picture for items with no image key outside the video
                            // channel; its height is not changed here.
                            articleHolder.articleImage.setImageResource(R.mipmap.bg_content_default_vip);

                            if (articles.getJSONObject(position).getJSONObject("info").has("sourceName") && articles.getJSONObject(position).getJSONObject("info").getString("sourceName").length() != 0) {
                                articleHolder.sourceText.setText(articles.getJSONObject(position).getJSONObject("info").getString("sourceName"));
                                articleHolder.sourceText.setVisibility(View.VISIBLE);
                                articleHolder.sourceDivider.setVisibility(View.VISIBLE);
                            } else {
                                articleHolder.sourceText.setVisibility(View.INVISIBLE);
                                articleHolder.sourceDivider.setVisibility(View.GONE);
                            }

                            articleHolder.headlineText.setText(articles.getJSONObject(position).getJSONObject("entity").getString("headline"));
                            cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                            articleHolder.infoLayout.setVisibility(View.VISIBLE);
                            articleHolder.videoIcon.setVisibility(View.GONE);
                            // articleId 有可能是 0
                            if (articles.getJSONObject(position).has("info") && articles.getJSONObject(position).getJSONObject("info").getInt("articleId") != 0) {
                                articleHolder.relatedButton.setVisibility(View.VISIBLE);
                            } else {
                                articleHolder.relatedButton.setVisibility(View.GONE);
                            }
                            // 语音播放
                            if (articles.getJSONObject(position).has("info") && (articles.getJSONObject(position).getJSONObject("info").has("showTts") && articles.getJSONObject(position).getJSONObject("info").getInt("showTts") != 0)) {
                                articleHolder.ttsButton.setVisibility(View.VISIBLE);
                            } else {
                                articleHolder.ttsButton.setVisibility(View.GONE);
                            }

                            // 日期
                            if (articles.getJSONObject(position).getJSONObject("info").has("presentDate")) {
                                Date date = inputDateFormat.parse(articles.getJSONObject(position).getJSONObject("info").getString("presentDate"));
                                articleHolder.dateText.setText(dateFormat.format(date));
                            }
                        } else {
                            // 影音頻道
                            try {
                                // Video channel: the video frame is shown and passed to
                                // loadBannerImage as the container for its Glide fallback.
                                articleHolder.videoFrame.setVisibility(View.VISIBLE);
                                articleHolder.articleImage.setVisibility(View.VISIBLE);
                                articleHolder.articleImage.getLayoutParams().height = imageHeight;
                                loadBannerImage(articleHolder.videoFrame, articleHolder.articleImage, articleHolder.videoIcon, true, articles.getJSONObject(position).getString("img"), category);
                                articleHolder.sourceText.setVisibility(View.GONE);
                                articleHolder.headlineText.setText(articles.getJSONObject(position).getString("title"));
                                cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.Gray7));
                                articleHolder.infoLayout.setVisibility(View.VISIBLE);
                                articleHolder.statusIcon.setVisibility(View.GONE);

                                if (articles.getJSONObject(position).has("timestamp")) {
                                    articleHolder.dateText.setText(TimeHelper.timestampFormatDate(articles.getJSONObject(position).getString("timestamp"), "MM-dd"));
                                }

                                articleHolder.durationIcon.setVisibility(View.VISIBLE);
                                articleHolder.durationText.setVisibility(View.VISIBLE);
                                articleHolder.durationText.setText(articles.getJSONObject(position).getString("duration"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // 會員文章標示
                        if (articles.getJSONObject(articleHolder.getAdapterPosition()).getJSONObject("info").getInt("memberOnly") != 1 || category.equals("memberonly")) {
                            // This layout's member rule uses INVISIBLE for badge and source, so
                            // they keep their space, and hides the source divider.
                            articleHolder.memberBadge.setVisibility(View.INVISIBLE);
                            articleHolder.sourceText.setVisibility(View.INVISIBLE);
                            articleHolder.sourceDivider.setVisibility(View.GONE);
                        }

                        // 字體大小
                        applyTitleSize(articleHolder.headlineText, "headline");
                        applyTitleSize(articleHolder.sourceText, "category");

                        // 既讀/未讀
                        if (isRead(articles.getJSONObject(articleHolder.getAdapterPosition()))) {
                            // Selected state follows the collected check, as in the other layouts.
                            articleHolder.relatedButton.setSelected(true);
                        } else {
                            articleHolder.relatedButton.setSelected(false);
                        }

                        // 相关新聞按鈕
                        articleHolder.relatedButton.setOnClickListener(new ItemClickListener(this, articleHolder, 0));

                        // 语音播放按鈕
                        articleHolder.ttsButton.setOnClickListener(new ItemClickListener(this, articleHolder, 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // 獲取title文字顏色
                    setTitleColor(articleHolder.headlineText, articles.getJSONObject(articleHolder.getAdapterPosition()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // VIP check as in the layout without thumbnail, with no has check on entity.
                try {
                    // vip文字
                    if (articles.getJSONObject(articleHolder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline").contains("vip.news.example/vip/story")) {//vip文章
                        articleHolder.vipLayout.setVisibility(View.VISIBLE);
                        articleHolder.vipText.setText(context.getString(R.string.vip_text));
                    } else {
                        articleHolder.vipLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Card click with ItemClickListener and the bind-time position.
                cardView.setOnClickListener(new ItemClickListener(this, position, articleHolder));

                break;

        }
    }

    /**
     * Inflates one of four layouts by view type and copies the child views into the holder's
     * fields, which the binding code then uses without null checks. The headline layout depends on
     * the orientation at creation time, types 0 and 1 map to the large and small layouts, and
     * every other type, including 2, gets the layout without a thumbnail and a MixedFeedHolder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Convert dp to pixels
        float dp15 = 15f;

        // The context is cast to MainActivity here as well, so creating any holder needs one.
        DisplayMetrics metrics = ((MainActivity) context).getResources().getDisplayMetrics();
        int px15 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp15, metrics);

        // Cover item
        if (viewType == 112233) {
            final View view;
            // The headline layout is fixed when the holder is created, from the orientation at
            // that moment.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_cover_fragment, parent, false);
            } else
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_cover_fragment_horizontal, parent, false);


            ArticleHolder holder = new ArticleHolder(view);

            RelativeLayout headlineLayout = view.findViewById(R.id.headline_layout);
            RelativeLayout covLayout = view.findViewById(R.id.covLayout);
            // coverImage, titleText and timeText are the views bindItemView and the headline
            // branch fill; contentLayout is the block resized to the cover's height in landscape.
            holder.coverImage = view.findViewById(R.id.channel_cover_image);
            holder.titleText = view.findViewById(R.id.cover_headlineText);
            holder.timeText = view.findViewById(R.id.cover_DateText);
            holder.ttsButton = view.findViewById(R.id.icon_sound);
            holder.collectButton = view.findViewById(R.id.icon_collection);
            holder.liveLayout = view.findViewById(R.id.icon_live_layout);
            holder.contentLayout = view.findViewById(R.id.all_layout);
            holder.liveDot = view.findViewById(R.id.icon_live_dot);
            View imgAdIcon = view.findViewById(R.id.icon_alert_media);
            holder.dot1 = view.findViewById(R.id.dot1);
            holder.dot2 = view.findViewById(R.id.dot2);
            holder.collectionText = view.findViewById(R.id.collection_text);
            holder.soundText = view.findViewById(R.id.sound_text);
            holder.vipView = view.findViewById(R.id.vip_view);
            holder.vipText = view.findViewById(R.id.vip_text);
            holder.durationIcon = view.findViewById(R.id.icon_clock_s);
            holder.durationText = view.findViewById(R.id.cover_DurationText);
            // The function bar, divider, service and share views are hidden in the live and video
            // channels and shown in portrait for other items.
            holder.functionBar = view.findViewById(R.id.function_bar);
            holder.functionDivider = view.findViewById(R.id.function_divider);
            holder.serviceButton = view.findViewById(R.id.icon_service);
            holder.shareButton = view.findViewById(R.id.icon_share);

            return holder;
        } else if (viewType == 0) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_list_adapter_large_layout, parent, false);

            ArticleViewHolder holder = new ArticleViewHolder(v);

            // Type 0: the large layout; rootLayout is the view whose LayoutParams the binding code
            // replaces to set the last-row margin.
            holder.rootLayout = v.findViewById(R.id.channel_cardView); // 第一塊
            holder.headLayout = v.findViewById(R.id.headLayout);
            holder.choiceLayout = v.findViewById(R.id.headlineLayout);
            holder.choiceTitleText = v.findViewById(R.id.headline_title);
            ImageView headlineIcon = v.findViewById(R.id.headline_icon);
            holder.sliderMoreButton = v.findViewById(R.id.icon_more);
            holder.choiceImage = v.findViewById(R.id.headline_background);
            holder.adLayout = v.findViewById(R.id.banner_adLayout); // 廣告
            holder.articleContainer = v.findViewById(R.id.list_item_large_rl); // 第二塊
            holder.articleLayout = v.findViewById(R.id.list_item_large);
            holder.videoFrame = v.findViewById(R.id.list_item_large_image_layout);
            holder.articleImage = v.findViewById(R.id.list_item_large_image);
            holder.videoIcon = v.findViewById(R.id.icon_video);
            RelativeLayout itemHeadlineLayout = v.findViewById(R.id.list_item_headlineLayout);
            holder.sourceText = v.findViewById(R.id.list_item_large_category);
            holder.headlineText = v.findViewById(R.id.list_item_large_headline);
            holder.dateText = v.findViewById(R.id.list_item_large_Date);
            holder.ttsButton = v.findViewById(R.id.list_item_listen);
            // relatedButton is bound to the collection icon of the layout and ttsButton to the
            // listen icon, which is why the related button's selected state follows the collected
            // check.
            holder.relatedButton = v.findViewById(R.id.list_item_collection);
            holder.infoLayout = v.findViewById(R.id.list_item_large_dateTime);
            holder.memberBadge = v.findViewById(R.id.list_item_large_category_img);
            // liveBadge and liveDot carry the blinking live marker of live-channel rows.
            holder.liveBadge = v.findViewById(R.id.icon_live_layout);
            holder.liveDot = v.findViewById(R.id.icon_live_dot);
            holder.bannerLayout = v.findViewById(R.id.election_bannerLayout);  // 選舉
            holder.bannerImage = v.findViewById(R.id.election_bannerImage);
            holder.focusBannerLayout = v.findViewById(R.id.focus_bannerLayout); // 焦點
            holder.focusBannerImage = v.findViewById(R.id.focus_bannerImage);
            holder.sportsBannerLayout = v.findViewById(R.id.sportsgame_bannerLayout); // 運彩
            holder.sportsBannerImage = v.findViewById(R.id.sportsgame_bannerImage);
            holder.hotTopicLayout = v.findViewById(R.id.hottopic_slider_rl); // 熱門人物
            holder.hotTopicList = v.findViewById(R.id.hottopic_slider_recyclerView);
            RelativeLayout popularKeywordLayout = v.findViewById(R.id.popular_keyword_rl);
            holder.keywordList = v.findViewById(R.id.popular_keyword_recyclerView);
            // sliderLayout, sliderList and sliderTitleText use the election slider ids but serve
            // all three slider types.
            holder.sliderLayout = v.findViewById(R.id.election_slider_layout);
            holder.sliderList = v.findViewById(R.id.election_sliderView);
            holder.sliderTitleText = v.findViewById(R.id.election_title);
            v.findViewById(R.id.election_title_underline);
            ImageView election_left_shadow = v.findViewById(R.id.election_left_shadow);
            ImageView election_right_shadow = v.findViewById(R.id.election_right_shadow);
            holder.vipLayout = v.findViewById(R.id.vip_view);
            holder.buttonsLayout = v.findViewById(R.id.list_item_buttons);
            holder.vipText = v.findViewById(R.id.vip_text);
            holder.durationIcon = v.findViewById(R.id.icon_clock_s);
            holder.durationText = v.findViewById(R.id.list_item_large_DurationText);
            holder.statusIcon = v.findViewById(R.id.icon_status);
            holder.sourceDivider = v.findViewById(R.id.source_divider);
            holder.liveLayout = v.findViewById(R.id.focus_live_rl); // 直播
            ConstraintLayout item_focus_live_layout = v.findViewById(R.id.item_focus_live_layout);
            // The live section's WebView and texts are filled by the focus_live branch.
            holder.liveWebView = v.findViewById(R.id.focus_live_webView);
            holder.liveTitleText = v.findViewById(R.id.focus_live_headline);
            holder.liveTimeText = v.findViewById(R.id.focus_live_Date);

            return holder;
        } else if (viewType == 1) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_list_adapter_small_layout, parent, false);

            // Type 1: the small layout, with an image frame and a related divider that only this
            // holder type has.
            ArticleViewHolder2 holder = new ArticleViewHolder2(v);
            holder.rootLayout = v.findViewById(R.id.channel_cardView);
            holder.choiceLayout = v.findViewById(R.id.headlineLayout); // 第一塊
            holder.choiceTitleText = v.findViewById(R.id.headline_title);
            holder.dot = v.findViewById(R.id.dot);
            ImageView headlineIcon = v.findViewById(R.id.headline_icon);
            holder.choiceImage = v.findViewById(R.id.headline_background);
            holder.memberBadge = v.findViewById(R.id.list_item_small_category_img);
            holder.sliderMoreButton = v.findViewById(R.id.icon_more);
            holder.adLayout = v.findViewById(R.id.banner_adLayout); // 廣告
            RelativeLayout bigBannerAdLayout = v.findViewById(R.id.big_banner_adLayout);
            holder.articleLayout = v.findViewById(R.id.list_item_small); // 第二塊
            holder.imageFrame = v.findViewById(R.id.list_item_small_image_layout);
            holder.articleImage = v.findViewById(R.id.list_item_small_image);
            holder.videoIcon = v.findViewById(R.id.icon_video);
            LinearLayout itemHeadlineLayout = v.findViewById(R.id.list_item_headlineLayout);
            holder.sourceText = v.findViewById(R.id.list_item_small_category);
            holder.headlineText = v.findViewById(R.id.list_item_small_headline);
            holder.infoLayout = v.findViewById(R.id.list_item_small_dateTime);
            holder.dateText = v.findViewById(R.id.list_item_small_Date);
            holder.ttsButton = v.findViewById(R.id.list_item_listen);
            holder.relatedButton = v.findViewById(R.id.list_item_collection);
            holder.bannerLayout = v.findViewById(R.id.election_bannerLayout);  // 選舉
            holder.bannerImage = v.findViewById(R.id.election_bannerImage);
            holder.focusBannerLayout = v.findViewById(R.id.focus_bannerLayout); // 焦點
            holder.focusBannerImage = v.findViewById(R.id.focus_bannerImage);
            holder.sportsBannerLayout = v.findViewById(R.id.sportsgame_bannerLayout); // 運彩
            holder.sportsBannerImage = v.findViewById(R.id.sportsgame_bannerImage);
            holder.hotTopicLayout = v.findViewById(R.id.hottopic_slider_rl); // 熱門人物
            holder.hotTopicList = v.findViewById(R.id.hottopic_slider_recyclerView);
            RelativeLayout popularKeywordLayout = v.findViewById(R.id.popular_keyword_rl);
            holder.keywordList = v.findViewById(R.id.popular_keyword_recyclerView);
            holder.sliderLayout = v.findViewById(R.id.election_slider_layout);
            holder.sliderList = v.findViewById(R.id.election_sliderView);
            holder.sliderTitleText = v.findViewById(R.id.election_title);
            v.findViewById(R.id.election_title_underline);
            ImageView election_left_shadow = v.findViewById(R.id.election_left_shadow);
            ImageView election_right_shadow = v.findViewById(R.id.election_right_shadow);
            holder.vipLayout = v.findViewById(R.id.vip_view);
            holder.buttonsLayout = v.findViewById(R.id.list_item_buttons);
            holder.vipText = v.findViewById(R.id.vip_text);
            holder.durationIcon = v.findViewById(R.id.icon_clock_s);
            holder.durationText = v.findViewById(R.id.list_item_small_DurationText);
            holder.statusIcon = v.findViewById(R.id.icon_status);
            holder.relatedDivider = v.findViewById(R.id.related_divider);
            holder.liveLayout = v.findViewById(R.id.focus_live_rl); // 直播
            ConstraintLayout item_focus_live_layout = v.findViewById(R.id.item_focus_live_layout);
            holder.liveWebView = v.findViewById(R.id.focus_live_webView);
            holder.liveTitleText = v.findViewById(R.id.focus_live_headline);
            holder.liveTimeText = v.findViewById(R.id.focus_live_Date);

            return holder;
        } else {
            // Any other type: the layout without a thumbnail, where albumImage is the only image
            // view.
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_list_adapter_none_layout, parent, false);

            MixedFeedHolder holder = new MixedFeedHolder(v);
            holder.rootLayout = v.findViewById(R.id.channel_cardView);
            holder.memberBadge = v.findViewById(R.id.list_item_none_category_img);
            holder.choiceLayout = v.findViewById(R.id.headlineLayout); // 第一塊
            holder.choiceTitleText = v.findViewById(R.id.headline_title);
            ImageView headlineIcon = v.findViewById(R.id.headline_icon);
            holder.choiceImage = v.findViewById(R.id.headline_background);
            holder.sliderMoreButton = v.findViewById(R.id.icon_more);
            holder.adLayout = v.findViewById(R.id.banner_adLayout); // 廣告
            holder.articleLayout = v.findViewById(R.id.list_item_none); // 第二塊
            holder.albumImage = v.findViewById(R.id.list_item_none_image);
            LinearLayout itemHeadlineLayout = v.findViewById(R.id.list_item_headlineLayout);
            holder.sourceText = v.findViewById(R.id.list_item_none_category);
            holder.headlineText = v.findViewById(R.id.list_item_none_headline);
            holder.infoLayout = v.findViewById(R.id.list_item_none_dateTime);
            holder.dateText = v.findViewById(R.id.list_item_none_Date);
            holder.ttsButton = v.findViewById(R.id.list_item_listen);
            holder.relatedButton = v.findViewById(R.id.list_item_collection);
            holder.bannerLayout = v.findViewById(R.id.election_bannerLayout);  // 選舉
            holder.bannerImage = v.findViewById(R.id.election_bannerImage);
            holder.focusBannerLayout = v.findViewById(R.id.focus_bannerLayout); // 焦點
            holder.focusBannerImage = v.findViewById(R.id.focus_bannerImage);
            holder.sportsBannerLayout = v.findViewById(R.id.sportsgame_bannerLayout); // 運彩
            holder.sportsBannerImage = v.findViewById(R.id.sportsgame_bannerImage);
            holder.hotTopicLayout = v.findViewById(R.id.hottopic_slider_rl); // 熱門人物
            holder.hotTopicList = v.findViewById(R.id.hottopic_slider_recyclerView);
            RelativeLayout popularKeywordLayout = v.findViewById(R.id.popular_keyword_rl);
            holder.keywordList = v.findViewById(R.id.popular_keyword_recyclerView);
            holder.sliderLayout = v.findViewById(R.id.election_slider_layout);
            holder.sliderList = v.findViewById(R.id.election_sliderView);
            holder.sliderTitleText = v.findViewById(R.id.election_title);
            v.findViewById(R.id.election_title_underline);
            ImageView election_left_shadow = v.findViewById(R.id.election_left_shadow);
            ImageView election_right_shadow = v.findViewById(R.id.election_right_shadow);
            holder.vipLayout = v.findViewById(R.id.vip_view);
            holder.buttonsLayout = v.findViewById(R.id.list_item_buttons);
            holder.vipText = v.findViewById(R.id.vip_text);
            holder.durationIcon = v.findViewById(R.id.icon_clock_s);
            holder.durationText = v.findViewById(R.id.list_item_large_DurationText);
            holder.statusIcon = v.findViewById(R.id.icon_status);
            holder.liveLayout = v.findViewById(R.id.focus_live_rl); // 直播
            ConstraintLayout item_focus_live_layout = v.findViewById(R.id.item_focus_live_layout);
            holder.liveWebView = v.findViewById(R.id.focus_live_webView);
            holder.liveTitleText = v.findViewById(R.id.focus_live_headline);
            holder.liveTimeText = v.findViewById(R.id.focus_live_Date);

            return holder;
        }
    }

    /**
     * Opens info.url of the element at position in an external viewer after passing it through
     * buildTrackedUrl. A missing info or url, or an empty url, does nothing; an index out of range
     * or a missing handler activity throws and is caught here.
     */
    public final void openInfoUrl(JSONArray itemArray, int position) {
        final Context _con = this.context;
        try {
            if (itemArray.getJSONObject(position).has("info") && itemArray.getJSONObject(position).getJSONObject("info").has("url")) {
                String urlString = itemArray.getJSONObject(position).getJSONObject("info").optString("url", "");
                if (!urlString.isEmpty()) {
                    String finalUrl = NewsGlobals.buildTrackedUrl(_con, urlString);
                    // ACTION_VIEW with the parsed URI leaves the choice of app to the system.
                    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(finalUrl));
                    _con.startActivity(localIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the video click event, then starts the video screen with the item's link, this
     * channel's category and placement, and the whole article array as text. The screen starts
     * only when the context is a MainActivity, with request code 9997 and a fade transition; a
     * missing link throws after the event has already been sent.
     */
    public final void openVideo(JSONObject obj) {
        final Context _con = this.context;
        try {
            trackVideoClick(obj);
            Intent mIntent = new Intent(_con, ContentVideoActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("link", obj.getString("link"));
            mBundle.putSerializable("channel_code", category);
            mBundle.putSerializable("cate_name", adPlacement);
            // articles.toString() carries the full list, so the video screen receives every row,
            // not just this item.
            mBundle.putSerializable("channel_list", articles.toString());
            mIntent.putExtras(mBundle);
            if (_con instanceof MainActivity) {
                ((MainActivity) _con).startActivityForResult(mIntent, 9997);
                ((MainActivity) _con).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whether the item is in the saved collection according to isCollected: info.articleId
     * is checked first, then the uid of videoPlus items. Items with neither give false, and a JSON
     * error is caught and also yields false.
     */
    public final boolean isRead(JSONObject link) {
        boolean isRead = false;
        try {
            if (link.has("info")) {
                // articleId is compared as text, so 456 becomes "456", the same form the save
                // helpers store.
                isRead = accountManager.isCollected(String.valueOf(link.getJSONObject("info").getInt("articleId")));
            } else if (link.has("udnMobileType") && link.getString("udnMobileType").equals("videoPlus")) {
                isRead = accountManager.isCollected(link.getString("uid"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isRead;
    }

    /**
     * Colours a title warm grey when the database's isRead reports the item as read and black
     * otherwise; info.articleId is the key when info exists, else uid, and items with neither are
     * black. getInt throws JSONException for an info without articleId, so callers wrap the call.
     */
    public final void setTitleColor(TextView title, JSONObject link) throws JSONException {
        if (link.has("info")) {
            if (accountManager.isRead(String.valueOf(link.getJSONObject("info").getInt("articleId")))) {
                title.setTextColor(ContextCompat.getColor(context, R.color.warm_Gray));
            } else
                title.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else if (link.has("uid")) {
            if (accountManager.isRead(link.getString("uid"))) {
                title.setTextColor(ContextCompat.getColor(context, R.color.warm_Gray));
            } else {
                title.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        } else
            title.setTextColor(ContextCompat.getColor(context, R.color.black));
    }



    /**
     * The icon's visibility is set here only when ImageLoader does not throw. On the fallback
     * path, showIcon and imgResize go to DualVisibilityListener instead, and imgResize is used only
     * there.
     */
    public final void loadImageWithToggle(ImageView imgView, ImageView iconView, boolean showIcon,
                                          String imgUrl, String imgResize) {
        final Context _con = this.context;
        try {
            // ImageLoader is constructed per call with this adapter's context; if construction or
            // loading throws, the same url goes through Glide with centre crop and no animation.
            ImageLoader imgLoader = new ImageLoader(_con);
            imgLoader.loadImage(imgView, imgUrl);

            if (showIcon) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to Glide when the image loader fails
            Glide.with(_con).load(imgUrl).apply(new RequestOptions().dontAnimate().centerCrop())
                    .listener(new DualVisibilityListener(imgResize, imgView, iconView, showIcon, 0)).into(imgView);
        }
    }

    /**
     * When ImageLoader throws, the same url is retried through Glide with SingleVisibilityListener
     * as the listener.
     */
    public final void loadImage(ImageView imgView, String imgUrl) {
        // Same try-then-Glide pattern without an icon; SingleVisibilityListener receives the image
        // view and 0.
        final Context _con = this.context;
        try {
            ImageLoader imgLoader = new ImageLoader(_con);
            imgLoader.loadImage(imgView, imgUrl);
        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to Glide when the image loader fails
            Glide.with(_con).load(imgUrl).apply(new RequestOptions().dontAnimate().centerCrop())
                    .listener(new SingleVisibilityListener(imgView, 0)).into(imgView);
        }
    }

    /**
     * Same shape as loadImageWithToggle, except that the Glide fallback listener also receives the
     * surrounding layout together with imgResize, the image and the icon.
     */
    public final void loadBannerImage(RelativeLayout layout, ImageView imgView, ImageView iconView, boolean showIcon,
                                      String imgUrl, String imgResize) {
        final Context _con = this.context;
        try {
            ImageLoader imgLoader = new ImageLoader(_con);
            imgLoader.loadImage(imgView, imgUrl);

            if (showIcon) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to Glide when the image loader fails
            Glide.with(_con).load(imgUrl).apply(new RequestOptions().dontAnimate().centerCrop())
                    .listener(new ContainerVisibilityListener(imgResize, imgView, layout, iconView, showIcon))
                    .into(imgView);
        }
    }

    /**
     * Loads a banner through Glide, as a GIF when the url ends in .gif. The suffix test is case
     * sensitive and looks at the end of the whole string, so an upper-case suffix or a query after
     * .gif takes the still-image path; a null url throws NullPointerException to the caller's
     * catch.
     */
    public final void loadGifOrImage(ImageView imageView, String imgUrl) {
        if (imgUrl.endsWith(".gif")) {
            Glide.with(context).asGif().load(imgUrl).centerCrop().dontAnimate()
                    .into(imageView);
        } else {
            Glide.with(context).load(imgUrl).centerCrop().dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * Stores the list data and settings, opens preferences and the database, and computes image
     * heights. lastType reaches computeSizes as the total width, with NewsGlobals.orientationLock
     * and adCount as the two values it tests for landscape.
     */
    public ChannelListAdapter(FragmentActivity context, JSONArray articles, int count, int lastType, String adPlacement,
                           String category, int columnCount, int gridSpan, int adCount) {
        // premiereDateFormat and dateFormat share the output pattern; inputDateFormat differs only
        // in using slashes between the date parts.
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
        // Mode 0 is Context.MODE_PRIVATE; the file name comes from a string resource.
        this.preferences = context.getSharedPreferences(context.getString(R.string.sp_data), 0);
        SharedPreferences preferences = this.preferences;
        if (preferences != null) {
            // setting_text_size defaults to 1, which applyTitleSize maps to title_xs.
            this.itemWidth = preferences.getInt("setting_text_size", 1);
        } else {
            this.itemWidth = 1;
        }
        // The database is looked up once here; only the headline card checks it for null before
        // use.
        this.accountManager = NewsDatabase.getInstance(context);
        this.items = new ArrayList();
        this.channelType = columnCount;
        // Must run after context is assigned, because computeSizes converts dp through
        // this.context.
        computeSizes(lastType, NewsGlobals.orientationLock, adCount);
    }    
    
    /**
     * Sends a click_story event for the article at index count. The id sent is
     * categoryId/articleId, so category 12 and article 3456 give "12/3456". A missing key or an
     * unparsable date is caught and no event is sent.
     */
    public static void trackArticleClick(ChannelListAdapter controller, int count, JSONArray articles, String category) {
        // The event category is chosen from the adapter's own category, while the list name below
        // uses the category argument; the two values can differ.
        String cate = controller.category;
        try {
            String uuid =
                    articles.getJSONObject(count).getJSONObject("info").getString("categoryId") + "/" +
                                    articles.getJSONObject(count).getJSONObject("info").getString("articleId");
            // An empty category argument gives list_ plus the last category name; any other value
            // gives a fixed list name.
            String listname = category.equals("") ? "list_" + NewsGlobals.lastCategoryName : "list_快訊";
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
            if(articles.getJSONObject(count).getJSONObject("info").getString("presentDate") != null) {
                // presentDate is parsed with inputDateFormat and reformatted with dateFormat; a
                // missing or malformed value throws and the event is skipped.
                date = controller.inputDateFormat.parse(articles.getJSONObject(count).getJSONObject("info").getString("presentDate"));
                updatedTime = controller.dateFormat.format(date);
            }
            String author = articles.getJSONObject(count).getJSONObject("info").getString("reporter");
            if(articles.getJSONObject(count).getJSONObject("info").getString("reporter") == null)
                author = null;


            AnalyticsTracker.INSTANCE.trackSearchEvent(controller.context, EventAction.click_story, eventCategory, new NewsChannelIndex(NewsGlobals.lastCategoryName),
                    AppSection.app_news, tracker,
                    listname, null, articles.getJSONObject(count).getJSONObject("entity").getString("headline"),
                    null, uuid, updatedTime, author, NewsGlobals.getTagNames(articles, count), "0");

            // entrancePage is updated only after the event call returns, so a failure above leaves
            // the previous entrance page in place.
            NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(new NewsChannelIndex(NewsGlobals.lastCategoryName));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    

    /**
     * Converts each element to an ArticleResult from its JSON text. A null or empty array returns
     * null rather than an empty list, and elements that fail with JSONException are skipped, so
     * the result can be shorter than the input and its indices may not line up with it.
     */
    public static ArrayList parseArticles(ChannelListAdapter controller, JSONArray jsonArray) {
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
     * Opens url in the in-app browser after assigning icon resources to the browser's settings.
     * The url passes through buildTrackedUrl first, and the member cookies are set for that final
     * url before the browser starts, so its first load can carry them.
     */
    public static void openInAppBrowser(ChannelListAdapter controller, Context context, String url) {
        BrowserPreferences settings = new BrowserPreferences();
        settings.toolbarSetting.value = R.mipmap.btn_down_b;
        settings.moreSetting.level = R.mipmap.btn_share_b_d;
        settings.moreSetting.detail = R.mipmap.btn_share_b_d;
        settings.moreSetting.value = R.mipmap.btn_share_b;
        settings.forwardSetting.value = R.mipmap.btn_more_b;
        settings.backSetting.value = R.mipmap.btn_copylink;
        settings.openSetting.value = R.mipmap.btn_anotheropen;
        settings.shareSetting.value = R.mipmap.btn_refresh;
        String targetUrl = NewsGlobals.buildTrackedUrl(context, url);
        NewsGlobals.setWebCookies(targetUrl, NewsGlobals.memberCookies);
        InAppBrowserActivity.start(context, targetUrl, settings);
    }

    /**
     * Marks the item as read through markRead and greys the title when that returns true; nothing
     * here sets black, so a title that is already grey stays grey. info.articleId wins over uid,
     * and an item with neither is left unchanged.
     */
    public static void applyReadTextColor(ChannelListAdapter controller, TextView textView, JSONObject item) throws JSONException {
        Context context = controller.context;
        NewsDatabase database = controller.accountManager;

        if (item.has("info")) {
            if (database.markRead(String.valueOf(item.getJSONObject("info").getInt("articleId")))) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.warm_Gray));
            }
        } else if (item.has("uid")) {
            if(database.markRead(item.getString("uid"))){
                textView.setTextColor(ContextCompat.getColor(context, R.color.warm_Gray));
            }
        }
    }


    /**
     * Adds the item to or removes it from the collection, through NewsGlobals.saveCollectionItem
     * and in the local database, and returns the database result. info.articleId is the key when
     * info exists, otherwise uid; an item with neither, or a JSON error, returns false.
     */
    public static boolean saveOrRemoveArticle(ChannelListAdapter controller, boolean save, JSONObject item) {
        Context context = controller.context;
        NewsDatabase database = controller.accountManager;
        // Holds info.url, or stays empty when the item has no info or url; it is passed as the
        // fourth argument to saveCollectionItem in every path below.
        String articleIdStr = "";
        try {
            if(item.getJSONObject("info").has("url"))
                articleIdStr = item.getJSONObject("info").getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (save) {
                if (item.has("info")) {
                    NewsGlobals.saveCollectionItem(context, "2", String.valueOf(item.getJSONObject("info").getInt("articleId")), articleIdStr, save);

                    ((UdnNewsApplication) context.getApplicationContext()).getSyncManager();
                    // The application context must be the app's own Application subclass, since
                    // that cast sits outside the JSONException catch; readCategoryNames then
                    // receives the whole item JSON.
                    AppHelpers.readCategoryNames(item.toString());
                    // The saved type is info.udnMobileType when present, otherwise news; the uid
                    // path below reads udnMobileType from the top level instead.
                    if (item.getJSONObject("info").has("udnMobileType")) {
                        return database.saveCollection(String.valueOf(item.getJSONObject("info").getInt("articleId")),
                                item.getJSONObject("info").getString("udnMobileType"), item.toString());
                    } else {
                        return database.saveCollection(String.valueOf(item.getJSONObject("info").getInt("articleId")),
                                "news", item.toString());
                    }
                }
                // Reached only for items without info, because the info branch always returns.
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
                // Removal uses the same key choice as saving, info.articleId before uid.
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
     * Sets headline and choice titles to the pixel size for the saved text-size level; any other
     * type returns unchanged. Levels map as 0 small, 2 large, 3 bigger, 4 xlarge and 5 maximum,
     * while every other value, including the default 1, maps to title_xs. For example level 4 with
     * type headline uses xlarge_title_xs.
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
                                // COMPLEX_UNIT_PX is used because getDimension already returns
                                // pixels; a sp or dp unit here would scale the size a second time.
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.title_xs));
                                return;
                            }
                            return;
                        } else if (type.equals("headline") || type.equals("choice")) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.maximum_title_xs));
                            return;
                        } else {
                            return;
                        }
                    } else if (type.equals("headline") || type.equals("choice")) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.xlarge_title_xs));
                        return;
                    } else {
                        return;
                    }
                } else if (type.equals("headline") || type.equals("choice")) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.bigger_title_xs));
                    return;
                } else {
                    return;
                }
            } else if (type.equals("headline") || type.equals("choice")) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.large_title_xs));
                return;
            } else {
                return;
            }
        } else if (!type.equals("headline") && !type.equals("choice")) {
            return;
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.small_title_xs));
            return;
        }
    }

    /**
     * Flips the headline card's collect state. The save-click event is sent first from
     * articles[0], even when the method then returns early for a missing database or currentItem.
     * The button's current selected state decides the direction, and the button is flipped before
     * the database and saveCollectionItem calls.
     */
    public final void toggleItemSelection(ArticleHolder holder, String category) {
        try {
            trackSaveClick(this.articles, 0);
            if (this.accountManager == null || this.currentItem == null) {
                return;
            }

            if (holder.collectButton.isSelected()) {
                holder.collectButton.setSelected(false);

                // videoPlus items are keyed by uid and others by info.articleId; an item with
                // neither changes only the button state.
                if(currentItem.has("udnMobileType") && currentItem.getString("udnMobileType").equals("videoPlus")) {
                    this.accountManager.removeCollection(this.currentItem.getString("uid"));
                    NewsGlobals.saveCollectionItem(this.context, "2", this.currentItem.getString("uid"), category, false);
                }else if(this.currentItem.has("info")){
                    this.accountManager.removeCollection(String.valueOf(this.currentItem.getJSONObject("info").getInt("articleId")));
                    NewsGlobals.saveCollectionItem(this.context, "2", String.valueOf(this.currentItem.getJSONObject("info").getInt("articleId")), category, false);
                }
            } else {
                holder.collectButton.setSelected(true);

                if(currentItem.has("udnMobileType") && currentItem.getString("udnMobileType").equals("videoPlus")) {
                    this.accountManager.saveCollection(this.currentItem.getString("uid"), this.currentItem.getString("udnMobileType"), this.currentItem.toString());
                    // The videoPlus save passes 8799 where article saves pass 2; both removals
                    // pass 2.
                    NewsGlobals.saveCollectionItem(this.context, "8799", this.currentItem.getString("uid"), category, true);
                }else if(this.currentItem.has("info")) {
                    NewsGlobals.saveCollectionItem(this.context, "2", String.valueOf(this.currentItem.getJSONObject("info").getInt("articleId")), category, true);
                    // The saved type is the top-level udnMobileType, or news when it is absent.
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

    /**
     * Fills the headline card from one item: cover, title, date, live marker and VIP badge, then
     * sets the cover click listener with that item. Date and VIP failures are caught locally,
     * while a JSON error in the cover or title steps propagates to the caller.
     */
    public final void bindItemView(JSONObject item, ArticleHolder holder) throws JSONException {
        Context context = this.context;
        // Cover source order: photoList[0].fileName through ImageLoader with Glide as fallback,
        // mediaList[0].cover and image_large through Picasso, picture through Glide, otherwise a
        // resource chosen from displayStyle and category.
        if (item.has("photoList")) {
            try {
                new ImageLoader(context).loadImage(holder.coverImage, item.getJSONArray("photoList").getJSONObject(0).getString("fileName"));
            } catch (Exception e) {
                e.printStackTrace();
                Glide.with(context)
                        .load(item.getJSONArray("photoList").getJSONObject(0).getString("fileName")).centerCrop().dontAnimate().into(holder.coverImage);
            }
        } else if (item.has("mediaList")) {
            Picasso.get().load(item.getJSONArray("mediaList").getJSONObject(0).getString("cover")).into(holder.coverImage);
        } else if (item.has("image_large")) {
            Picasso.get().load(item.getString("image_large")).into(holder.coverImage);
        } else if (item.has("picture")) {
            Glide.with(context)
                    .load(item.getString("picture")).centerCrop().dontAnimate().into(holder.coverImage);
        } else {
            holder.coverImage.setImageResource(NewsGlobals.getCoverResId(this.displayStyle, this.category));
        }
        // Title order: entity.headline, then title, then description; an item with none keeps the
        // text already on the card.
        if (item.has("entity")) {
            holder.titleText.setText(item.getJSONObject("entity").getString("headline"));
        } else if (item.has("title")) {
            holder.titleText.setText(item.getString("title"));
        } else if (item.has("description")) {
            holder.titleText.setText(item.getString("description"));
        }
        TextView titleView = holder.titleText;
        View vipBadge = holder.vipView;
        View liveBadge = holder.liveLayout;
        TextView dateView = holder.timeText;
        applyTitleSize(titleView, "headline");
        // Titles are limited to two lines and end with an ellipsis when cut.
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(2);
        // 0 and 8 are View.VISIBLE and View.GONE.
        if (item.has("live_status") && item.getString("live_status").equals("LIVE")) {
            liveBadge.setVisibility(0);
        } else {
            liveBadge.setVisibility(8);
        }
        // Items with info show presentDate converted from slashes to dashes; others use
        // episode_premiere_time reformatted, or updated_time as given. Parse failures are caught
        // and leave the date text unchanged.
        if (item.has("info")) {
            try {
                dateView.setText(this.dateFormat.format(this.inputDateFormat.parse(item.getJSONObject("info").getString("presentDate"))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (item.has("episode_premiere_time")) {
                    dateView.setText(this.dateFormat.format(this.premiereDateFormat.parse(item.getString("episode_premiere_time"))));
                } else if (item.has("updated_time")) {
                    dateView.setText(item.getString("updated_time"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // The VIP badge shows when entity.subHeadline contains the VIP story link;
            // updateVisibility may change it again afterwards.
            if (item.has("entity")
                && item.getJSONObject("entity").getString("subHeadline").contains("vip.acme.example/vip/story")) {
                vipBadge.setVisibility(0);
                holder.vipText.setText(context.getString(R.string.vip_text));
            } else {
                vipBadge.setVisibility(8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ItemClickListener2 is given the item itself, so the cover click acts on the item bound
        // now.
        holder.coverImage.setOnClickListener(new ItemClickListener2(this, holder, item));
    }

    /**
     * One row per array element: the headline card is row 0 and shares element 0 with the data, so
     * an empty array shows nothing.
     */
    @Override
    public final int getItemCount() {
        return this.articles.length();
    }

    /**
     * Position 0 is always the headline type; in the live channel every other row uses layout 0,
     * elsewhere every other row uses count. With count 1 outside the live channel, positions 1 and
     * up all use the small layout.
     */
    @Override
    public final int getItemViewType(int i) {
        return i == 0 ? 112233 : this.category.equals(NewsGlobals.liveChannelId) ? 0 : this.count;
    }

    /**
     * Passes the category to the application's playChannel, then sends a click_item event for the
     * first article; a cast failure or missing key is caught and printed.
     */
    public final void trackHomeOpen() {
        try {
            ((UdnNewsApplication) ((MainActivity) this.context).getApplication()).playChannel(this.category);
            trackItemClick(this.articles, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a click_item event for article i with a fixed action label, its headline, the url from
     * getVideoUrl(articleId), the categoryId/articleId id, the date from TimeHelper.getDate and
     * the reporter. focus maps to home_event and every other category to cate_event. A missing key
     * throws JSONException, which is caught, and no event goes out.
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
     * Sends a click_save_article event for article i, shaped like trackArticleClick but always
     * with list_ plus the last category name and without a video case. Any exception, such as a
     * missing key or an unparsable presentDate, stops the event.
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
     * Sends a click_video event with the item's title and records the current category page as the
     * entrance page; a missing title skips both.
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

    /**
     * Sends select_promotion for the focus banner held in pendingItem, using its item.url; nothing
     * is sent unless the context is a MainActivity and a focus banner has been bound.
     */
    public final void trackPromotionClick() {
        try {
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

    /**
     * Sends view_promotion at most once per adapter: it needs a MainActivity context, hasMore
     * still true, appVersionName equal to focus and a pendingItem.
     */
    public final void trackPromotionView() {
        try {
            if ((this.context instanceof MainActivity) && this.hasMore && NewsGlobals.appVersionName.equals("focus")) {
                if (this.pendingItem != null) {
                    // hasMore is cleared before the event call, so a failure inside the call still
                    // prevents any later attempt.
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

    /**
     * For a hot-topic item with entity.headline and info.url, sends click_hottopic, stores the
     * headline and url in NewsGlobals and disables tracking, then calls handleLink on the
     * MainActivity; items missing any of those keys do nothing.
     */
    public final void trackHotTopicClick(JSONArray articles, int i) {
        try {
            if (articles.getJSONObject(i).has("entity") &&
                articles.getJSONObject(i).getJSONObject("entity").has("headline") &&
                articles.getJSONObject(i).has("info") && articles.getJSONObject(i).getJSONObject("info").has("url")) {
                AnalyticsTracker.INSTANCE.trackAdEvent(this.context, EventAction.click_hottopic, EventCategory.home_event,
                        new NewsChannelIndex(NewsGlobals.lastCategoryName),
                        AppSection.app_news, HomeOption.INSTANCE,
                        articles.getJSONObject(i).getJSONObject("entity").optString("headline", ""),
                        null, null, null, null, null, null, null,
                        articles.getJSONObject(i).getJSONObject("info").optString("url", ""), "acme首頁_頭條下方");
                // The globals are written before handleLink is called; a context that is not a
                // MainActivity throws at that cast and is caught below.
                NewsGlobals.trackingEnabled = false;
                NewsGlobals.lastErrorMessage = articles.getJSONObject(i).getJSONObject("entity").optString("headline", "");
                NewsGlobals.lastSourceName = articles.getJSONObject(i).getJSONObject("info").optString("url", "");
                ((MainActivity) this.context).handleLink(0, "", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a tag item with tagName and link, sends click_newstag, stores the tag and link in
     * NewsGlobals with tracking disabled, then calls handleLink; items missing either key do
     * nothing.
     */
    public final void trackNewsTagClick(JSONArray articles, int i) {
        try {
            if (articles.getJSONObject(i).has("tagName") && articles.getJSONObject(i).has("link")) {
                AnalyticsTracker.INSTANCE.trackTermEvent(this.context, EventAction.click_newstag, EventCategory.home_event,
                        new NewsChannelIndex(NewsGlobals.lastCategoryName),
                        AppSection.app_news, HomeOption.INSTANCE,
                        articles.getJSONObject(i).optString("tagName", ""));
                NewsGlobals.trackingEnabled = false;
                NewsGlobals.lastErrorMessage = articles.getJSONObject(i).optString("tagName", "");
                NewsGlobals.lastSourceName = articles.getJSONObject(i).optString("link", "");
                ((MainActivity) this.context).handleLink(0, "", false);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the fade for the choice image: fade-in over 3 s, then a fade-out starting at 6 s and
     * lasting 2.5 s, so the image is fully visible from 3 s to 6 s and gone at 8.5 s. The set is
     * given a repeat count of 1, and its listener receives the item array, the title view, the
     * image view and a starting index of 0.
     */
    public final void startFadeAnimation(ImageView imageView, TextView textView, JSONArray jSONArray) {
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(3000L);
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(6000L);
        fadeOut.setDuration(2500L);
        // AnimationSet(false) lets each child keep its own interpolator instead of sharing the
        // set's.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(fadeIn);
        animationSet.addAnimation(fadeOut);
        animationSet.setRepeatCount(1);
        // clearAnimation drops any set left from a previous bind before the new one is attached
        // with setAnimation.
        imageView.clearAnimation();
        imageView.setAnimation(animationSet);
        animationSet.setAnimationListener(new BannerAnimationListener(this, jSONArray, textView, imageView, 0));
    }

    // In either landscape case the cards take half of the width left after a 45dp margin,
    // otherwise the full width left after a 20dp margin; both scaled by 0.667.
    public final void computeSizes(int totalWidth, int orientation, int otherOrientation) {
        Context ctx = this.context;
        // orientation and otherOrientation are compared with 2, the value of
        // Configuration.ORIENTATION_LANDSCAPE; TypedValue unit 1 is COMPLEX_UNIT_DIP.
        if (orientation == 2) {
            float width = totalWidth;
            // Landscape example: totalWidth 1080 at density 3 leaves 1080 - 135 = 945 px, and 945
            // x 0.5 x 0.667 = 315.2, so imageHeight becomes 315 and albumImageHeight is computed
            // from the same factors.
            imageHeight = (int) ((width - TypedValue.applyDimension(1, 45.0f, ctx.getResources().getDisplayMetrics())) * 0.5 * 0.667);
            this.albumImageHeight = (int) ((width - TypedValue.applyDimension(1, 45.0f, ctx.getResources().getDisplayMetrics())) * 0.667
                    * 0.5);
            return;
        }
        // The second value triggers the same landscape sizing when the first one does not.
        if (otherOrientation == 2) {
            float width = totalWidth;
            imageHeight = (int) ((width - TypedValue.applyDimension(1, 45.0f, ctx.getResources().getDisplayMetrics())) * 0.5 * 0.667);
            this.albumImageHeight = (int) ((width - TypedValue.applyDimension(1, 45.0f, ctx.getResources().getDisplayMetrics())) * 0.667
                    * 0.5);
            return;
        }
        float width = totalWidth;
        // Portrait example: 1080 - 60 = 1020 px, times 0.667 gives 680.3, so both heights become
        // 680.
        imageHeight = (int) ((width - TypedValue.applyDimension(1, 20.0f, ctx.getResources().getDisplayMetrics())) * 0.667);
        this.albumImageHeight = (int) ((width - TypedValue.applyDimension(1, 20.0f, ctx.getResources().getDisplayMetrics())) * 0.667);
    }

    /**
     * Final visibility pass for the headline card by channel: the live channel hides the VIP badge
     * and starts a blinking live dot, the video channel hides title, time and VIP badge, landscape
     * leaves other channels as bound, and portrait shows title, time and VIP badge.
     */
    public final void updateVisibility(ArticleHolder viewHolder, String channelId) {
        if (channelId.equals(NewsGlobals.liveChannelId)) {
            viewHolder.vipView.setVisibility(View.GONE);
            // Blinking live indicator
            Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(1000L);
            alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaAnimation.setRepeatCount(-1);
            // startAnimation begins at once, and a repeat count of -1 is Animation.INFINITE, so
            // the dot keeps blinking from opaque to transparent each second while the card is
            // shown.
            viewHolder.liveDot.startAnimation(alphaAnimation);
        } else {
            if (channelId.equals(NewsGlobals.videoChannelType)) {
                viewHolder.titleText.setVisibility(View.GONE);
                viewHolder.timeText.setVisibility(View.GONE);
                viewHolder.vipView.setVisibility(View.GONE);
                return;
            }
            int orientation = this.context.getResources().getConfiguration().orientation;
            // Landscape returns early so other channels keep the visibility the bind set.
            if (orientation == 2) {
                return;
            }
            viewHolder.titleText.setVisibility(View.VISIBLE);
            viewHolder.timeText.setVisibility(View.VISIBLE);
            viewHolder.vipView.setVisibility(View.VISIBLE);
        }
    }
}
