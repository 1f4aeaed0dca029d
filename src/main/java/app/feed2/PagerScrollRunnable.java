/*
 * Moves a channel fragment's pager to a given page when run. Mode 0 jumps straight to the page and
 * scrolls the tab list to it. Other modes animate the pager, mark the tab selected and call
 * scrollToChannel with "sortBack".
 */
package app.feed2;

import androidx.viewpager.widget.ViewPager;

public final class PagerScrollRunnable implements Runnable {
    // Selects whether to jump directly or to animate and re-select the tab.
    public final int mode;
    public final ChannelFragment host;
    public final int position;

    public PagerScrollRunnable(ChannelFragment channelFragment, int position, int mode) {
        this.mode = mode;
        this.host = channelFragment;
        this.position = position;
    }

    @Override
    public final void run() {
        ChannelFragment channelFragment;
        int i;
        switch (this.mode) {
            case 0:
                channelFragment = this.host;
                i = this.position;
                channelFragment.viewPager.setCurrentItem(i);
                // Scrolls the tab list so the tab with the same index as the page is brought into
                // view.
                channelFragment.tabsRecyclerView.scrollToPosition(i);
                return;
            default:
                channelFragment = this.host;
                i = this.position;
                try {
                    channelFragment.viewPager.setCurrentItem(i, true);
                    channelFragment.tabAdapter.setSelected(i);
                    channelFragment.scrollToChannel(i, 0, "sortBack");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    channelFragment.viewPager.setCurrentItem(i, true);
                    return;
                }
        }
    }
}
