/*
 * Handles clicks on an article's action views in the home feed, with the behavior picked by the
 * mode given at construction. Modes 0, 2, 4 and 5 toggle whether the article is saved, and send
 * logged-out users to member login instead. Modes 1 and 3 open the article from the main
 * recommendation list with a third argument of 0 or 1, and any other mode opens it from the extra
 * list. Each listener is bound to one adapter and one article object, and the clicked view's
 * selected state tracks the saved state.
 */
package app.feed2;

import android.view.View;

import com.galmebex.news.MainActivity;

import app.news.util.NewsGlobals;

import org.json.JSONException;
import org.json.JSONObject;

public final class ArticleActionClickListener implements View.OnClickListener {
    // Selects which action this listener performs for the bound article.
    public final int mode;
    /**
     * Adapter that saves and opens articles; its fragment is cast to MainActivity for the login
     * redirect, so it must be one.
     */
    public final HomeFeedAdapter presenter;
    /**
     * Article JSON; the open modes read info.memberOnly and info.articleId from it.
     */
    public final JSONObject item;

    public ArticleActionClickListener(HomeFeedAdapter presenter, JSONObject object, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.item = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // When logged out, no save is attempted and the host activity opens member login
                // instead.
                if (NewsGlobals.isLoggedIn) {
                    // A selected view means the article is saved, so removal is tried; the view is
                    // deselected only when saveOrRemoveArticle returns true and stays selected
                    // when it returns false.
                    if (view.isSelected()) {
                        view.setSelected(!this.presenter.saveOrRemoveArticle(this.item, false));
                    } else {
                        // An unselected view means the article is not saved, so saving is tried;
                        // the view becomes selected only if the call returns true.
                        view.setSelected(this.presenter.saveOrRemoveArticle(this.item, true));
                    }
                    return;
                }
                ((MainActivity) this.presenter.fragment).openMemberLogin();
                return;
            case 1: {
                HomeFeedAdapter adapter = this.presenter;
                JSONObject article = this.item;
                try {
                    // articleId is read as an int and passed as its decimal string. A missing
                    // info, memberOnly or articleId throws JSONException, which ends the click
                    // without opening anything.
                    adapter.openArticleWithTts(article.getJSONObject("info").getInt("memberOnly"), String.valueOf(article.getJSONObject("info").getInt("articleId")), 0, adapter.mainRecommendItems, "");
                    return;
                } catch (JSONException e) {
                    e.toString();
                    return;
                }
            }
            case 2:
                if (NewsGlobals.isLoggedIn) {
                    if (view.isSelected()) {
                        view.setSelected(!this.presenter.saveOrRemoveArticle(this.item, false));
                    } else {
                        view.setSelected(this.presenter.saveOrRemoveArticle(this.item, true));
                    }
                    return;
                }
                ((MainActivity) this.presenter.fragment).openMemberLogin();
                return;
            case 3: {
                HomeFeedAdapter adapter = this.presenter;
                JSONObject article = this.item;
                try {
                    // Same as mode 1 except that it passes 1 as the third argument.
                    adapter.openArticleWithTts(article.getJSONObject("info").getInt("memberOnly"), String.valueOf(article.getJSONObject("info").getInt("articleId")), 1, adapter.mainRecommendItems, "");
                    return;
                } catch (JSONException e) {
                    e.toString();
                    return;
                }
            }
            case 4:
                if (NewsGlobals.isLoggedIn) {
                    if (view.isSelected()) {
                        view.setSelected(!this.presenter.saveOrRemoveArticle(this.item, false));
                    } else {
                        view.setSelected(this.presenter.saveOrRemoveArticle(this.item, true));
                    }
                    return;
                }
                ((MainActivity) this.presenter.fragment).openMemberLogin();
                return;
            case 5:
                // Unlike modes 0, 2 and 4, this catches any exception, including a failed
                // MainActivity cast, and ends the click silently.
                try {
                    if (NewsGlobals.isLoggedIn) {
                        if (view.isSelected()) {
                            view.setSelected(!this.presenter.saveOrRemoveArticle(this.item, false));
                        } else {
                            view.setSelected(this.presenter.saveOrRemoveArticle(this.item, true));
                        }
                        return;
                    }
                    ((MainActivity) this.presenter.fragment).openMemberLogin();
                    return;
                } catch (Exception e) {
                    return;
                }
            default: {
                HomeFeedAdapter adapter = this.presenter;
                JSONObject article = this.item;
                try {
                    // Any unlisted mode opens the article from extraArray rather than
                    // mainRecommendItems.
                    adapter.openArticleWithTts(article.getJSONObject("info").getInt("memberOnly"), String.valueOf(article.getJSONObject("info").getInt("articleId")), 0, adapter.extraArray, "");
                    return;
                } catch (JSONException e) {
                    return;
                }
            }
        }
    }
}
