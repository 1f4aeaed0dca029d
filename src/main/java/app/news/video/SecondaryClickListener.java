package app.news.video;

import android.view.View;

import app.core.ArticleFlags;
import app.feed3.VipChannelAdapter;
import app.news.util.NewsGlobals;

import com.galmebex.news.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The secondary recommendation row of the VIP list: mode 0 is the collection button (toggles the
 * saved state, as the other rows' collect buttons), mode 1 the whole row (marks it read and opens
 * the article).
 */
public final class SecondaryClickListener implements View.OnClickListener {
    public final VipChannelAdapter adapter;
    public final SecondaryRecommendViewHolder holder;
    public final int position;
    public final int mode;

    public SecondaryClickListener(VipChannelAdapter adapter, SecondaryRecommendViewHolder holder, int position, int mode) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            // Logged-out users are sent to the member login and nothing is saved.
            if (!NewsGlobals.isLoggedIn) {
                ((MainActivity) adapter.context).openMemberLogin();
                return;
            }
            try {
                boolean save = !holder.largeCollection.isSelected();
                if (adapter.tracker.saveOrRemoveArticle(adapter.items.getJSONObject(position), save)) {
                    holder.largeCollection.setSelected(save);
                }
                adapter.tracker.sendSaveEvent(adapter.context, position, adapter.items, adapter.channelIndex);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        try {
            JSONObject item = adapter.items.getJSONObject(position);
            String key = item.has("info") ? String.valueOf(item.getJSONObject("info").getInt("articleId")) : item.optString("uid", null);
            if (key != null && adapter.readStore.markRead(key)) {
                ArticleFlags.applyReadStyle(holder.largeHeadline, 128);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.tracker.openVipContent(adapter.items, position, adapter.sectionName);
    }
}
