/*
 * Toggles the saved state of the article on the pager's primary page when the heart button is
 * clicked. The collection manager, keyed by the article ID as a string, decides whether this is a
 * save or a remove. The button's selected state is set to match. A save also stores the article's
 * JSON tagged with udnMobileType news and reads article fields, choosing the path by channel.
 * Unlike the overflow menu's save item, there is no login check and no remote collection call.
 */
package app.content.ui;

import app.util.AppHelpers;

import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content_v2.ContentFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class FavoriteClickListener implements android.view.View.OnClickListener {
  public final ContentFragment fragment;

  public FavoriteClickListener(ContentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(android.view.View view) {
    ContentFragment f = fragment;
    // Nothing happens unless there is a primary page. The save is tracked there before the
    // article's state is known.
    if (f.pagerAdapter != null && f.pagerAdapter.getPrimaryFragment() != null) {
      f.pagerAdapter.getPrimaryFragment().trackSaveArticle();
      ArticleResult a = f.pagerAdapter.getPrimaryFragment().article;
      if (a != null && a.getInfo() != null) {
        // The article ID is checked once for each branch. With a null collectManager neither
        // branch runs, and the button state is left unchanged.
        if (f.collectManager != null && f.collectManager.isCollected(String.valueOf(a.getInfo().getArticleId()))) {
          f.loveButton.setSelected(false);
          f.collectManager.removeCollection(String.valueOf(a.getInfo().getArticleId()));
        } else if (f.collectManager != null && !f.collectManager.isCollected(String.valueOf(a.getInfo().getArticleId()))) {
          // The button is marked selected before the JSON is built, so it stays selected even if
          // building the stored copy fails and nothing is saved.
          f.loveButton.setSelected(true);
          try {
            JSONObject jsonObject = new JSONObject(ArticleResult.getJSONObject(a));
            jsonObject.put("udnMobileType", "news");
            f.collectManager.saveCollection(String.valueOf(a.getInfo().getArticleId()), f.udnMobileType, jsonObject.toString());
          } catch (JSONException ex) {
            ex.printStackTrace();
          }
          // The search channel is checked before pushNews, so a pushed search article takes the
          // search path.
          if (f.channelCode.equals("search")) {
            ((UdnNewsApplication) f.getApplication()).getSettings();
            AppHelpers.readArticleFields(ArticleResult.getJSONObject(a));
          } else if (f.pushNews) {
            ((UdnNewsApplication) f.getApplication()).getSettings();
            AppHelpers.readArticleFieldsLite(ArticleResult.getJSONObject(a));
          } else {
            ((UdnNewsApplication) f.getApplication()).getSettings();
            AppHelpers.readCategoryNames(ArticleResult.getJSONObject(a));
          }
        }
      }
    }
  }
}
