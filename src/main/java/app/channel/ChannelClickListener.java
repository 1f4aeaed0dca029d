/*
 * Handles taps for channel tabs and feed rows, and the kind value picks which adapter and holder
 * classes this listener expects. Kinds 0 and 1 drive channel tab bars: they flag a refresh, record
 * analytics and the last chosen channel in NewsGlobals, may log time spent in the grid, switch
 * compact mode and repaint, then open the tapped channel page. Kind 2 opens the first chief editor
 * item. Kinds 3, 4 and any other value open an article from the feed adapter's articles at the
 * holder's position. Errors are logged and swallowed, so a bad item ends the tap quietly.
 */
package app.channel;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galmebex.news.MainActivity;
import com.galmebex.news.R;

import app.analytics.AnalyticsTracker;
import app.analytics.NewsChannelIndex;
import app.analytics.VipChannelIndex;
import app.feed2.ChannelFragment;
import app.feed2.HomeFeedAdapter;
import app.news.section.ChannelPageHolder;
import app.news.util.NewsGlobals;
import app.news.video.ArticleRowHolder;
import app.news.video.ArticleViewHolder;
import app.news.video.ItemViewHolder;
import app.news.video.NewsItemHolder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; each value fixes which concrete adapter and holder classes
     * the casts below require.
     */
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ChannelClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // These casts run outside the try, so a holder or adapter of another class throws
                // ClassCastException out of onClick.
                final ChannelTabHolder holder = (ChannelTabHolder) this.holder;
                final ChannelTabAdapter adapter = (ChannelTabAdapter) this.adapter;

                try {
                    // 有點擊 item 都要 refresh
                    NewsGlobals.isRefreshing = true;

                    ((MainActivity) adapter.context).trackMenuClick(adapter.channels.get(holder
                            .getLayoutPosition()).getString("name"));
                    // Built from lastCategoryName before it is overwritten below, so the entrance
                    // page names the previously recorded channel, not the tapped one.
                    NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(new VipChannelIndex(NewsGlobals.lastCategoryName));

                    // 紀錄最後點擊頻道
                    try {
                        // The tapped channel's name and code are stored only when a name is
                        // already recorded; a null or empty lastCategoryName stays unchanged. The
                        // code goes into appVersionName.
                        if (NewsGlobals.lastCategoryName != null && !NewsGlobals.lastCategoryName.equals("")) {
                            NewsGlobals.lastCategoryName = adapter.channels.get(holder.getLayoutPosition()).getString
                                    ("name");
                            NewsGlobals.appVersionName = adapter.channels.get(holder.getLayoutPosition()).getString
                                    ("code");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Only the expanded grid mode logs select time and recomputes compactMode; in
                    // compact mode the tap just selects and opens the page.
                    if (!adapter.compactMode) {

                        if (adapter.styleMode == 0) {
                            FirebaseAnalytics analytics = adapter.analytics;
                            long lastSelectTime = adapter.lastSelectTime;
                            // A lastSelectTime of -1 means no start was recorded. Example: a start
                            // of 1000 and a current time of 4500 log a time of 3500 ms with the
                            // current style name.
                            if (lastSelectTime != -1 && analytics != null) {
                                Bundle params = new Bundle();
                                params.putString("style", NewsGlobals.styleName);
                                long viewTime = System.currentTimeMillis() - lastSelectTime;
                                params.putLong("time", viewTime);
                                analytics.logEvent("channel_select_time", params);
                            }
                        }

                        // change UI mode
                        adapter.compactMode = ((MainActivity) adapter.context).isNewsListAtTop(holder
                                .getLayoutPosition());
                        // deal with another item that need change Color after click item
                        adapter.notifyItemRangeChanged(0, adapter.channels.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // open this item page
                FragmentActivity activity = (MainActivity) adapter.context;
                // This part sits outside the try, so the page still opens even when the JSON or
                // analytics steps above failed.
                int position = holder.getLayoutPosition();
                // The pager is moved only when a ChannelFragment fills mainLayout; otherwise just
                // the selection changes.
                if (activity.getSupportFragmentManager().findFragmentById(R.id.mainLayout) instanceof ChannelFragment) {
                    ((ChannelFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainLayout)).viewPager
                            .setCurrentItem(position, true);
                }
                // setSelected redraws the whole list only when compactMode is true after the
                // update above.
                adapter.setSelected(holder.getLayoutPosition());
                break;
            case 1:
                // Same flow as kind 0 for the section tab adapter, where notifyOnChange plays the
                // role of compactMode and mode plays the role of styleMode.
                final ChannelPageHolder holder1 = (ChannelPageHolder) this.holder;
                final app.news.section.ChannelTabAdapter adapter1 = (app.news.section.ChannelTabAdapter) this.adapter;
                try {
                    // 有點擊 item 都要 refresh
                    NewsGlobals.isRefreshing = true;

                    ((MainActivity) adapter1.context).trackMenuClick(((JSONObject) adapter1.channels.get(holder1
                            .getLayoutPosition())).getString
                            ("name"));
                    // Like kind 0, this reads lastCategoryName before the update below, but wraps
                    // it in NewsChannelIndex.
                    NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(new NewsChannelIndex(NewsGlobals
                            .lastCategoryName));

                    // 紀錄最後點擊頻道
                    if (NewsGlobals.lastCategoryName != null && !NewsGlobals.lastCategoryName.equals("")) {
                        NewsGlobals.lastCategoryName = ((JSONObject) adapter1.channels.get(holder1.getLayoutPosition()))
                                .getString("name");
                        NewsGlobals.appVersionName = ((JSONObject) adapter1.channels.get(holder1.getLayoutPosition()))
                                .getString("code");
                    }

                    // Skipped in compact mode; select time is logged only when mode is 0, by the
                    // adapter's static helper.
                    if (!adapter1.notifyOnChange) {

                        if (adapter1.mode == 0) {
                            // 計算選取頻道時間
                            app.news.section.ChannelTabAdapter.logChannelSelectTime(adapter1);
                        }
                        // change UI mode
                        adapter1.notifyOnChange = ((MainActivity) adapter1.context).isNewsListAtTop(holder1
                                .getLayoutPosition());
                        // deal with another item that need change Color after click item
                        adapter1.notifyItemRangeChanged(0, adapter1.channels.size());
                    }

                    // open this item page
                    ((MainActivity) adapter1.context).selectTab(holder1.getLayoutPosition());
                    // Unlike kind 0, selecting the tab and index happens inside the try, so a JSON
                    // failure above leaves the tab bar and page unchanged.
                    adapter1.setSelectedIndex(holder1.getLayoutPosition());
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                final HomeFeedAdapter adapter2 = (HomeFeedAdapter) this.adapter;
                try {
                    // Always uses item 0 of chiefEditorItems: the title is styled as read before
                    // the VIP content opens with that item's info.categoryName.
                    adapter2.highlightIfRead(((ItemViewHolder) this.holder).titleView, adapter2
                            .chiefEditorItems.getJSONObject(0), false);
                    adapter2.openVipContent(adapter2.chiefEditorItems, 0, adapter2.chiefEditorItems.getJSONObject(0)
                            .getJSONObject("info")
                            .getString("categoryName"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3: {
                final HomeFeedAdapter feedAdapter = (HomeFeedAdapter) this.adapter;
                // The ArticleViewHolder cast only checks the holder's class; the variable keeps
                // the base type because only the adapter position is needed.
                final RecyclerView.ViewHolder articleHolder = (ArticleViewHolder) this.holder;
                try {
                    // Passes info.memberOnly, info.articleId as a string, the adapter position and
                    // the whole article array. An invalid position such as -1 makes getJSONObject
                    // throw, and that is logged and ignored.
                    feedAdapter.openArticle(feedAdapter.articles.getJSONObject(articleHolder.getAdapterPosition())
                                    .getJSONObject("info").getInt("memberOnly"),
                            String.valueOf(feedAdapter.articles.getJSONObject(articleHolder.getAdapterPosition())
                                    .getJSONObject("info").getInt("articleId")),
                            articleHolder.getAdapterPosition(), feedAdapter.articles, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 4: {
                final HomeFeedAdapter feedAdapter = (HomeFeedAdapter) this.adapter;
                // Same as kind 3, but for rows bound with NewsItemHolder.
                final RecyclerView.ViewHolder articleHolder = (NewsItemHolder) this.holder;
                try {
                    feedAdapter.openArticle(feedAdapter.articles.getJSONObject(articleHolder.getAdapterPosition())
                                    .getJSONObject("info").getInt("memberOnly"),
                            String.valueOf(feedAdapter.articles.getJSONObject(articleHolder.getAdapterPosition())
                                    .getJSONObject("info").getInt("articleId")),
                            articleHolder.getAdapterPosition(), feedAdapter.articles, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                final HomeFeedAdapter feedAdapter = (HomeFeedAdapter) this.adapter;
                // Any other kind expects an ArticleRowHolder and opens the article the same way.
                final RecyclerView.ViewHolder articleHolder = (ArticleRowHolder) this.holder;
                try {
                    feedAdapter.openArticle(feedAdapter.articles.getJSONObject(articleHolder.getAdapterPosition())
                                    .getJSONObject("info").getInt("memberOnly"),
                            String.valueOf(feedAdapter.articles.getJSONObject(articleHolder.getAdapterPosition())
                                    .getJSONObject("info").getInt("articleId")),
                            articleHolder.getAdapterPosition(), feedAdapter.articles, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
