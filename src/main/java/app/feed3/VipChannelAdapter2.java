/*
 * Binds a JSON array of VIP channel articles to a RecyclerView in one of two layouts fixed at
 * construction. The seven-argument constructor picks the small-card layout with LeadViewHolder
 * rows; the six-argument one picks the v3 table layout with RowViewHolder rows and an empty
 * section tag. onCreateViewHolder and onBindViewHolder both switch on the adapter's own viewType
 * field rather than the viewType RecyclerView passes in, so all rows of one adapter share a
 * layout. Each bind fills text, image, badges, listen button and date from the item's JSON, dims
 * already-read text through the NewsDatabase, and attaches ItemClickHandler or RowClickListener
 * instances that look the item up again by position.
 */
package app.feed3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.HomeFeedAdapter;
import app.ui.ViewInflater;
import app.news.store.NewsDatabase;
import app.news.video.LeadViewHolder;
import app.news.video.RowViewHolder;
import app.core.ArticleFlags;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galmebex.news.R;
import com.galmebex.news.vip.content.VipOptionClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 會員頻道列表的 RecyclerView 配接器。
 *
 * <p>{@code viewType} 為 0 時顯示小卡片版面，其他值顯示 v3 列表版面。</p>
 */
public final class VipChannelAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 0 means small cards and any other value means table rows; it is set only by the
     * constructors.
     */
    public final int viewType;
    /**
     * Replaced by the constructor argument; every position used in binding and click handling
     * indexes into this array.
     */
    public JSONArray items = new JSONArray();
    /**
     * Parses the seconds-precision presentDate; shortDateFormat re-formats the result without
     * seconds for the date label.
     */
    public final SimpleDateFormat timestampFormat;
    public final SimpleDateFormat shortDateFormat;
    public final Context context;
    public final HomeFeedAdapter feedHelper;
    /**
     * Only the value "new" turns on the free badges and the date label. The table constructor sets
     * it to the empty string, so those steps never run for table rows.
     */
    public final String sectionTag;
    public final String channelKey;
    /**
     * Passed on to sendSaveEvent when a small-card item is saved or removed.
     */
    public final int sourceId;
    public final NewsDatabase articleStore;

    /**
     * 列表版面的建構函式（viewType 1）。
     */
    public VipChannelAdapter2(
            final JSONArray items,
            final FragmentActivity context,
            final HomeFeedAdapter feedHelper,
            final String channelKey,
            final int sourceId,
            final NewsDatabase articleStore)
    {
        this.viewType = 1;
        new JSONArray();
        new JSONArray();
        this.timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        this.shortDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.TAIWAN);
        this.items = items;
        this.context = context;
        this.feedHelper = feedHelper;
        this.sectionTag = "";
        this.channelKey = channelKey;
        this.sourceId = sourceId;
        this.articleStore = articleStore;
    }

    // -------------------------------------------------------------------
    // 文字樣式：已讀文章使用半透明文字
    // -------------------------------------------------------------------

    public void applyHeadlineStyle(TextView headline, JSONObject articleObject)
            throws JSONException {
        // The read lookup uses info.articleId as a string when info is present, else uid. Read
        // items get style 128 and unread ones 255, so a recycled view is always reset to one of
        // the two.
        boolean isRead;

        if (articleObject.has("info")) {
            final String articleId = String.valueOf(articleObject.getJSONObject("info").getInt("articleId"));
            isRead = articleStore.isRead(articleId);
        } else if (articleObject.has("uid")) {
            isRead = articleStore.isRead(articleObject.getString("uid"));
        } else {
            // An item with neither key is treated as unread, and gets the unread text color.
            ArticleFlags.applyReadStyle(headline, 255);
            return;
        }

        if (isRead) {
            ArticleFlags.applyReadStyle(headline, 128);
        } else {
            ArticleFlags.applyReadStyle(headline, 255);
        }
    }

    /**
     * Same lookup and styles as applyHeadlineStyle, applied to the table layout's summary text.
     */
    public void applySummaryStyle(TextView subHeadline, JSONObject articleObject)
            throws JSONException {
        boolean isRead;

        if (articleObject.has("info")) {
            final String articleId = String.valueOf(articleObject.getJSONObject("info").getInt("articleId"));
            isRead = articleStore.isRead(articleId);
        } else if (articleObject.has("uid")) {
            isRead = articleStore.isRead(articleObject.getString("uid"));
        } else {
            ArticleFlags.applyReadStyle(subHeadline, 255);
            return;
        }

        if (isRead) {
            ArticleFlags.applyReadStyle(subHeadline, 128);
        } else {
            ArticleFlags.applyReadStyle(subHeadline, 255);
        }
    }

    @Override
    public final int getItemCount() {
        // Both layouts show one row per array element, so an empty array shows no rows.
        switch (this.viewType) {
            case 0: {
                return items.length();
            }
            default: {
                return items.length();
            }
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (viewType) {
            case 0: {
                final String sectionTag = this.sectionTag;
                final HomeFeedAdapter feedHelper = this.feedHelper;
                final JSONArray items = this.items;
                final LeadViewHolder h = (LeadViewHolder) holder;
                // A missing key or a parse failure stops binding this row at that point. The catch
                // block then resets the image, badges and click listeners of the recycled holder.
                try {
                    final TextView titleView = h.headlineView;
                    final ImageView imageB = h.imageView;
                    final View divider = h.dividerView;
                    final View collectButton = h.collectionButton;
                    final View dateTimeLayout = h.dateTimeLayout;
                    final View listenButton = h.listenButton;
                    final ImageView ivNew = h.freeBadge;
                    final ImageView ivHot = h.memberFreeBadge;

                    // The headline is trimmed. A missing entity or headline throws and sends the
                    // row to the catch block before any other view is updated.
                    titleView.setText(items.getJSONObject(position).getJSONObject("entity").getString("headline").trim());
                    applyHeadlineStyle(titleView, items.getJSONObject(position));
                    feedHelper.applyTextSize(titleView, "feature_recommend_headline");

                    if (items.getJSONObject(position).has("photoList")) {
                        // A fileName equal to the string "null", or a missing photoList, gets the
                        // default VIP image; otherwise fileName is loaded directly with Glide
                        // using center crop.
                        if (items.getJSONObject(position).getJSONObject("photoList").getString("fileName").equals("null")) {
                            imageB.setImageResource(R.mipmap.bg_content_default_vip);
                        } else {
                            String tc = items.getJSONObject(position).getJSONObject("photoList").getString("fileName");
                            Glide.with(context).load(tc).centerCrop().into(imageB);
                        }
                    } else {
                        imageB.setImageResource(R.mipmap.bg_content_default_vip);
                    }

                    if (sectionTag.equals("new")) {
                        // 會員免費期間內顯示會員免費標記，否則依一般免費期間顯示免費標記。
                        if (items.getJSONObject(position).getJSONObject("info").getString("memberFreeTime").length() > 3) {
                            ivNew.setVisibility(View.GONE);
                            Date v = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).parse(
                                    items.getJSONObject(position).getJSONObject("info").getString("memberFreeTime")
                            );
                            if (new Date().before(v)) {
                                ivHot.setVisibility(View.VISIBLE);
                            } else {
                                ivHot.setVisibility(View.GONE);
                            }
                        } else if (items.getJSONObject(position).getJSONObject("info").getString("freeTime").length() > 3) {
                            ivHot.setVisibility(View.GONE);
                            Date v = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).parse(
                                    items.getJSONObject(position).getJSONObject("info").getString("freeTime")
                            );
                            if (new Date().before(v)) {
                                ivNew.setVisibility(View.VISIBLE);
                            } else {
                                ivNew.setVisibility(View.GONE);
                            }
                        } else {
                            ivNew.setVisibility(View.GONE);
                            ivHot.setVisibility(View.GONE);
                        }
                    }

                    // The listen button, its dot and the date area appear only when info.showTts
                    // exists and is non-zero; a missing info object or showTts key hides them.
                    if (items.getJSONObject(position).has("info") && items.getJSONObject(position).getJSONObject("info").has("showTts") && items.getJSONObject(position).getJSONObject("info").getInt("showTts") != 0) {
                        listenButton.setVisibility(View.VISIBLE);
                        h.dotView.setVisibility(View.VISIBLE);
                        dateTimeLayout.setVisibility(View.VISIBLE);
                    } else {
                        listenButton.setVisibility(View.GONE);
                        h.dotView.setVisibility(View.GONE);
                        dateTimeLayout.setVisibility(View.GONE);
                    }

                    // In the "new" section the date area is forced visible after the TTS check, so
                    // the date shows even when TTS is off. A parse failure here sends the row to
                    // the catch block.
                    if (sectionTag.equals("new")) {
                        dateTimeLayout.setVisibility(View.VISIBLE);
                        Date v = timestampFormat.parse(items.getJSONObject(position).getJSONObject("info").getString("presentDate"));
                        h.dateView.setText(shortDateFormat.format(v));
                    }
                    // Handlers capture the bind-time position; mode 0 opens the item and mode 1
                    // toggles its saved state.
                    h.itemLayout.setOnClickListener(new ItemClickHandler(this, h, position, 0));
                    listenButton.setOnClickListener(new VipOptionClickListener(position, 1, this));
                    // The collection button's state is recomputed from the helper on every bind,
                    // so a recycled holder does not keep the previous item's state.
                    if (feedHelper.isSaved(items.getJSONObject(position))) {
                        collectButton.setSelected(true);
                    } else {
                        collectButton.setSelected(false);
                    }
                    collectButton.setOnClickListener(new ItemClickHandler(this, h, position, 1));

                    // When ScreenSizes.screenClass returns 0 to 4 the divider is always hidden. Otherwise it is
                    // hidden only under the last row.
                    if (com.bumptech.glide.ScreenSizes.screenClass(context) == 0 || com.bumptech.glide.ScreenSizes.screenClass(context) == 2
                            || com.bumptech.glide.ScreenSizes.screenClass(context) == 1 || com.bumptech.glide.ScreenSizes.screenClass(context) == 3
                            || com.bumptech.glide.ScreenSizes.screenClass(context) == 4) {
                        divider.setVisibility(View.GONE);
                    } else {
                        if (position == items.length() - 1) {
                            divider.setVisibility(View.GONE);
                        } else {
                            divider.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    h.imageView.setImageResource(R.mipmap.bg_content_default_vip);
                    if (sectionTag.equals("new")) {
                        h.freeBadge.setVisibility(View.GONE);
                        h.memberFreeBadge.setVisibility(View.GONE);
                    }
                    // Clearing the listeners prevents a row whose bind failed from acting on the
                    // position of the item it showed before.
                    h.itemLayout.setOnClickListener(null);
                    h.listenButton.setOnClickListener(null);
                    h.collectionButton.setOnClickListener(null);
                }
                break;
            }
            default: {
                final HomeFeedAdapter feedHelper = this.feedHelper;
                final JSONArray items = this.items;

                // The cast holds because onCreateViewHolder builds a RowViewHolder whenever the
                // same field is non-zero.
                final RowViewHolder h = (RowViewHolder) holder;

                try {
                    final TextView headline = h.headlineView;
                    final TextView headline2 = h.dotView;
                    final View v4 = h.blockView;
                    final ImageView imageB = h.imageView;
                    final ImageView collectMark = h.collectionButton;
                    final RelativeLayout listenPosition = h.dateTimeLayout;
                    final ImageButton listen = h.listenButton;

                    // Table rows show the entity summary instead of the headline, and use
                    // applySummaryStyle for the read state.
                    headline.setText(items.getJSONObject(position).getJSONObject("entity").getString("summary").trim());
                    applySummaryStyle(headline, items.getJSONObject(position));
                    feedHelper.applyTitleTextSize(headline, "headline");

                    if (items.getJSONObject(position).has("photoList")) {
                        if (items.getJSONObject(position).getJSONObject("photoList").getString("fileName").equals("null")) {
                            imageB.setImageResource(R.mipmap.bg_content_default_vip);
                        } else {
                            // Table rows remove backslashes from fileName before loading it, which
                            // the small-card branch does not do.
                            String tc = items.getJSONObject(position).getJSONObject("photoList").getString("fileName")
                                    .replace("\\", "");
                            Glide.with(context).load(tc).centerCrop().into(imageB);
                        }
                    } else {
                        imageB.setImageResource(R.mipmap.bg_content_default_vip);
                    }

                    // blockView shows only under the last row; with 5 items, only position 4 shows
                    // it.
                    if (position == items.length() - 1) {
                        v4.setVisibility(View.VISIBLE);
                    } else {
                        v4.setVisibility(View.GONE);
                    }
                    if (items.getJSONObject(position).has("info") && items.getJSONObject(position).getJSONObject("info").has("showTts") && items.getJSONObject(position).getJSONObject("info").getInt("showTts") != 0) {

                        listen.setVisibility(View.VISIBLE);
                        headline2.setVisibility(View.VISIBLE);
                        listenPosition.setVisibility(View.VISIBLE);
                    } else {
                        listen.setVisibility(View.GONE);
                        headline2.setVisibility(View.GONE);
                        listenPosition.setVisibility(View.GONE);
                    }
                    if (sectionTag.equals("new")) {
                        listenPosition.setVisibility(View.VISIBLE);
                        Date v = timestampFormat.parse(items.getJSONObject(position).getJSONObject("info").getString("presentDate"));
                        h.dateView.setText(shortDateFormat.format(v));
                    }

                    // The row and collection mark get RowClickListener modes 0 and 1, the same
                    // split as the small-card handlers. The listen button uses
                    // VipOptionClickListener with option 4 instead of 1.
                    h.channelLayout.setOnClickListener(new RowClickListener(this, h, position, 0));
                    listen.setOnClickListener(new VipOptionClickListener(position, 4, this));
                    if (feedHelper.isSaved(items.getJSONObject(position))) {
                        collectMark.setSelected(true);
                    } else {
                        collectMark.setSelected(false);
                    }
                    collectMark.setOnClickListener(new RowClickListener(this, h, position, 1));
                } catch (Exception e) {
                    // The headline text is also cleared here, because summary text from the row's
                    // previous item would otherwise stay on the recycled view.
                    e.printStackTrace();
                    h.headlineView.setText("");
                    h.imageView.setImageResource(R.mipmap.bg_content_default_vip);
                    h.channelLayout.setOnClickListener(null);
                    h.listenButton.setOnClickListener(null);
                    h.collectionButton.setOnClickListener(null);
                }
                break;
            }

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch (this.viewType) {
            case 0: {
                // Small-card rows leave view lookup to the LeadViewHolder constructor.
                final View view = ViewInflater.inflate(parent, R.layout.vip_channel_list_adapter_small_layout, parent, false);
                return new LeadViewHolder(view);
            }
            default: {
                // For table rows the views are looked up here and stored on the RowViewHolder.
                // dotView holds R.id.dot, which binding shows or hides together with the listen
                // button.
                final View view = ViewInflater.inflate(parent, R.layout.vip_channel_list_adapter_supplement_v3_layout_table, parent, false);
                RowViewHolder holder = new RowViewHolder(view);
                holder.imageView = view.findViewById(R.id.list_item_small_image);
                holder.headlineView = view.findViewById(R.id.list_item_small_headline);
                final TextView categoryView = view.findViewById(R.id.list_item_small_category);
                holder.listenButton = view.findViewById(R.id.list_item_listen);
                holder.collectionButton = view.findViewById(R.id.list_item_collection);
                holder.channelLayout = view.findViewById(R.id.channel_layout);
                holder.dateTimeLayout = view.findViewById(R.id.list_item_small_dateTime);
                holder.dateView = view.findViewById(R.id.list_item_small_Date);
                view.findViewById(R.id.line);
                holder.blockView = view.findViewById(R.id.block);
                holder.dotView = view.findViewById(R.id.dot);
                return holder;
            }
        }
    }

    /**
     * 小卡片版面的建構函式（viewType 0）。
     */
    public VipChannelAdapter2(final JSONArray items, final Context context,
                               HomeFeedAdapter feedHelper, String sectionTag,
                               String channelKey,
                               int sourceId,
                               NewsDatabase articleStore)
    {
        // Small-card form: keeps the given sectionTag, so a value of "new" turns on the badges and
        // the date label.
        this.viewType = 0;
        new JSONArray();
        new JSONArray();
        this.timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        this.shortDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.TAIWAN);
        this.items = items;
        this.context = context;
        this.feedHelper = feedHelper;
        this.sectionTag = sectionTag;
        this.channelKey = channelKey;
        this.sourceId = sourceId;
        this.articleStore = articleStore;
    }
}
