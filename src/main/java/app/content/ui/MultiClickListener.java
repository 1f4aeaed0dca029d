/*
 * Handles three kinds of click, chosen by mode, with target and data typed differently per mode
 * and cast at click time. Mode 0 tracks a promotion click and opens the link at the given position
 * of a JSON array belonging to an ArticleFragment. Mode 1 opens the first article of a feed item's
 * sub-category, and any other mode toggles a saved-article button for logged-in users. Errors are
 * printed rather than thrown, except that mode 1 catches only JSONException.
 */
package app.content.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.feed2.HomeFeedAdapter;
import app.iab.TaskDispatcher;
import app.news.video.ItemViewHolder;
import app.news.util.NewsGlobals;

import com.galmebex.news.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;

public final class MultiClickListener implements View.OnClickListener {
    public final Object target;
    public final Object data;
    public final int position;
    public final int mode;

    /**
     * Mode 0 expects a TaskDispatcher target whose own target is an ArticleFragment, with a
     * JSONArray as data.
     */
    public MultiClickListener(Object target, int position, int mode, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
        this.position = position;
    }

    /**
     * Typed form for mode 1, although onClick still casts target and data itself.
     */
    public MultiClickListener(HomeFeedAdapter target, int position, ItemViewHolder data) {
        this.mode = 1;
        this.target = target;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                TaskDispatcher taskHolderHybrid = (TaskDispatcher) target;
                try {
                    ArticleFragment fragment = (ArticleFragment) taskHolderHybrid.target;
                    ArticleFragment.trackPromotion(fragment, fragment.article, fragment.sectionTitle, true);

                    JSONArray data1 = (JSONArray) data;
                    // Here position picks the array entry directly, so any index inside the array
                    // works.
                    final String link = data1.getJSONObject(position).getString("link");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));
                    ((ArticleFragment) taskHolderHybrid.target).startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1: {
                int pos = position;
                HomeFeedAdapter holder = (HomeFeedAdapter) target;
                ItemViewHolder holder2 = (ItemViewHolder) data;
                try {
                    JSONArray articles = holder.items.getJSONObject(pos).getJSONArray("subCategoryItem");

                    String articleId = "";
                    String sourceName = "";
                    String headline = "";
                    // With an empty sub-category list, all three strings stay empty, which sends
                    // the click down the url branch below with an empty source name.
                    if (articles.length() > 0) {
                        articleId = articles.getJSONObject(0).getJSONObject("info").getString("articleId");
                        sourceName = articles.getJSONObject(0).getJSONObject("info").getString("url");
                        headline = articles.getJSONObject(0).getJSONObject("entity").getString("headline");
                    }

                    // Both the read highlight and openVipContent use entry 0 of adItems, while the
                    // clicked position only selects the sub-category and its name.
                    holder.highlightIfRead(holder2.titleView, holder.adItems.getJSONObject(0), false);
                    // Without an article id the first item is opened through its url
                    if (articleId.equals("")) {
                        // The source name is stored in a global before handleLink is called with
                        // index 0 and an empty string.
                        NewsGlobals.lastSourceName = sourceName;
                        ((MainActivity) holder.fragment).handleLink(0, "", false);
                        HomeFeedAdapter.trackClickEvent(holder, headline);
                    } else holder.openVipContent(holder.adItems, 0, holder.items.getJSONObject(pos).getString("subCategoryName"));
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                break;
            }
            default:
                HomeFeedAdapter holder2 = (HomeFeedAdapter) target;
                ItemViewHolder holder = (ItemViewHolder) data;
                try {
                    // Logged-out users are sent to the member list and nothing is saved. An
                    // exception during this check is printed and the click ends there.
                    if (!NewsGlobals.isLoggedIn) {
                        ((MainActivity) holder2.fragment).openMemberLogin();
                        return;
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
                try {
                    // A selected button leads to a call with false and an unselected one to a call
                    // with true. The returned boolean sets the new state, so the button ends
                    // selected when the true call returns true or the false call returns false.
                    if (holder.favoriteButton.isSelected()) {
                        try {
                            if (holder2.saveOrRemoveArticle(holder2.chiefEditorItems.getJSONObject(0), false))
                                holder.favoriteButton.setSelected(false);
                            else holder.favoriteButton.setSelected(true);
                        } catch (JSONException e4) {
                            e4.printStackTrace();
                        }
                    } else {
                        try {
                            if (holder2.saveOrRemoveArticle(holder2.chiefEditorItems.getJSONObject(0), true))
                                holder.favoriteButton.setSelected(true);
                            else holder.favoriteButton.setSelected(false);
                        } catch (JSONException e4) {
                            e4.printStackTrace();
                        }
                    }
                    // The save event is sent after either branch, even when saveOrRemoveArticle
                    // threw JSONException, with the fixed index 0 and the listener's position.
                    holder2.sendSaveEvent(holder2.fragment, 0, holder2.chiefEditorItems, position);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                break;
        }
    }
}
