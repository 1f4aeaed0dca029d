/*
 * When run, moves the owner's pager and tab strip to one position, passing sortOrder and the
 * "sortBack" tag on to scrollToTab.
 */
package app.news.list;

public final class SortBackRunnable implements Runnable {
    public final int position;
    public final int sortOrder;
    public final ChannelMainFragment owner;

    public SortBackRunnable(ChannelMainFragment owner, int position, int sortOrder) {
        this.owner = owner;
        this.position = position;
        this.sortOrder = sortOrder;
    }

    @Override
    public final void run() {
        try {
            owner.channelViewPager.setCurrentItem(position, true);
            owner.tabAdapter.setSelectedIndex(position);
            owner.scrollToTab(position, sortOrder, "sortBack");
        } catch (Exception ex) {
            // If the tab steps throw, the pager is still moved, so the page shown matches the
            // position.
            ex.printStackTrace();
            owner.channelViewPager.setCurrentItem(position, true);
        }
    }
}
