/*
 * Handles clicks on section headers in the home feed, with the action picked by the mode given at
 * construction. Modes 0 to 2 read the first entry of the adapter's chief-editor or diagram list:
 * mode 0 opens that entry's author, and modes 1 and 2 open its article with the whole list passed
 * along. Modes 3 and 4 find the VIP channel whose code is "podcast" and scroll the VIP page to it.
 * Every other mode calls the adapter's openArticle.
 */
package app.feed2;

import android.view.View;

import com.galmebex.news.MainActivity;

import app.news.store.NewsDatabase;

import org.json.JSONArray;
import org.json.JSONException;

public final class ArticleHeaderClickListener implements View.OnClickListener {
    // Selects which header action this listener performs.
    public final int mode;
    public final HomeFeedAdapter presenter;

    public ArticleHeaderClickListener(HomeFeedAdapter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                HomeFeedAdapter adapter = this.presenter;
                // Catches Exception rather than JSONException, so an empty chiefEditorItems,
                // missing author fields or a fragment that is not a MainActivity are logged and
                // the click does nothing.
                try {
                    ((MainActivity) adapter.fragment).openAuthor(adapter.chiefEditorItems.getJSONObject(0).getJSONObject("author").getInt("author_id"), adapter.chiefEditorItems.getJSONObject(0).getJSONObject("author").getString("author_name"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 1: {
                HomeFeedAdapter adapter = this.presenter;
                try {
                    HomeFeedAdapter current = this.presenter;
                    // Both reads use index 0, so an empty chiefEditorItems throws JSONException
                    // and nothing opens.
                    current.openArticleWithTts(current.chiefEditorItems.getJSONObject(0).getJSONObject("info").getInt("memberOnly"), String.valueOf(adapter.chiefEditorItems.getJSONObject(0).getJSONObject("info").getInt("articleId")), 0, adapter.chiefEditorItems, "");
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 2: {
                HomeFeedAdapter adapter = this.presenter;
                try {
                    HomeFeedAdapter current = this.presenter;
                    // Same flow as mode 1, but over diagramItems.
                    current.openArticleWithTts(current.diagramItems.getJSONObject(0).getJSONObject("info").getInt("memberOnly"), String.valueOf(adapter.diagramItems.getJSONObject(0).getJSONObject("info").getInt("articleId")), 0, adapter.diagramItems, "");
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 3: {
                HomeFeedAdapter adapter = this.presenter;
                String code = "podcast";
                try {
                    // The loop stops at the first channel whose code equals "podcast" and scrolls
                    // to its index; for example, a match at index 2 calls scrollVipPage(2).
                    JSONArray vipChannels = NewsDatabase.getInstance(adapter.fragment).getVipChannels(1);
                    for (int i = 0; i < vipChannels.length(); i++) {
                        if (vipChannels.getJSONObject(i).getString("code").equals(code)) {
                            ((MainActivity) adapter.fragment).scrollVipPage(i);
                            return;
                        }
                    }
                    // If no channel matches, the click has no effect.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 4: {
                HomeFeedAdapter adapter = this.presenter;
                // Mode 4 repeats mode 3 step for step.
                String code = "podcast";
                try {
                    JSONArray vipChannels = NewsDatabase.getInstance(adapter.fragment).getVipChannels(1);
                    for (int i = 0; i < vipChannels.length(); i++) {
                        if (vipChannels.getJSONObject(i).getString("code").equals(code)) {
                            ((MainActivity) adapter.fragment).scrollVipPage(i);
                            return;
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 5:
                // Mode 5 and the default both call openArticle with no arguments.
                this.presenter.openArticle();
                return;
            default:
                this.presenter.openArticle();
                return;
        }
    }
}
