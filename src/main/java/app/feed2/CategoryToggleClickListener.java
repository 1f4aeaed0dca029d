/*
 * Handles clicks on a category card in the home feed. Mode 0 toggles the saved state of the card's
 * first diagram article, and any other mode opens the card's VIP content. The listener keeps the
 * adapter, the card's view holder and the adapter position. The position is used both for the save
 * event and to read the subCategoryName of that row in the adapter's items.
 */
package app.feed2;

import android.view.View;

import com.galmebex.news.MainActivity;

import app.news.util.NewsGlobals;
import app.news.video.CardViewHolder;

import org.json.JSONException;

public final class CategoryToggleClickListener implements View.OnClickListener {
    // Selects between toggling the saved state and opening the category content.
    public final int mode;
    public final HomeFeedAdapter presenter;
    public final CardViewHolder holder;
    /**
     * Adapter position of the card; it indexes items for the subcategory name and is passed with
     * the save event.
     */
    public final int position;

    public CategoryToggleClickListener(HomeFeedAdapter articleListAdapter, CardViewHolder cardViewHolder, int position, int mode) {
        this.mode = mode;
        this.presenter = articleListAdapter;
        this.holder = cardViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        HomeFeedAdapter articleListAdapter;
        CardViewHolder cardViewHolder;
        switch (this.mode) {
            case 0:
                articleListAdapter = this.presenter;
                cardViewHolder = this.holder;
                try {
                    // A logged-out user goes to the member list and nothing is saved. If this
                    // check itself throws, the error is logged and the click ends there.
                    if (!NewsGlobals.isLoggedIn) {
                        ((MainActivity) articleListAdapter.fragment).openMemberLogin();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    // The toggle's selected state stands for saved: selected means remove and
                    // unselected means save, in both cases for diagramItems entry 0.
                    if (cardViewHolder.toggleView.isSelected()) {
                        try {
                            // On a successful remove the toggle is cleared; when the call returns
                            // false it stays selected.
                            if (articleListAdapter.saveOrRemoveArticle(articleListAdapter.diagramItems.getJSONObject(0), false)) {
                                cardViewHolder.toggleView.setSelected(false);
                            } else {
                                cardViewHolder.toggleView.setSelected(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // On a successful save the toggle is selected; when the call returns
                            // false it stays unselected.
                            if (articleListAdapter.saveOrRemoveArticle(articleListAdapter.diagramItems.getJSONObject(0), true)) {
                                cardViewHolder.toggleView.setSelected(true);
                            } else {
                                cardViewHolder.toggleView.setSelected(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Sent after either branch, whether the save call returned true or false, and
                    // even after an inner JSONException. Only an exception that escapes those
                    // inner catches skips it.
                    articleListAdapter.sendSaveEvent(articleListAdapter.fragment, 0, articleListAdapter.diagramItems, this.position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                articleListAdapter = this.presenter;
                try {
                    // highlightIfRead runs before the open, so its effect on the title happens
                    // even if the subCategoryName lookup below throws.
                    articleListAdapter.highlightIfRead(this.holder.titleView, articleListAdapter.diagramItems.getJSONObject(0), false);
                    // If items has no subCategoryName at this position, JSONException is logged
                    // and the content is not opened.
                    articleListAdapter.openVipContent(articleListAdapter.diagramItems, 0, articleListAdapter.items.getJSONObject(this.position).getString("subCategoryName"));
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
