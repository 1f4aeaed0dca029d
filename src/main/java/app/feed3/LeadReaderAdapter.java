/*
 * Binds a RecyclerView list of lead VIP articles, each a JSON object with entity, info and an
 * optional photoList. Binding fills the headline, category and photo, and restyles the title from
 * the local read store and the save button from the local collection. It also chooses the
 * free-time or member badge from info timestamps and shows the TTS row and publish time only when
 * info.showTts is non-zero. Click listeners built with the row position call back into
 * toggleFavorite, applyReadStyle, handleAccessCheck and trackArticleClick, which share the
 * adapter's NewsDatabase store, context and date formatters.
 */
package app.feed3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.analytics.AppSection;
import app.analytics.EventAction;
import app.analytics.EventCategory;
import app.analytics.NewsChannelIndex;
import app.analytics.HomeOption;
import app.feed2.HomeFeedAdapter;
import app.news.store.NewsDatabase;
import app.news.util.NewsGlobals;
import app.news.util.StatusDialogFragment;
import app.news.video.LeadViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.vip.content.VipOptionClickListener;
import app.core.ArticleFlags;
import app.ui.ViewInflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LeadReaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final HomeFeedAdapter actions;
    public final String channelName;
    public final NewsDatabase store;
    /**
     * Rows shown; both getItemCount and onBindViewHolder read this array.
     */
    public JSONArray articles = new JSONArray();
    public JSONArray extraArticles = new JSONArray();
    /**
     * Together with shortDateFormat, used by trackArticleClick to drop the seconds from
     * presentDate.
     */
    public final SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
    public final SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.TAIWAN);

    public LeadReaderAdapter(JSONArray articles, Context context, HomeFeedAdapter presenter, JSONArray extraArticles,  String channelName, NewsDatabase store) {
        new JSONArray();
        this.articles = articles;
        this.context = context;
        this.actions = presenter;
        this.extraArticles = extraArticles;
        this.channelName = channelName;
        this.store = store;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType.
        View v = ViewInflater.inflate(parent, R.layout.vip_lead_reader_data, parent,false);
        return new LeadViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final Context mContext = context;

        final JSONArray leadArticleList = articles;

        final LeadViewHolder viewHolder = (LeadViewHolder) holder;

        try {
            // Only the first row shows the top divider; the else branch clears a divider a
            // recycled holder may still show.
            if (position == 0){
                viewHolder.topDivider.setVisibility(View.VISIBLE);
            }else {
                viewHolder.topDivider.setVisibility(View.GONE);

            }

            // Any missing JSON key or unparsable date below throws and jumps to the catch at the
            // end. The remaining views of the row then keep what the recycled holder last showed.
            final TextView headlineView = viewHolder.headlineView;
            final View ttsDivider = viewHolder.ttsDivider;
            final View ttsLabel = viewHolder.ttsLabel;
            final View ttsIcon = viewHolder.ttsIcon;

            final ImageView photoView = viewHolder.photoView;
            final ImageView freeTimeBadge = viewHolder.freeTimeBadge;
            final ImageView memberBadge = viewHolder.memberBadge;
            final View collectionButton = viewHolder.collectionButton;

            //載入文字內容
            headlineView.setText(leadArticleList.getJSONObject(position).getJSONObject("entity").getString("headline").trim());
            //套用字體大小
            actions.applyTextSize(headlineView, "LeadReader_headline");
            //判斷是否已讀過
            refreshTitleStyle(headlineView, leadArticleList.getJSONObject(position));
            //載入類別
            viewHolder.categoryView.setText(leadArticleList.getJSONObject(position).getJSONObject("info").getString("categoryName").trim());

            //載入圖片
            if(leadArticleList.getJSONObject(position).has("photoList") && !leadArticleList.getJSONObject(position).getJSONObject("photoList").getString("fileName").equals("null")) {

                ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).load( leadArticleList.getJSONObject(position).getJSONObject("photoList").getString("fileName"))
                        .centerCrop())).into(photoView);

            }else{
                // Used when photoList is absent or its fileName is the literal string "null".
                photoView.setImageResource(R.mipmap.bg_content_default_vip);
            }

            //判斷收藏設定
            if (isFavorite(leadArticleList.getJSONObject(position))){
                // Set on every bind from isFavorite, so both branches are needed to override a
                // recycled holder's state.
                collectionButton.setSelected(true);
            }else {
                collectionButton.setSelected(false);
            }

            //點擊最愛
            collectionButton.setOnClickListener(new ArticleClickListener(this, viewHolder, position));

            //判斷會員FreeTime 顯示可免費觀看
            if(leadArticleList.getJSONObject(position).getJSONObject("info").getString("memberFreeTime").length() > 3) {
                // memberFreeTime takes priority. A value longer than three characters is parsed as
                // yyyy-MM-dd HH:mm:ss and shows the member badge only while now is before it.
                // Otherwise freeTime drives the free-time badge the same way. Values of three
                // characters or fewer count as unset, and with neither set both badges are hidden.
                final Date date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).parse(leadArticleList.getJSONObject(position).getJSONObject("info").getString("memberFreeTime"));
                freeTimeBadge.setVisibility(View.GONE);
                if (new Date().before(date2)){
                    memberBadge.setVisibility(View.VISIBLE);
                }else {
                    memberBadge.setVisibility(View.GONE);
                }
            }else if(leadArticleList.getJSONObject(position).getJSONObject("info").getString("freeTime").length() > 3) {
                final Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).parse(leadArticleList.getJSONObject(position).getJSONObject("info").getString("freeTime"));
                memberBadge.setVisibility(View.GONE);
                if (new Date().before(date)) {
                    freeTimeBadge.setVisibility(View.VISIBLE);
                }else {
                    freeTimeBadge.setVisibility(View.GONE);
                }
            }else{
                freeTimeBadge.setVisibility(View.GONE);
                memberBadge.setVisibility(View.GONE);
            }


                // Cleared first, so rows without the TTS flag or without publishTime show no time
                // at all.
                viewHolder.publishTimeView.setText("");
                ///// tts icon ///
                //當包含info, 且showTts 不等於 0, 顯示ico
                if(leadArticleList.getJSONObject(position).has("info") &&  leadArticleList.getJSONObject(position).getJSONObject("info").has("showTts") && leadArticleList.getJSONObject(position).getJSONObject("info").getInt("showTts") != 0){

                    // The icon, label and divider are always shown or hidden together. publishTime
                    // is only filled in this branch.
                    ttsIcon.setVisibility(View.VISIBLE);
                    ttsLabel.setVisibility(View.VISIBLE);
                    ttsDivider.setVisibility(View.VISIBLE);

                    //載入時間
                    if (leadArticleList.getJSONObject(position).getJSONObject("info").has("publishTime")){
                        String time = leadArticleList.getJSONObject(position).getJSONObject("info").getString("publishTime");
                        try {
                            // 轉換時間格式
                            SimpleDateFormat currentIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            SimpleDateFormat currentOut = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            // If parsing fails, time still holds the raw publishTime string, which
                            // is then shown unchanged.
                            Date beforeFormat = currentIn.parse(time);
                            time = currentOut.format(beforeFormat);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        viewHolder.publishTimeView.setText(time);

                    }
                }else {
                    ttsIcon.setVisibility(View.GONE);
                    ttsLabel.setVisibility(View.GONE);
                    ttsDivider.setVisibility(View.GONE);
                }

                ///// 點擊tts icon ///
                viewHolder.ttsIcon.setOnClickListener(new VipOptionClickListener(position, 2, this));
                // Both listeners capture the bound position. The TTS icon gets a
                // VipOptionClickListener with code 2, and the action button gets an
                // ArticleClickListener.
                viewHolder.actionButton.setOnClickListener(new ArticleClickListener(this, position, viewHolder));


        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Follows articles only; extraArticles does not add rows.
        return articles.length();
    }

    // 點最愛時 儲存DB
    public boolean toggleFavorite(JSONObject article, boolean save){
        // album stays empty when info has no url or reading it throws, and is passed on that way.
        String album = "";
        try {
            if(article.getJSONObject("info").has("url"))
                album = article.getJSONObject("info").getString("url");
        }catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The global collection call runs first, for both save and remove. If info or
            // articleId is missing it throws, and the method returns false without touching the
            // store.
            NewsGlobals.saveCollectionItem( context , "8799",String.valueOf(article.getJSONObject("info").getInt("articleId")),album, save);
            if(save) {
                if(article.has("info")) {
                    if(article.getJSONObject("info").has("udnMobileType")) {
                        // The stored type is info.udnMobileType when present, otherwise "news".
                        // The result is the store's success flag.
                        return store.saveVipCollection(String.valueOf(article.getJSONObject("info").getInt("articleId")), article.getJSONObject("info").getString("udnMobileType"), article.toString());
                    }else {
                        return store.saveVipCollection(String.valueOf(article.getJSONObject("info").getInt("articleId")), "news", article.toString());
                    }
                }else {
                    return false;
                }
            }else {
                if(article.has("info")) {
                    // Removal is keyed by articleId; the store's return value becomes the result.
                    return store.removeVipCollection(String.valueOf(article.getJSONObject("info").getInt("articleId")));
                }else {
                    if(article.has("uid")) {
                        return store.removeVipCollection(article.getString("uid"));
                    }else {
                        return false;
                    }
                }
            }
        }catch (JSONException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    // 點文章時 enable已點擊
    public static void applyReadStyle(LeadReaderAdapter adapter, final TextView view, final JSONObject json) throws JSONException {

        if(json.has("info")) {
            // Marks the item read in the adapter's store, keyed by info.articleId or else uid, and
            // greys the title only when markRead returns true.
            if (adapter.store.markRead(String.valueOf(json.getJSONObject("info").getInt("articleId")))) {
                ArticleFlags.applyReadStyle(view, 128);
            }
        }else if(json.has("uid")) {
            if (adapter.store.markRead(json.getString("uid"))) {
                ArticleFlags.applyReadStyle(view, 128);
            }
        }

    }

    // 文章title 顯示是否已讀
    public void refreshTitleStyle(final TextView view, final JSONObject json) throws JSONException {
        // Only queries the read flag and never sets it, unlike applyReadStyle. Items keyed by
        // info.articleId or uid get the read style when already read.
        if(json.has("info")) {
            if(store.isRead(String.valueOf(json.getJSONObject("info").getInt("articleId")))){
                ArticleFlags.applyReadStyle(view, 128);
            }else {
                // 如果沒有已讀 就依照現有的顏色
                view.setTextColor( view.getCurrentTextColor() );
            }
        }else if(json.has("uid")) {
            if(store.isRead(json.getString("uid"))) {
                ArticleFlags.applyReadStyle(view, 128);
            }else {
                // 如果沒有已讀 就依照現有的顏色
                view.setTextColor( view.getCurrentTextColor() );
            }
        }else {
            // 如果沒有已讀 就依照現有的顏色
            view.setTextColor( view.getCurrentTextColor() );
        }

    }

    // 收藏相關
    public boolean isFavorite(JSONObject article) {
        try {
            if (article.has("info")) {
                // Items with info are looked up by articleId. Items without info count only when
                // udnMobileType is videoPlus, and are then looked up by uid. Anything else, or a
                // JSON error, yields false.
                return store.isVipCollected(String.valueOf(article.getJSONObject("info").getInt("articleId")));
            }else if(article.has("udnMobileType") && article.getString("udnMobileType").equals("videoPlus")) {
                return store.isVipCollected(article.getString("uid"));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public void showAlert(String message) {

        // context must be a MainActivity, or the cast throws. Dismissing the dialog does nothing
        // extra.
        final StatusDialogFragment dialog = StatusDialogFragment.newInstance(R.mipmap.icon_info_toast, message);
        dialog.show(((MainActivity) context).getSupportFragmentManager(), "Dialog");
        dialog.dismissListener = () -> {
        };
    }

    // 檢查閱讀權限 通過後播放
    public void handleAccessCheck(int accessCode, String title, int position, JSONArray articles) {
        try {
            // When isMemberRequired is not true, the access level is checked against ALLOWED,
            // MEMBER_LOGIN and SUBSCRIBE in that order. The first match shows its alert and
            // returns without playing. Each check passes the item's memberFreeTime and freeTime.
            if(NewsGlobals.isMemberRequired != true) {
                if (NewsGlobals.checkAccessLevel(accessCode, context, "article",
                         articles.getJSONObject(position).getJSONObject("info").getString("memberFreeTime"),
                        articles.getJSONObject(position).getJSONObject("info").getString("freeTime")) == NewsGlobals.STATUS_ALLOWED) {
                    showAlert(context.getString(R.string.alert_text1));
                    return;
                }
            }
            if(NewsGlobals.isMemberRequired != true) {
                if (NewsGlobals.checkAccessLevel(accessCode, context, "article",
                        articles.getJSONObject(position).getJSONObject("info").getString("memberFreeTime"),
                        articles.getJSONObject(position).getJSONObject("info").getString("freeTime")) == NewsGlobals.STATUS_MEMBER_LOGIN) {
                    showAlert(context.getString(R.string.alert_text2));
                    return;
                }
            }
            if(NewsGlobals.isMemberRequired != true) {
                if (NewsGlobals.checkAccessLevel(accessCode, context, "article",
                        articles.getJSONObject(position).getJSONObject("info").getString("memberFreeTime"),
                        articles.getJSONObject(position).getJSONObject("info").getString("freeTime")) == NewsGlobals.STATUS_SUBSCRIBE) {
                    showAlert(context.getString(R.string.alert_text3));
                    return;
                }
            }
            MainActivity mainActivity = (MainActivity) context;
            // Reached when no check matched or isMemberRequired is true. The activity's
            // mediaActive flag is set before playback is requested under the source key focus with
            // the given title.
            mainActivity.mediaActive = true;

            ((UdnNewsApplication) context.getApplicationContext())
                    .playById("focus", title);

        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * mTempButton_string is used as the index into articleList. Any JSON or date error ends in the
     * catch, and no event is sent.
     */
    public static void trackArticleClick(LeadReaderAdapter adapter, final int mTempButton_string, JSONArray articleList) {
        try {
            final String tagName = NewsGlobals.lastCategoryName;
            // Sent as categoryId and articleId joined by a slash.
            final String articleId = articleList.getJSONObject(mTempButton_string).getJSONObject("info").getString("categoryId") + "/" +
                    articleList.getJSONObject(mTempButton_string).getJSONObject("info").getString("articleId");
            EventCategory event_category = EventCategory.home_event;
            HomeOption viplevel = HomeOption.INSTANCE;

            String presentdate = null;
            // presentDate is parsed with seconds and re-emitted in minutes precision through the
            // adapter's two formatters.
            if (articleList.getJSONObject(mTempButton_string).getJSONObject("info").getString("presentDate") != null) {
                Date time = adapter.fullDateFormat.parse(articleList.getJSONObject(mTempButton_string).getJSONObject("info").getString("presentDate"));
                presentdate = adapter.shortDateFormat.format(time);
            }

            String reporter = null;
            if (articleList.getJSONObject(mTempButton_string).getJSONObject("info").getString("reporter") != null) {
                reporter = articleList.getJSONObject(mTempButton_string).getJSONObject("info").getString("reporter");
            }

            final String channelId = "list_" + NewsGlobals.lastCategoryName;
            String focusChannelId;
            // On the home category the channel id is built from this adapter's channelName
            // instead, as list_ followed by that name.
            if (NewsGlobals.lastCategoryName.equals("首頁")) {
                focusChannelId =  "list_" + adapter.channelName;
            }else {
                focusChannelId = channelId;
            }

            // Defaults to "0" when info has no memberOnly; otherwise its integer value as text.
            String isMemberOnly = "0";
            if (articleList.getJSONObject(mTempButton_string).getJSONObject("info").has("memberOnly")) {
                isMemberOnly = String.valueOf(articleList.getJSONObject(mTempButton_string).getJSONObject("info").getInt("memberOnly"));
            }


            // Reported as a click_save_article home event in the app_vip section, with the tag
            // names of the item and the label 閱讀輔助.
            AnalyticsTracker.INSTANCE.trackStoryEvent(adapter.context,
                    EventAction.click_save_article, event_category,
                    new NewsChannelIndex(tagName), AppSection.app_vip, viplevel,
                    focusChannelId, articleList.getJSONObject(mTempButton_string).getJSONObject("entity").getString("headline"),
                    articleId, presentdate, reporter,
                    NewsGlobals.getTagNames(articleList, mTempButton_string), isMemberOnly, "閱讀輔助");

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
