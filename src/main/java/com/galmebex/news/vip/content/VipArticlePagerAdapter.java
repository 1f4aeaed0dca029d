/*
 * Supplies VipContentFragment pages for the VIP article pager in one of three modes, picked by the
 * constructor: one page loaded from a URL, pages built from a channel list, or pages around one
 * article whose count comes from the activity's articleResults. createPage builds each fragment's
 * arguments from the fields the constructor set. It keeps the primary page's fragment in fragments
 * at key 0, which getPrimaryFragment returns. pageCount caps the count at 3 unless a channel list
 * is present.
 */
package com.galmebex.news.vip.content;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.AppFragmentPagerAdapter;

import com.galmebex.news.content.util.ArticleResult;

import java.util.ArrayList;

import org.json.JSONArray;

public final class VipArticlePagerAdapter extends AppFragmentPagerAdapter {

    public ArticleResult article;
    /**
     * Only key 0 is ever written, and each write replaces the previous primary fragment.
     */
    public final SparseArray<VipContentFragment> fragments;
    /**
     * "first", "last" or anything else; createPage turns it into the position of the page that
     * shows the article. It is not read in URL mode.
     */
    public String pagePosition;
    public final boolean useUrl;
    public int articleId;
    public int clickPosition;
    public int categoryId;
    public int pageCount = 0;
    public boolean showRelated;
    public String url;
    /**
     * Empty unless the channel-list constructor replaces it. Its length decides whether pageCount
     * is capped and whether createPage builds channel pages.
     */
    public JSONArray channelList = new JSONArray();

    /**
     * URL mode: each page's fragment gets info_url, articleID and categoryID.
     */
    public VipArticlePagerAdapter(FragmentManager fm, String url, int articleId, int categoryId) {
        super(fm);
        this.fragments = new SparseArray<>();
        new ArrayList();
        this.pageCount = 1;
        this.url = url;
        this.articleId = articleId;
        this.useUrl = true;
        this.categoryId = categoryId;
    }

    /**
     * Channel-list mode. categoryId arrives as text and is parsed, so non-numeric or null text
     * throws NumberFormatException. An empty list still counts as one page.
     */
    public VipArticlePagerAdapter(FragmentManager fm, VipContentActivity activity, JSONArray jsonArray, int id, int clickPosition, String categoryId, boolean showRelated) {
        super(fm);
        this.fragments = new SparseArray<>();
        new ArrayList();
        this.channelList = jsonArray;
        this.pagePosition = "";
        this.useUrl = false;
        this.articleId = id;
        this.clickPosition = clickPosition;
        this.pageCount = jsonArray.length();
        if (jsonArray.length() == 0) {
            this.pageCount = 1;
        }
        this.categoryId = Integer.valueOf(categoryId);
        this.showRelated = showRelated;
    }

    /**
     * Single-article mode. pageCount is the size of the activity's articleResults, or 0 when that
     * list is null, and it stays 0 when activity is null. articleId stays 0, so createPage takes
     * the article branch rather than the -2 one.
     */
    public VipArticlePagerAdapter(FragmentManager fm, VipContentActivity activity, ArticleResult item, String pagePosition) {
        super(fm);
        this.fragments = new SparseArray<>();
        new ArrayList();
        this.article = item;
        this.pagePosition = pagePosition;
        this.useUrl = false;
        if (activity != null) {
            int size;
            if (activity.articleResults != null) {
                size = activity.articleResults.size();
            } else {
                size = 0;
            }
            this.pageCount = size;
        }
    }

    /**
     * Returns whatever createPage last stored at key 0, or null before any primary page has been
     * created.
     */
    public final VipContentFragment getPrimaryFragment() {
        SparseArray sparseArray = this.fragments;
        if (sparseArray.get(0) != null) {
            return (VipContentFragment) sparseArray.get(0);
        }
        return null;
    }


    @Override
    public final int pageCount() {
        // Without a channel list at most three pages are offered: pageCount 5 gives 3, and 2 gives
        // 2. A channel list gives its full length.
        if (this.channelList.length() <= 0) {
            int count = this.pageCount;
            if (count >= 3) {
                return 3;
            }
            return count;
        }
        return this.pageCount;
    }


    @Override
    public final Parcelable keptState() {
        return null;
    }


    @Override
    public final Fragment createPage(int position) {
        // index is where the article itself sits: 0 for "first", 2 for "last" (1 when there are
        // only two pages), otherwise 1, the middle of three. For example, "last" with pageCount 2
        // gives index 1.
        if (!this.useUrl) {
            int index;
            String str = this.pagePosition;
            int pageCount = this.pageCount;
            if (str.equals("first")) {
                index = 0;
            } else {
                if (str.equals("last")) {
                    int lastIndex = 2;
                    if (pageCount == 2) {
                        lastIndex = 1;
                    }
                    index = lastIndex;
                } else {
                    index = 1;
                }
            }
            SparseArray<VipContentFragment> sparseArray = this.fragments;
            // articleId -2 builds a page_type 0 page carrying clickPosition, but only when
            // showRelated is set. Otherwise control falls through to the final return null.
            if (this.articleId == -2) {
                if (this.showRelated) {
                    VipContentFragment f = new VipContentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("articleID", this.articleId);
                    bundle.putInt("categoryID", this.categoryId);
                    bundle.putString("channel_list", this.channelList.toString());
                    bundle.putInt("page_type", 0);
                    bundle.putInt("position", position);
                    bundle.putInt("clickPosition", this.clickPosition);
                    f.setArguments(bundle);
                    sparseArray.put(0,f);
                    return f;
                }
            } else {
                // With a channel list each position gets its own page_type 1 fragment. These
                // fragments are not stored in fragments, so getPrimaryFragment stays null in this
                // case.
                if (this.channelList.length() > 0) {
                    VipContentFragment f = new VipContentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("articleID", this.articleId);
                    bundle.putString("channel_list", this.channelList.toString());
                    bundle.putInt("page_type", 1);
                    bundle.putInt("position", position);
                    f.setArguments(bundle);
                    return f;
                } else if (position == index) {
                    VipContentFragment f = VipContentFragment.newInstance(0, position, ArticleResult.getJSONObject(this.article));
                    sparseArray.put(0,f);
                    return f;
                } else {
                    return VipContentFragment.newInstance(1, position, null);
                }
            }
        } else {
            // In URL mode every position gets the same page_type 0 URL fragment, and each call
            // replaces the one at key 0.
            SparseArray<VipContentFragment> sparseArray = this.fragments;
            VipContentFragment f = new VipContentFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("articleID", this.articleId);
            bundle.putInt("categoryID", this.categoryId);
            bundle.putString("info_url", this.url);
            bundle.putInt("page_type", 0);
            bundle.putInt("position", position);
            f.setArguments(bundle);
            sparseArray.put(0,f);
            return f;
        }
        return null;
    }
}
