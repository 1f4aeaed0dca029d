/*
 * Handles clicks on the small-card rows of VipChannelAdapter2, which binds one instance with mode
 * 0 to the row layout and one with mode 1 to the collection button. Mode 0 marks the item read in
 * the adapter's NewsDatabase, dims the headline and asks the adapter's HomeFeedAdapter to open the
 * VIP content. Mode 1 checks login, toggles the saved state through the same helper and sends a
 * save event. In both modes the item is looked up in adapter.items by the stored position at click
 * time.
 */
package app.feed3;

import android.view.View;
import android.widget.TextView;

import app.news.store.NewsDatabase;
import app.news.util.NewsGlobals;
import app.news.video.LeadViewHolder;
import app.core.ArticleFlags;

import com.galmebex.news.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 會員頻道小卡片列表項目的點擊處理器。
 *
 * <ul>
 *   <li>{@code mode == 0} → 標記文章為已讀，並開啟文章內容。</li>
 *   <li>其他值 → 切換文章的收藏狀態。</li>
 * </ul>
 */
public final class ItemClickHandler implements View.OnClickListener {

    public final VipChannelAdapter2 adapter;
    public final int mode;
    public final LeadViewHolder holder;
    public final int position;

    /**
     * @param mode 0 = 開啟文章（標記已讀）；其他 = 切換收藏。
     */
    public ItemClickHandler(VipChannelAdapter2 adapter, LeadViewHolder holder, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                openItem();
                break;
            default:
                toggleSave(v);
                break;
        }
    }

    /**
     * 標記項目為已讀，然後開啟文章。
     */
    private void openItem() {
        try {
            TextView titleView = holder.headlineView;
            // The read key is info.articleId when info exists, otherwise uid. The headline gets
            // read style 128 (unread rows use 255) only when markRead returns true.
            JSONObject articleObject = adapter.items.getJSONObject(position);

            final NewsDatabase store = adapter.articleStore;
            if (articleObject.has("info")) {
                // 文章編號記錄在「info.articleId」之下。
                int articleId = articleObject.getJSONObject("info").getInt("articleId");
                if (store.markRead(String.valueOf(articleId))) {
                    ArticleFlags.applyReadStyle(titleView, 128);
                }
            } else if (articleObject.has("uid") && store.markRead(articleObject.getString("uid"))) {
                ArticleFlags.applyReadStyle(titleView, 128);
            }
        } catch (JSONException e) {
            e.toString();
        }

        // The article opens even when marking it read failed or the JSON lookup threw, because the
        // catch above only swallows the error.
        adapter.feedHelper.openVipContent(adapter.items, position, adapter.channelKey);
    }

    /**
     * 收藏或移除該項目，並依結果切換收藏按鈕的選取狀態。未登入時改為開啟會員頁面。
     */
    private void toggleSave(View v) {
        LeadViewHolder h = holder;
        try {
            boolean loggedIn = NewsGlobals.isLoggedIn;
            if (!loggedIn) {
                // The cast requires the adapter's context to be a MainActivity; otherwise the
                // exception is logged and the click does nothing.
                MainActivity mainActivity = (MainActivity) adapter.context;
                mainActivity.openMemberLogin();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        boolean toggledOn;
        try {
            toggledOn = h.collectionButton.isSelected();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // The helper's result sets the button, so a failed save or removal leaves the button
            // showing the state it had before.
            if (toggledOn) {
                // 已收藏，移除它。
                try {
                    JSONObject articleObject = adapter.items.getJSONObject(position);
                    if (adapter.feedHelper.saveOrRemoveArticle(articleObject, false)) {
                        h.collectionButton.setSelected(false);
                    } else {
                        h.collectionButton.setSelected(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // 尚未收藏，加入收藏。
                try {
                    JSONObject articleObject = adapter.items.getJSONObject(position);
                    if (adapter.feedHelper.saveOrRemoveArticle(articleObject, true)) {
                        h.collectionButton.setSelected(true);
                    } else {
                        h.collectionButton.setSelected(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The save event is sent after either branch, with the adapter's sourceId, whether or
            // not the save succeeded.
            adapter.feedHelper.sendSaveEvent(
                    adapter.context,
                    position,
                    adapter.items,
                    adapter.sourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
