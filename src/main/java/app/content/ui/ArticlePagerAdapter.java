/*
 * Supplies at most three ArticleFragment pages to a pager, in one of two modes. In list mode the
 * page count comes from the host's article list, and the position string picks which index gets
 * the full current article as JSON; the other indexes get type 1 pages with no article data. In
 * info mode there is a single type 2 page built from an info URL and an article id. In both modes
 * the page showing the current article is stored under key 0 in fragments, which is what
 * getPrimaryFragment hands to click listeners.
 */
package app.content.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.AppFragmentPagerAdapter;

import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content_v2.ContentFragment;

import org.json.JSONObject;

import java.util.ArrayList;

public final class ArticlePagerAdapter extends AppFragmentPagerAdapter {
    public ArticleResult article;
    public int articleId;
    /**
     * Raw number of articles in the host list; pageCount caps it at three.
     */
    public int count;
    public final boolean infoMode;
    public String infoUrl;
    /**
     * Only key 0 is ever written: the current-article page. Each createPage call for that page
     * replaces the entry.
     */
    public final SparseArray<ArticleFragment> fragments;
    /**
     * Compared against "first" and "last" in createPage; any other value places the current
     * article in the middle.
     */
    public String position;

    public ArticlePagerAdapter(FragmentManager fragmentManager, ContentFragment fragment, ArticleResult article, String position) {
        super(fragmentManager);
        this.count = 0;
        this.article = article;
        this.fragments = new SparseArray<>();
        this.position = position;
        this.infoMode = false;
        if (fragment != null) {
            ArrayList articleList = fragment.articleList;
            // A null host or a null list leaves the count at 0, so the pager shows no pages.
            this.count = articleList != null ? articleList.size() : 0;
        }
    }

    public ArticlePagerAdapter(FragmentManager fragmentManager, String infoUrl, int articleId) {
        super(fragmentManager);
        this.count = 0;
        this.infoUrl = infoUrl;
        this.articleId = articleId;
        this.infoMode = true;
        this.fragments = new SparseArray<>();
        // Info mode always has exactly one page.
        this.count = 1;
    }

    @Override
    public final int pageCount() {
        int count = this.count;
        // Example: 10 articles give 3 pages, 2 articles give 2, none gives 0.
        if (count >= 3) {
            return 3;
        }
        return count;
    }

    @Override
    public final Parcelable keptState() {
        return null;
    }

    @Override
    public final Fragment createPage(int index) {
        if (!this.infoMode) {
            String pos = this.position;
            int targetIndex;
            // Worked cases: "first" gives index 0; "last" with count 2 gives 1, since only two
            // pages exist; "last" with count 3 or more gives 2; any other value gives 1.
            if (pos.equals("first")) {
                targetIndex = 0;
            } else {
                targetIndex = !pos.equals("last") || this.count == 2 ? 1 : 2;
            }

            if (index == targetIndex) {
                String json = ArticleResult.getJSONObject(this.article);
                ArticleFragment articleFragment = ArticleFragment.newInstance(0, index, json);
                fragments.put(0, articleFragment);
                return articleFragment;
            }

            // Pages at other indexes get type 1 with null JSON and are not recorded in fragments.
            ArticleFragment articleFragment = ArticleFragment.newInstance(1, index, null);
            return articleFragment;
        }

        ArticleFragment articleFragment = new ArticleFragment();
        Bundle data = new Bundle();
        data.putInt("articleID", articleId);
        data.putString("info_url", this.infoUrl);
        data.putInt("page_type", 2);
        data.putInt("position", index);
        articleFragment.setArguments(data);
        // Registered under key 0 so getPrimaryFragment finds the single info page.
        fragments.put(0, articleFragment);
        return articleFragment;
    }

    /**
     * Null until createPage has created the current-article page.
     */
    public final ArticleFragment getPrimaryFragment() {
        return fragments.get(0) != null ? fragments.get(0) : null;
    }
}
