package app.news.list;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import ContentHost.ViewInflater;
import app.account.ImageLoader;
import app.news.store.NewsDatabase;
import app.news.util.NewsGlobals;
import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.news.content_video.ContentVideoActivity;
import holder.ArticleHolder;
import holder.ArticleViewHolder;
import holder.ArticleViewHolder2;
import holder.MixedFeedHolder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int currentIndex;
    public JSONObject pendingItem;
    public JSONObject currentItem;
    public final SimpleDateFormat dateFormat;
    public final ArrayList items;
    public Boolean hasMore;
    public final Context context;
    /**
     * This is sent whole to the video screen as "channel_list".
     */
    public final JSONArray articles;
    /**
     * This is sent to the video screen as "cate_name".
     */
    public final String adPlacement;
    /**
     * This is sent to the video screen as "channel_code".
     */
    public final String category;
    public final int channelType;
    public int clickedPosition;
    public final NewsDatabase accountManager;

    /**
     * The view type picks the layout: 112233 is the cover item, 0 the large layout, 1 the small
     * layout, and every other value the none layout.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Convert dp to pixels
        float dp15 = 15f;

        // This cast requires the adapter's context to be a MainActivity, otherwise a
        // ClassCastException is thrown before any holder is created.
        DisplayMetrics metrics = ((MainActivity) context).getResources().getDisplayMetrics();
        // The result is truncated to an int, so at density 1.5 the 15 dp become 22.5 and then 22
        // px, and at density 2.0 they become 30 px.
        int px15 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp15, metrics);

        // Cover item
        if (viewType == 112233) {
            final View view;
            // Both cover layouts are read with the same ids below, so any id missing from either
            // layout leaves that holder field null.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                view = ViewInflater.i(parent, R.layout.channel_cover_fragment, parent, false);
            } else
                view = ViewInflater.i(parent, R.layout.channel_cover_fragment_horizontal, parent, false);


            // findViewById returns null for ids the inflated layout lacks, so holder fields can be
            // null and binding code has to allow for that.
            ArticleHolder holder = new ArticleHolder(view);

            RelativeLayout headlineLayout = view.findViewById(R.id.headline_layout);
            RelativeLayout covLayout = view.findViewById(R.id.covLayout);
            holder.coverImage = view.findViewById(R.id.channel_cover_image);
            holder.headlineText = view.findViewById(R.id.cover_headlineText);
            holder.dateText = view.findViewById(R.id.cover_DateText);
            holder.soundButton = view.findViewById(R.id.icon_sound);
            holder.collectionButton = view.findViewById(R.id.icon_collection);
            holder.liveLayout = view.findViewById(R.id.icon_live_layout);
            holder.allLayout = view.findViewById(R.id.all_layout);
            holder.liveDot = view.findViewById(R.id.icon_live_dot);
            View imgAdIcon = view.findViewById(R.id.icon_alert_media);
            holder.dot1 = view.findViewById(R.id.dot1);
            holder.dot2 = view.findViewById(R.id.dot2);
            holder.collectionText = view.findViewById(R.id.collection_text);
            holder.soundText = view.findViewById(R.id.sound_text);
            holder.vipView = view.findViewById(R.id.vip_view);
            holder.vipText = view.findViewById(R.id.vip_text);
            holder.clockIcon = view.findViewById(R.id.icon_clock_s);
            holder.durationText = view.findViewById(R.id.cover_DurationText);

            return holder;
        } else if (viewType == 0) {
            // This layout, the small layout and the none layout are all read with largely the same
            // ids, so these ids need to stay present in each of them.
            final View v = ViewInflater.i(parent, R.layout.channel_list_adapter_large_layout, parent, false);

            ArticleViewHolder holder = new ArticleViewHolder(v);

            holder.cardView = v.findViewById(R.id.channel_cardView); // 第一塊
            holder.headLayout = v.findViewById(R.id.headLayout);
            holder.headlineLayout = v.findViewById(R.id.headlineLayout);
            holder.headlineTitle = v.findViewById(R.id.headline_title);
            ImageView headlineIcon = v.findViewById(R.id.headline_icon);
            holder.moreIcon = v.findViewById(R.id.icon_more);
            holder.headlineBackground = v.findViewById(R.id.headline_background);
            holder.bannerAdLayout = v.findViewById(R.id.banner_adLayout); // 廣告
            holder.listItemContainer = v.findViewById(R.id.list_item_large_rl); // 第二塊
            holder.listItem = v.findViewById(R.id.list_item_large);
            holder.itemImageLayout = v.findViewById(R.id.list_item_large_image_layout);
            holder.itemImage = v.findViewById(R.id.list_item_large_image);
            holder.videoIcon = v.findViewById(R.id.icon_video);
            RelativeLayout itemHeadlineLayout = v.findViewById(R.id.list_item_headlineLayout);
            holder.categoryText = v.findViewById(R.id.list_item_large_category);
            holder.headlineText = v.findViewById(R.id.list_item_large_headline);
            holder.dateText = v.findViewById(R.id.list_item_large_Date);
            holder.listenButton = v.findViewById(R.id.list_item_listen);
            holder.collectionButton = v.findViewById(R.id.list_item_collection);
            holder.dateTimeLayout = v.findViewById(R.id.list_item_large_dateTime);
            holder.categoryImage = v.findViewById(R.id.list_item_large_category_img);
            holder.liveLayout = v.findViewById(R.id.icon_live_layout);
            holder.liveDot = v.findViewById(R.id.icon_live_dot);
            holder.electionBannerLayout = v.findViewById(R.id.election_bannerLayout);  // 選舉
            holder.electionBannerImage = v.findViewById(R.id.election_bannerImage);
            holder.focusBannerLayout = v.findViewById(R.id.focus_bannerLayout); // 焦點
            holder.focusBannerImage = v.findViewById(R.id.focus_bannerImage);
            holder.sportsGameBannerLayout = v.findViewById(R.id.sportsgame_bannerLayout); // 運彩
            holder.sportsGameBannerImage = v.findViewById(R.id.sportsgame_bannerImage);
            holder.hotTopicSliderLayout = v.findViewById(R.id.hottopic_slider_rl); // 熱門人物
            holder.hotTopicRecyclerView = v.findViewById(R.id.hottopic_slider_recyclerView);
            RelativeLayout popularKeywordLayout = v.findViewById(R.id.popular_keyword_rl);
            holder.popularKeywordRecyclerView = v.findViewById(R.id.popular_keyword_recyclerView);
            holder.electionSliderLayout = v.findViewById(R.id.election_slider_layout);
            holder.electionSliderView = v.findViewById(R.id.election_sliderView);
            holder.electionTitle = v.findViewById(R.id.election_title);
            v.findViewById(R.id.election_title_underline);
            ImageView election_left_shadow = v.findViewById(R.id.election_left_shadow);
            ImageView election_right_shadow = v.findViewById(R.id.election_right_shadow);
            holder.vipView = v.findViewById(R.id.vip_view);
            holder.buttonsLayout = v.findViewById(R.id.list_item_buttons);
            holder.vipText = v.findViewById(R.id.vip_text);
            holder.clockIcon = v.findViewById(R.id.icon_clock_s);
            holder.durationText = v.findViewById(R.id.list_item_large_DurationText);
            holder.focusLiveLayout = v.findViewById(R.id.focus_live_rl); // 直播
            ConstraintLayout item_focus_live_layout = v.findViewById(R.id.item_focus_live_layout);
            holder.focusLiveWebView = v.findViewById(R.id.focus_live_webView);
            holder.focusLiveHeadline = v.findViewById(R.id.focus_live_headline);
            holder.focusLiveDate = v.findViewById(R.id.focus_live_Date);

            return holder;
        } else if (viewType == 1) {
            final View v = ViewInflater.i(parent, R.layout.channel_list_adapter_small_layout, parent, false);

            ArticleViewHolder2 holder = new ArticleViewHolder2(v);
            holder.cardView = v.findViewById(R.id.channel_cardView);
            holder.headlineLayout = v.findViewById(R.id.headlineLayout); // 第一塊
            holder.headlineTitle = v.findViewById(R.id.headline_title);
            holder.dot = v.findViewById(R.id.dot);
            ImageView headlineIcon = v.findViewById(R.id.headline_icon);
            holder.headlineBackground = v.findViewById(R.id.headline_background);
            holder.categoryImage = v.findViewById(R.id.list_item_small_category_img);
            holder.moreIcon = v.findViewById(R.id.icon_more);
            holder.bannerAdLayout = v.findViewById(R.id.banner_adLayout); // 廣告
            RelativeLayout bigBannerAdLayout = v.findViewById(R.id.big_banner_adLayout);
            holder.listItem = v.findViewById(R.id.list_item_small); // 第二塊
            holder.itemImageLayout = v.findViewById(R.id.list_item_small_image_layout);
            holder.itemImage = v.findViewById(R.id.list_item_small_image);
            holder.videoIcon = v.findViewById(R.id.icon_video);
            LinearLayout itemHeadlineLayout = v.findViewById(R.id.list_item_headlineLayout);
            holder.categoryText = v.findViewById(R.id.list_item_small_category);
            holder.headlineText = v.findViewById(R.id.list_item_small_headline);
            holder.dateTimeLayout = v.findViewById(R.id.list_item_small_dateTime);
            holder.dateText = v.findViewById(R.id.list_item_small_Date);
            holder.listenButton = v.findViewById(R.id.list_item_listen);
            holder.collectionButton = v.findViewById(R.id.list_item_collection);
            holder.electionBannerLayout = v.findViewById(R.id.election_bannerLayout);  // 選舉
            holder.electionBannerImage = v.findViewById(R.id.election_bannerImage);
            holder.focusBannerLayout = v.findViewById(R.id.focus_bannerLayout); // 焦點
            holder.focusBannerImage = v.findViewById(R.id.focus_bannerImage);
            holder.sportsGameBannerLayout = v.findViewById(R.id.sportsgame_bannerLayout); // 運彩
            holder.sportsGameBannerImage = v.findViewById(R.id.sportsgame_bannerImage);
            holder.hotTopicSliderLayout = v.findViewById(R.id.hottopic_slider_rl); // 熱門人物
            holder.hotTopicRecyclerView = v.findViewById(R.id.hottopic_slider_recyclerView);
            RelativeLayout popularKeywordLayout = v.findViewById(R.id.popular_keyword_rl);
            holder.popularKeywordRecyclerView = v.findViewById(R.id.popular_keyword_recyclerView);
            holder.electionSliderLayout = v.findViewById(R.id.election_slider_layout);
            holder.electionSliderView = v.findViewById(R.id.election_sliderView);
            holder.electionTitle = v.findViewById(R.id.election_title);
            v.findViewById(R.id.election_title_underline);
            ImageView election_left_shadow = v.findViewById(R.id.election_left_shadow);
            ImageView election_right_shadow = v.findViewById(R.id.election_right_shadow);
            holder.vipView = v.findViewById(R.id.vip_view);
            holder.buttonsLayout = v.findViewById(R.id.list_item_buttons);
            holder.vipText = v.findViewById(R.id.vip_text);
            holder.clockIcon = v.findViewById(R.id.icon_clock_s);
            holder.durationText = v.findViewById(R.id.list_item_small_DurationText);
            holder.focusLiveLayout = v.findViewById(R.id.focus_live_rl); // 直播
            ConstraintLayout item_focus_live_layout = v.findViewById(R.id.item_focus_live_layout);
            holder.focusLiveWebView = v.findViewById(R.id.focus_live_webView);
            holder.focusLiveHeadline = v.findViewById(R.id.focus_live_headline);
            holder.focusLiveDate = v.findViewById(R.id.focus_live_Date);

            return holder;
        } else {
            final View v = ViewInflater.i(parent, R.layout.channel_list_adapter_none_layout, parent, false);

            MixedFeedHolder holder = new MixedFeedHolder(v);
            holder.cardView = v.findViewById(R.id.channel_cardView);
            holder.categoryImage = v.findViewById(R.id.list_item_none_category_img);
            holder.headlineLayout = v.findViewById(R.id.headlineLayout); // 第一塊
            holder.headlineTitle = v.findViewById(R.id.headline_title);
            ImageView headlineIcon = v.findViewById(R.id.headline_icon);
            holder.headlineBackground = v.findViewById(R.id.headline_background);
            holder.moreIcon = v.findViewById(R.id.icon_more);
            holder.bannerAdLayout = v.findViewById(R.id.banner_adLayout); // 廣告
            holder.listItem = v.findViewById(R.id.list_item_none); // 第二塊
            holder.itemImage = v.findViewById(R.id.list_item_none_image);
            LinearLayout itemHeadlineLayout = v.findViewById(R.id.list_item_headlineLayout);
            holder.categoryText = v.findViewById(R.id.list_item_none_category);
            holder.headlineText = v.findViewById(R.id.list_item_none_headline);
            holder.dateTimeLayout = v.findViewById(R.id.list_item_none_dateTime);
            holder.dateText = v.findViewById(R.id.list_item_none_Date);
            holder.listenButton = v.findViewById(R.id.list_item_listen);
            holder.collectionButton = v.findViewById(R.id.list_item_collection);
            holder.electionBannerLayout = v.findViewById(R.id.election_bannerLayout);  // 選舉
            holder.electionBannerImage = v.findViewById(R.id.election_bannerImage);
            holder.focusBannerLayout = v.findViewById(R.id.focus_bannerLayout); // 焦點
            holder.focusBannerImage = v.findViewById(R.id.focus_bannerImage);
            holder.sportsGameBannerLayout = v.findViewById(R.id.sportsgame_bannerLayout); // 運彩
            holder.sportsGameBannerImage = v.findViewById(R.id.sportsgame_bannerImage);
            holder.hotTopicSliderLayout = v.findViewById(R.id.hottopic_slider_rl); // 熱門人物
            holder.hotTopicRecyclerView = v.findViewById(R.id.hottopic_slider_recyclerView);
            RelativeLayout popularKeywordLayout = v.findViewById(R.id.popular_keyword_rl);
            holder.popularKeywordRecyclerView = v.findViewById(R.id.popular_keyword_recyclerView);
            holder.electionSliderLayout = v.findViewById(R.id.election_slider_layout);
            holder.electionSliderView = v.findViewById(R.id.election_sliderView);
            holder.electionTitle = v.findViewById(R.id.election_title);
            v.findViewById(R.id.election_title_underline);
            ImageView election_left_shadow = v.findViewById(R.id.election_left_shadow);
            ImageView election_right_shadow = v.findViewById(R.id.election_right_shadow);
            holder.vipView = v.findViewById(R.id.vip_view);
            holder.buttonsLayout = v.findViewById(R.id.list_item_buttons);
            holder.vipText = v.findViewById(R.id.vip_text);
            holder.clockIcon = v.findViewById(R.id.icon_clock_s);
            holder.durationText = v.findViewById(R.id.list_item_large_DurationText);
            holder.focusLiveLayout = v.findViewById(R.id.focus_live_rl); // 直播
            ConstraintLayout item_focus_live_layout = v.findViewById(R.id.item_focus_live_layout);
            holder.focusLiveWebView = v.findViewById(R.id.focus_live_webView);
            holder.focusLiveHeadline = v.findViewById(R.id.focus_live_headline);
            holder.focusLiveDate = v.findViewById(R.id.focus_live_Date);

            return holder;
        }
    }

    /**
     * Opens the item's info.url in whatever app handles a VIEW intent. It does nothing when info
     * or url is absent or the url is empty.
     */
    public final void openInfoUrl(JSONArray itemArray, int position) {
        final Context _con = this.context;
        try {
            // A position outside the array, or an entry that is not an object, throws here and is
            // caught below, so nothing opens.
            if (itemArray.getJSONObject(position).has("info") && itemArray.getJSONObject(position).getJSONObject("info").has("url")) {
                String urlString = itemArray.getJSONObject(position).getJSONObject("info").optString("url", "");
                if (!urlString.isEmpty()) {
                    // The url is passed through NewsGlobals.buildTrackedUrl first, and the intent
                    // opens the returned url rather than the raw one.
                    String finalUrl = NewsGlobals.buildTrackedUrl(_con, urlString);
                    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(finalUrl));
                    _con.startActivity(localIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens ContentVideoActivity for one item, passing its link, the channel's category and
     * adPlacement, and the full articles list. A fade transition replaces the default animation.
     */
    public final void openVideo(JSONObject obj) {
        final Context _con = this.context;
        try {
            // Tracking runs before the link is read, so an item without "link" is still tracked
            // while no screen opens.
            trackVideoClick(obj);
            Intent mIntent = new Intent(_con, ContentVideoActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("link", obj.getString("link"));
            mBundle.putSerializable("channel_code", category);
            mBundle.putSerializable("cate_name", adPlacement);
            // The whole articles array travels as one JSON string, so the intent's size grows with
            // the length of the list.
            mBundle.putSerializable("channel_list", articles.toString());
            mIntent.putExtras(mBundle);
            // The activity is started only when the context is a MainActivity, and the result
            // comes back to it under request code 9997.
            if (_con instanceof MainActivity) {
                ((MainActivity) _con).startActivityForResult(mIntent, 9997);
                ((MainActivity) _con).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The result comes from accountManager.isCollected, keyed by info.articleId for articles and
     * by uid for videoPlus items. Any other item shape, or a JSON error, yields false.
     */
    public final boolean isRead(JSONObject link) {
        boolean isRead = false;
        try {
            if (link.has("info")) {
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
     * Titles of read items turn warm gray and all others black, with info.articleId taking
     * precedence over uid as the key. Unlike isRead, a JSON error here reaches the caller.
     */
    public final void setTitleColor(TextView title, JSONObject link) throws JSONException {
        if (link.has("info")) {
            if (accountManager.isRead(String.valueOf(link.getJSONObject("info").getInt("articleId")))) {
                title.setTextColor(o0.a_2.getColor(context, R.color.warm_Gray));
            } else
                title.setTextColor(o0.a_2.getColor(context, R.color.black));
        } else if (link.has("uid")) {
            if (accountManager.isRead(link.getString("uid"))) {
                title.setTextColor(o0.a_2.getColor(context, R.color.warm_Gray));
            } else {
                title.setTextColor(o0.a_2.getColor(context, R.color.black));
            }
        } else
            title.setTextColor(o0.a_2.getColor(context, R.color.black));
    }



    /**
     * The icon's visibility is set here only when ImageLoader does not throw. On the fallback
     * path, showIcon and imgResize go to BannerImageCallback instead, and imgResize is used only
     * there.
     */
    public final void loadImageWithToggle(ImageView imgView, ImageView iconView, boolean showIcon,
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
            com.bumptech.glide.c_2.d(_con).e(imgUrl).a(((x9.f_2) new x9.f_2().g()).b())
                    .H(new BannerImageCallback(imgResize, imgView, iconView, showIcon, 0)).F(imgView);
        }
    }

    /**
     * When ImageLoader throws, the same url is retried through Glide with FocusListAdapter as the
     * listener.
     */
    public final void loadImage(ImageView imgView, String imgUrl) {
        final Context _con = this.context;
        try {
            ImageLoader imgLoader = new ImageLoader(_con);
            imgLoader.loadImage(imgView, imgUrl);
        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to Glide when the image loader fails
            com.bumptech.glide.c_2.d(_con).e(imgUrl).a(((x9.f_2) new x9.f_2().g()).b())
                    .H(new FocusListAdapter(imgView, 0)).F(imgView);
        }
    }

    /**
     * The layout and imgResize reach only the Glide fallback, and the icon is toggled here only
     * when ImageLoader succeeds.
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
            com.bumptech.glide.c_2.d(_con).e(imgUrl).a(((x9.f_2) new x9.f_2().g()).b())
                    .H(new BannerImageCallbackWithLayout(imgResize, imgView, layout, iconView, showIcon))
                    .F(imgView);
        }
    }

    public final void loadGifOrImage(ImageView imageView, String imgUrl) {
        // The suffix test is case-sensitive and looks at the whole string, so ".GIF" or a
        // ".gif?w=1" url takes the static image path. A null url throws.
        if (imgUrl.endsWith(".gif")) {
            ((com.bumptech.glide.p_2) ((com.bumptech.glide.p_2) com.bumptech.glide.c_2.d(context).b().I(imgUrl).b()).g())
                    .F(imageView);
        } else {
            ((com.bumptech.glide.p_2) ((com.bumptech.glide.p_2) com.bumptech.glide.c_2.d(context).e(imgUrl).b()).g())
                    .F(imageView);
        }
    }

}
