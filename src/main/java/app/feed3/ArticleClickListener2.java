/*
 * Handles taps on one row of a VIP channel list, either opening the article or toggling whether it
 * is saved. Both paths read the item at the fixed position from the adapter's items array. Opening
 * marks the item read in the adapter's read store, restyles the title and then asks the tracker to
 * open the content. Saving requires a logged-in user, sets the holder's collection button from the
 * tracker's result and then reports a save event.
 */
package app.feed3;

import android.view.View;
import android.widget.TextView;

import app.news.util.NewsGlobals;
import app.news.video.ArticleViewHolder3;
import com.galmebex.news.MainActivity;
import app.core.ArticleFlags;

import org.json.JSONException;
import org.json.JSONObject;

public final class ArticleClickListener2 implements View.OnClickListener {
    public final VipChannelAdapter state;
    public final ArticleViewHolder3 holder;
    public final int position;
    /**
     * 0 opens the article; 1 and any other value toggle its saved state.
     */
    public final int mode;

    public ArticleClickListener2(VipChannelAdapter state, ArticleViewHolder3 holder, int position, int mode) {
        this.mode = mode;
        this.state = state;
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
        final VipChannelAdapter state = this.state;
        final ArticleViewHolder3 holder = this.holder;
        try {
            // Logged-out users are sent to member login and nothing is saved. A failed cast of the
            // adapter's context to MainActivity is caught and also ends the click.
            if(!NewsGlobals.isLoggedIn) {
                ((MainActivity)state.context).openMemberLogin();
                return;
            }
        }catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        try {
            // A selected button means the item is saved, so the click asks the tracker to remove
            // it (false); otherwise it asks to save it (true). The button follows the returned
            // flag, so a failed call leaves the old state showing.
            if (holder.collectionButton.isSelected()) {
                try {
                    if (state.tracker.saveOrRemoveArticle(state.items.getJSONObject(position), false)) {
                        holder.collectionButton.setSelected(false);
                    }else {
                        holder.collectionButton.setSelected(true);
                    }
                }catch (JSONException ex) {
                    ex.printStackTrace();
                }

            }else {
                try {
                    if(state.tracker.saveOrRemoveArticle(state.items.getJSONObject(position), true)) {
                        holder.collectionButton.setSelected(true);
                    }else {
                        holder.collectionButton.setSelected(false);
                    }
                }catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            // Runs after either branch, including when the item lookup threw and was only logged.
            state.tracker.sendSaveEvent(state.context, position, state.items, state.channelIndex);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void articleClick() {
        final VipChannelAdapter state = this.state;
        try {
            // Read marking sits in its own try, so missing JSON fields do not stop the content
            // from opening below.
            applyReadStyle(this.holder.titleView, state.items.getJSONObject(this.position));
        } catch (JSONException ex) {
            ex.toString();
        }
        state.tracker.openVipContent(state.items, this.position, state.sectionName);
    }

    private void applyReadStyle(final TextView view, final JSONObject json) throws JSONException {

        // Items with an info object are keyed by their numeric articleId, otherwise by uid. Items
        // with neither are left unstyled, and the style is applied only when markRead returns
        // true.
        if(json.has("info")) {
            if (state.readStore.markRead(String.valueOf(json.getJSONObject("info").getInt("articleId")))) {
                ArticleFlags.applyReadStyle(view, 128);
            }
        }else if(json.has("uid")) {
            if (state.readStore.markRead(json.getString("uid"))) {
                ArticleFlags.applyReadStyle(view, 128);
            }
        }

    }
}
