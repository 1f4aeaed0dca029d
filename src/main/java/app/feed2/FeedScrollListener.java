/*
 * Scroll listener for a channel list whose behavior depends on kind. Kind 0 records, once per
 * channel code, that the list has reached its bottom by storing "true" in the fragment's params
 * map. Any other kind reports the first vertical scroll made while NewsGlobals.isFirstLaunch is
 * set to MainActivity as down or up, then clears the flag.
 */
package app.feed2;

import androidx.recyclerview.widget.RecyclerView;

import com.galmebex.news.MainActivity;

import app.news.util.NewsGlobals;

public final class FeedScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final ChannelListFragment fragment;

    public FeedScrollListener(ChannelListFragment fragment, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int  j) {
        switch (kind) {
            case 0:
                if (!fragment.isAdded()) {
                    return;
                }

                // remember that this channel's list has been scrolled to the bottom
                if (recyclerView.canScrollVertically(-1) &&
                        recyclerView.computeVerticalScrollExtent() +
                        recyclerView.computeVerticalScrollOffset() >=
                        recyclerView.computeVerticalScrollRange() &&
                        fragment.params.get(fragment.channelCode) == null) {
                    // Example: range 3000, extent 1000 and offset 2000 give 3000 >= 3000, so the
                    // mark is stored. canScrollVertically(-1) keeps a list that never scrolled
                    // from being marked, and the null check keeps the first mark.
                    fragment.params.put(fragment.channelCode, "true");
                }
                return;
            default:
                ChannelListFragment fragment1 = fragment;

                if (j > 0 && NewsGlobals.isFirstLaunch) {
                    ScrollCallback homeFragment = fragment1.listener;
                    // With no listener the flag stays set, so a later scroll can still report.
                    if (homeFragment != null) {
                        ((MainActivity) homeFragment).onScrollDown(j);
                        NewsGlobals.isFirstLaunch = false;
                    }
                }

                if (j < 0 && NewsGlobals.isFirstLaunch) {
                    ScrollCallback homeFragment = fragment1.listener;
                    if (homeFragment != null) {
                        ((MainActivity) homeFragment).onScrollUp(j);
                        NewsGlobals.isFirstLaunch = false;
                    }
                }
                return;
        }
    }
}
