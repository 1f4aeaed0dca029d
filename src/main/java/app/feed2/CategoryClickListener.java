/*
 * Handles taps on the two recommended entries of a category row. Types 0 and 2 toggle saving the
 * first or second entry of adapter.mainRecommendItems, while type 1 and every other value open the
 * first or second entry as VIP content. Saving requires NewsGlobals.isLoggedIn; otherwise
 * MainActivity.openMemberLogin is called and nothing else happens. The toggle's selected state
 * follows the result that saveOrRemoveArticle returns, and a save event is sent after each
 * attempt.
 */
package app.feed2;

import android.view.View;

import app.news.util.NewsGlobals;
import app.news.video.CategoryHolder;

import com.galmebex.news.MainActivity;

import org.json.JSONException;

public final class CategoryClickListener implements View.OnClickListener {
    // Selects which view of the row this listener was attached to
    public final int type;
    /**
     * Supplies the toggle and title views that this listener reads and updates.
     */
    public final CategoryHolder holder;
    /**
     * Row index into adapter.items, used for subCategoryName and reported with save events.
     */
    public final int position;
    public final HomeFeedAdapter adapter;

    public CategoryClickListener(HomeFeedAdapter adapter, CategoryHolder holder, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch(this.type) {
            case 0: {
                HomeFeedAdapter adapter = this.adapter;
                CategoryHolder holder = this.holder;
                try {
                    // Logged-out users get the member list and nothing is saved. If the cast
                    // fails, the exception is only printed and the click ends there.
                    if(!NewsGlobals.isLoggedIn) {
                        ((MainActivity)adapter.fragment).openMemberLogin();
                        return;
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    // The current selected state chooses the action: unselected requests a save
                    // (true) and selected requests a removal (false). When saveOrRemoveArticle
                    // returns false, the toggle keeps its prior state, so a failed save stays
                    // unselected and a failed removal stays selected.
                    if(!holder.firstToggle.isSelected()) {
                        try {
                            if(adapter.saveOrRemoveArticle(adapter.mainRecommendItems.getJSONObject(0), true)) {
                                holder.firstToggle.setSelected(true);
                            }
                            else {
                                holder.firstToggle.setSelected(false);
                            }
                        }
                        catch(JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        try {
                            if(adapter.saveOrRemoveArticle(adapter.mainRecommendItems.getJSONObject(0), false)) {
                                holder.firstToggle.setSelected(false);
                            }
                            else {
                                holder.firstToggle.setSelected(true);
                            }
                        }
                        catch(JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The save event is sent whether or not the save succeeded, even after a JSON
                    // failure, because that failure is caught in the inner block. The second
                    // argument, 0, marks the first entry.
                    adapter.sendSaveEvent(adapter.fragment, 0, adapter.mainRecommendItems, this.position);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1: {
                HomeFeedAdapter adapter = this.adapter;
                try {
                    // The first entry passes true here and the second passes false. The title is
                    // updated before the content opens, so a failure in highlightIfRead means
                    // nothing opens.
                    adapter.highlightIfRead(this.holder.firstTitle, adapter.mainRecommendItems.getJSONObject(0), true);
                    // The article list and index come from mainRecommendItems, but the
                    // subCategoryName comes from the tapped row in adapter.items.
                    adapter.openVipContent(adapter.mainRecommendItems, 0, adapter.items.getJSONObject(this.position).getString("subCategoryName"));
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            // Mirror of type 0 for the second entry (index 1) and secondToggle, and its save event
            // carries 1.
            case 2: {
                HomeFeedAdapter adapter = this.adapter;
                CategoryHolder holder = this.holder;
                try {
                    if(!NewsGlobals.isLoggedIn) {
                        ((MainActivity)adapter.fragment).openMemberLogin();
                        return;
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    if(!holder.secondToggle.isSelected()) {
                        try {
                            if(adapter.saveOrRemoveArticle(adapter.mainRecommendItems.getJSONObject(1), true)) {
                                holder.secondToggle.setSelected(true);
                            }
                            else {
                                holder.secondToggle.setSelected(false);
                            }
                        }
                        catch(JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        try {
                            if(adapter.saveOrRemoveArticle(adapter.mainRecommendItems.getJSONObject(1), false)) {
                                holder.secondToggle.setSelected(false);
                            }
                            else {
                                holder.secondToggle.setSelected(true);
                            }
                        }
                        catch(JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    adapter.sendSaveEvent(adapter.fragment, 1, adapter.mainRecommendItems, this.position);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Every other type opens the second entry. If mainRecommendItems has fewer than two
            // entries, getJSONObject(1) throws, the exception is printed, and nothing opens.
            default: {
                HomeFeedAdapter adapter = this.adapter;
                try {
                    adapter.highlightIfRead(this.holder.secondTitle, adapter.mainRecommendItems.getJSONObject(1), false);
                    adapter.openVipContent(adapter.mainRecommendItems, 1, adapter.items.getJSONObject(this.position).getString("subCategoryName"));
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
