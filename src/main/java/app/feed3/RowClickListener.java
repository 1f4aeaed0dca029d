/*
 * Handles taps on one row of a VipChannelAdapter2 list, either opening the article or toggling
 * whether it is saved. Both paths use the item at the fixed position in the adapter's items.
 * Opening marks the item read in articleStore, restyles the headline and then calls the adapter's
 * feedHelper to open the content with channelKey. Saving requires a logged-in user, sets the
 * collection button from feedHelper's result and reports a save event with sourceId.
 */
package app.feed3;

import android.view.View;
import android.widget.TextView;

import app.news.util.NewsGlobals;
import app.news.video.RowViewHolder;
import com.galmebex.news.MainActivity;
import app.core.ArticleFlags;

import org.json.JSONException;
import org.json.JSONObject;

public final class RowClickListener implements View.OnClickListener {
    public final int position;
    public final VipChannelAdapter2 adapter;
    public final RowViewHolder holder;
    /**
     * 0 opens the article; 1 and any other value toggle its saved state.
     */
    public final int mode;

    public RowClickListener(VipChannelAdapter2 adapter, RowViewHolder holder, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: articleClick();break;
            case 1: collectArticle();break;
            default: collectArticle();break;
        }

    }

    private void collectArticle() {
        final VipChannelAdapter2 adapter = this.adapter;
        final RowViewHolder holder = this.holder;
        try {
            // Logged-out users are sent to member login instead of saving; a failed cast of the
            // context to MainActivity also ends the click.
            if(!NewsGlobals.isLoggedIn) {
                ((MainActivity) adapter.context).openMemberLogin();
                return;
            }
        }catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        try {
            // A selected button means the item is saved, so the click requests removal; otherwise
            // it requests saving. The button then follows the returned flag, so a failed call
            // keeps the prior state.
            if (holder.collectionButton.isSelected()) {
                try {
                    if (adapter.feedHelper.saveOrRemoveArticle(adapter.items.getJSONObject(position), false)) {
                        holder.collectionButton.setSelected(false);
                    }else {
                        holder.collectionButton.setSelected(true);
                    }
                }catch (JSONException ex) {
                    ex.printStackTrace();
                }

            }else {
                try {
                    if(adapter.feedHelper.saveOrRemoveArticle(adapter.items.getJSONObject(position), true)) {
                        holder.collectionButton.setSelected(true);
                    }else {
                        holder.collectionButton.setSelected(false);
                    }
                }catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            // Runs after either branch, also when the item lookup threw and was only logged.
            adapter.feedHelper.sendSaveEvent(adapter.context, position, adapter.items, adapter.sourceId);

        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void articleClick() {
        final VipChannelAdapter2 adapter = this.adapter;
        try {
            // Kept in its own try, so a missing JSON field only skips the restyle and the content
            // still opens below.
            applyReadStyle(this.holder.headlineView, adapter.items.getJSONObject(position));
        } catch (JSONException ex) {
            ex.toString();
        }
        adapter.feedHelper.openVipContent(adapter.items, position, adapter.channelKey);
    }

    private void applyReadStyle(final TextView view, final JSONObject json) throws JSONException {

        // Items with info are keyed by info.articleId, otherwise by uid. The headline is restyled
        // only when markRead reports true.
        if(json.has("info")) {
            if (adapter.articleStore.markRead(String.valueOf(json.getJSONObject("info").getInt("articleId")))) {
                ArticleFlags.applyReadStyle(view, 128);
            }
        }else if(json.has("uid")) {
            if (adapter.articleStore.markRead(json.getString("uid"))) {
                ArticleFlags.applyReadStyle(view, 128);
            }
        }

    }
}
