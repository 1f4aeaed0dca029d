/*
 * Handles taps on a VIP card that always works on entry 0 of the adapter's items, either toggling
 * that article's saved state or opening it. Saving requires a logged-in user, sets the holder's
 * collection button from the tracker's result and then reports a save event for index 0. Opening
 * marks the item read in the adapter's read store and restyles the title, then asks the tracker to
 * open the content.
 */
package app.feed3;

import android.view.View;
import android.widget.TextView;

import app.news.util.NewsGlobals;
import app.news.video.CardViewHolder2;
import com.galmebex.news.MainActivity;
import app.core.ArticleFlags;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardClickListener implements View.OnClickListener {

    public final VipChannelAdapter state;
    public final CardViewHolder2 holder;
    /**
     * 0 toggles the saved state; 1 and any other value open the article. This is the reverse of
     * the mapping in the row listeners.
     */
    public final int mode;

    public CardClickListener(VipChannelAdapter state, CardViewHolder2 holder, int mode) {
        this.mode = mode;
        this.state = state;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: collectArticle();break;
            case 1: articleClick();break;
            default: articleClick();break;
        }

    }

    private void collectArticle() {
        final VipChannelAdapter state = this.state;
        final CardViewHolder2 holder = this.holder;
        // Logged-out users are sent to member login instead of saving. A failed cast of the
        // context to MainActivity is caught and also ends the click.
        try {
            if(!NewsGlobals.isLoggedIn) {
                ((MainActivity)state.context).openMemberLogin();
                return;
            }
        }catch (Exception ex) {
            ex.printStackTrace();
            return;
        }


        try {
            // A selected button means entry 0 is saved, so the click asks to remove it; otherwise
            // it asks to save it. The button is set from the returned flag, so on failure it keeps
            // its previous state.
            if (holder.collectionButton.isSelected()) {
                try {
                    if (state.tracker.saveOrRemoveArticle(state.items.getJSONObject(0), false)) {
                        holder.collectionButton.setSelected(false);
                    }else {
                        holder.collectionButton.setSelected(true);
                    }
                }catch (JSONException ex) {
                    ex.printStackTrace();
                }

            }else {
                try {
                    if(state.tracker.saveOrRemoveArticle(state.items.getJSONObject(0), true)) {
                        holder.collectionButton.setSelected(true);
                    }else {
                        holder.collectionButton.setSelected(false);
                    }
                }catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            // Sent after either branch with index 0, even when the JSON lookup above threw.
            state.tracker.sendSaveEvent(state.context, 0, state.items, state.channelIndex);

        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void articleClick() {
        final VipChannelAdapter state = this.state;
        try {
            // Read marking has its own try, so a JSON failure there does not skip opening.
            applyReadStyle( this.holder.titleView, state.items.getJSONObject(0));
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        // Opening has its own try, so a failure here is logged and does not propagate to the click
        // dispatcher.
        try {
            state.tracker.openVipContent(state.items, 0, state.sectionName);
        }catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void applyReadStyle(final TextView view, final JSONObject json) throws JSONException {

        // Keyed by info.articleId when info exists, else by uid. The title is restyled only when
        // markRead reports true.
        if (json.has("info")) {
            if (state.readStore.markRead(String.valueOf(json.getJSONObject("info").getInt("articleId")))) {
                ArticleFlags.applyReadStyle(view, 128);
            }
        } else if (json.has("uid")) {
            if (state.readStore.markRead(json.getString("uid"))) {
                ArticleFlags.applyReadStyle(view, 128);
            }
        }

    }
}
