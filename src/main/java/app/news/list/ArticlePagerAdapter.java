/*
 * Supplies ViewPager pages from a JSON array of channel entries, building one list fragment per
 * position. Created fragments go into a position-keyed cache so callers can reach a live page.
 * FragmentStatePagerAdapter calls getItem when a page is needed and destroyItem when one is
 * dropped, and the cache follows those two calls. getItemPosition is how a changed mainType
 * reaches pages already on screen: it rewrites their list type in place instead of having them
 * rebuilt.
 */
package app.news.list;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import app.feed2.HomeFeedAdapter;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * kind 0 pages are ChannelListFragment and kind 1 pages are the VIP list pages
 * (app.feed2.ChannelListFragment). Only the four-argument constructor sets kind 1 and creates the
 * cache.
 */
public final class ArticlePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Channel entries. Each must have fileName, name, code and an integer type, and the array
     * length is the page count.
     */
    public JSONArray items;
    /**
     * Passed to every new fragment, and pushed into existing ones by getItemPosition.
     */
    public int mainType;
    public int subType;
    /**
     * Maps position to the fragment created for that page. The entry is removed in destroyItem() and read by
     * getFragmentAt and getVideoFragmentAt.
     */
    public SparseArray fragmentCache;
    /**
     * Set once by the constructor, so one pager never mixes the two fragment classes.
     */
    public final int kind;

    public ArticlePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        kind = 0;
    }

    public ArticlePagerAdapter(FragmentManager fragmentManager, JSONArray items, int mainType, int subType) {
        super(fragmentManager);
        kind = 1;
        this.items = items;
        this.mainType = mainType;
        fragmentCache = new SparseArray();
        this.subType = subType;
    }

    @Override
    public final int getCount() {
        switch (kind) {
            case 0:
                return items.length();
            default:
                return items.length();
        }
    }

    /**
     * Builds the page from items.getJSONObject(position); for example, position 2 uses the third
     * entry's fileName, name, code and type together with mainType and subType. A missing key or a
     * non-integer type throws JSONException, which is logged, and null is returned with nothing
     * cached.
     */
    @Override
    public final Fragment getItem(int position) {
        ChannelListFragment fragment;
        SparseArray sparseArray;
        app.feed2.ChannelListFragment fragment2;
        String fileName;
        String category;
        String name;
        int mainType;
        int type;
        switch (kind) {
            case 0: {
                fragment = null;
                sparseArray = fragmentCache;
                JSONArray items = this.items;
                try {
                    fileName = items.getJSONObject(position).getString("fileName");
                    name = items.getJSONObject(position).getString("name");
                    category = items.getJSONObject(position).getString("code");
                    type = items.getJSONObject(position).getInt("type");
                    mainType = this.mainType;
                    fragment = ChannelListFragment.newInstance(fileName, name, mainType, category, type, subType);
                    // Only the first fragment for a position is cached. A newer one for that
                    // position is returned but not stored until destroyItem() clears the entry.
                    if (sparseArray.get(position) == null) {
                        sparseArray.put(position, fragment);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return fragment;
            }
            default: {
                fragment2 = null;
                sparseArray = fragmentCache;
                JSONArray items = this.items;
                try {
                    fileName = items.getJSONObject(position).getString("fileName");
                    name = items.getJSONObject(position).getString("name");
                    category = items.getJSONObject(position).getString("code");
                    type = items.getJSONObject(position).getInt("type");
                    mainType = this.mainType;
                    fragment2 = app.feed2.ChannelListFragment.newInstance(fileName, name, mainType, category, type, subType);
                    if (sparseArray.get(position) == null) {
                        sparseArray.put(position, fragment2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return fragment2;
            }
        }
    }

    /**
     * ViewPager calls this for each live page after notifyDataSetChanged. Every path returns
     * POSITION_UNCHANGED, so pages are never rebuilt. Instead the current mainType is written into
     * the fragment's listType and into its adapter, and all rows are rebound so the new value
     * shows.
     */
    @Override
    public final int getItemPosition(Object object) {
        switch (kind) {
            case 0:
                if (object instanceof ChannelListFragment) {
                    ChannelListFragment channelListFragment = (ChannelListFragment) object;
                    int i = this.mainType;
                    channelListFragment.listType = i;
                    ChannelListAdapter channelListAdapter = channelListFragment.adapter;
                    if (channelListAdapter != null) {
                        channelListAdapter.count = i;
                        // The range spans every article, so the whole list redraws without any
                        // change to the item count.
                        channelListAdapter.notifyItemRangeChanged(0, channelListAdapter.articles.length());
                        return POSITION_UNCHANGED;
                    }
                    return POSITION_UNCHANGED;
                }
                return POSITION_UNCHANGED;
            default:
                if (object instanceof app.feed2.ChannelListFragment) {
                    app.feed2.ChannelListFragment feedListFragment = (app.feed2.ChannelListFragment) object;
                    int i2 = this.mainType;
                    feedListFragment.listType = i2;
                    HomeFeedAdapter homeFeedAdapter = feedListFragment.adapter;
                    // A fragment whose adapter is still null only gets listType; there are no rows
                    // to refresh yet.
                    if (homeFeedAdapter != null) {
                        homeFeedAdapter.cardSpacing = i2;
                        homeFeedAdapter.notifyItemRangeChanged(0, homeFeedAdapter.items.length());
                        return POSITION_UNCHANGED;
                    }
                    return POSITION_UNCHANGED;
                }
                return POSITION_UNCHANGED;
        }
    }

    /**
     * Dropping the entry makes the getters return null for this position until getItem() runs for it
     * again.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        switch (kind) {
            case 0:
                // The superclass removes the fragment first. Clearing the cache entry afterwards
                // lets the next getItem for this position store its new fragment.
                super.destroyItem(container, position, object);
                fragmentCache.remove(position);
                return;
            default:
                super.destroyItem(container, position, object);
                fragmentCache.remove(position);
                return;
        }
    }

    /**
     * Returns the cached page for position i cast to ChannelListFragment, or null when nothing is
     * cached there.
     */
    public ChannelListFragment getFragmentAt(int i) {
        if (fragmentCache.get(i) != null) {
            return (ChannelListFragment) fragmentCache.get(i);
        }
        return null;
    }

    /**
     * Same lookup as getFragmentAt, but casts the cached page to app.feed2.ChannelListFragment.
     */
    public app.feed2.ChannelListFragment getVideoFragmentAt(int i) {
        if (fragmentCache.get(i) != null) {
            return (app.feed2.ChannelListFragment) fragmentCache.get(i);
        }
        return null;
    }
}
