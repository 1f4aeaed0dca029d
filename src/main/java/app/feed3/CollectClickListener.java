/*
 * Handles clicks on one row of a VipChannelAdapter list, and the kind given at construction
 * decides which of two actions runs. Both actions read the row's JSON object from the adapter's
 * shared items array at the stored position. Kind 0 records the item as read in the adapter's read
 * store, dims the title, then asks the tracker to open the VIP content. Any other kind requires a
 * logged-in user, saves or removes the article through the tracker, sets the collect view from the
 * result, and then reports a save event.
 */
package app.feed3;

import android.view.View;
import android.widget.TextView;

import com.galmebex.news.MainActivity;

import app.news.store.NewsDatabase;
import app.news.util.NewsGlobals;
import app.news.video.ArticleViewHolder2;
import app.core.ArticleFlags;

import org.json.JSONException;
import org.json.JSONObject;

public final class CollectClickListener implements View.OnClickListener {
    // 0 opens the item, anything else toggles its collected state
    public final int kind;
    public final VipChannelAdapter state;
    public final ArticleViewHolder2 holder;
    public final int position;

    public CollectClickListener(VipChannelAdapter obj, ArticleViewHolder2 other, int pos, int kind) {
        this.kind = kind;
        this.state = obj;
        this.holder = other;
        this.position = pos;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                int pos = position;
                VipChannelAdapter adapter = state;
                try {
                    TextView textView = holder.titleView;
                    JSONObject item = adapter.items.getJSONObject(pos);
                    NewsDatabase readStore = adapter.readStore;
                    boolean alreadyRead;
                    // Items without "info" are keyed by "uid"; an item that has neither key is
                    // never marked read.
                    if (!item.has("info")) {
                        if (item.has("uid") && readStore.markRead(item.getString("uid"))) {
                            alreadyRead = true;
                        } else {
                            alreadyRead = false;
                        }
                    } else {
                        // Items with "info" are keyed by their numeric articleId as a string, so
                        // articleId 42 becomes "42".
                        alreadyRead = readStore.markRead(String.valueOf(item.getJSONObject("info").getInt("articleId")));
                    }
                    // The read style is applied only when markRead returns true.
                    if (alreadyRead) {
                        ArticleFlags.applyReadStyle(textView, 128);
                    }
                } catch (JSONException e) {
                    // A JSON failure is swallowed here, so the open call below still runs for that
                    // position.
                    e.toString();
                }
                adapter.tracker.openVipContent(adapter.items, pos, adapter.sectionName);
                break;

            default:
                VipChannelAdapter adapter2 = state;
                ArticleViewHolder2 articleViewHolder2 = holder;
                try {
                    // A logged-out user is sent to member login and nothing is toggled; if the
                    // context is not a MainActivity, the exception is caught and the click is
                    // ignored.
                    if (!NewsGlobals.isLoggedIn) {
                        MainActivity mainActivity = (MainActivity) adapter2.context;
                        mainActivity.openMemberLogin();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                boolean selected;
                try {
                    // The current selection picks the direction: a selected view asks for removal
                    // (false) and an unselected one asks for a save (true).
                    selected = articleViewHolder2.collectView.isSelected();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                int pos2 = position;

                try {
                    if (selected) {
                        try {
                            // The view is cleared only when the tracker reports success; otherwise
                            // it stays selected.
                            if (adapter2.tracker.saveOrRemoveArticle(adapter2.items.getJSONObject(pos2), false)) {
                                articleViewHolder2.collectView.setSelected(false);
                            } else {
                                articleViewHolder2.collectView.setSelected(true);
                            }
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        try {
                            if (adapter2.tracker.saveOrRemoveArticle(adapter2.items.getJSONObject(pos2), true)) {
                                articleViewHolder2.collectView.setSelected(true);
                            } else {
                                articleViewHolder2.collectView.setSelected(false);
                            }
                        } catch (JSONException e3) {
                            e3.printStackTrace();
                        }
                    }
                    // The save event is sent after either branch, even when the tracker call
                    // failed or the item lookup threw a JSONException inside.
                    adapter2.tracker.sendSaveEvent(adapter2.context, pos2, adapter2.items, adapter2.channelIndex);
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                break;
        }
    }
}
