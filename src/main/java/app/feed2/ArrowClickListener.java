/*
 * Steps the pager held in a ChannelPagerHolder one page forward or back when an arrow is tapped,
 * but only once the feed adapter has a page adapter to show.
 */
package app.feed2;

import android.view.View;

import app.news.video.ChannelPagerHolder;

/**
 * Handles clicks on the arrows of the pager: mode 0 moves to the next page,
 * any other mode to the previous one.
 */
public final class ArrowClickListener implements View.OnClickListener {

        public final int mode;
        public final HomeFeedAdapter channelAdapter;
        public final ChannelPagerHolder viewHolder;

        public ArrowClickListener(HomeFeedAdapter channelAdapter, ChannelPagerHolder viewHolder, int mode) {
            this.mode = mode;
            this.channelAdapter = channelAdapter;
            this.viewHolder = viewHolder;
        }

        @Override
        public final void onClick(View view) {
            // ViewPager clamps the target index into its page range, so tapping past the first or
            // last page leaves the pager where it is.
            switch (this.mode) {
                case 0:
                    if(this.channelAdapter.pageSlideAdapter!=null) {
                        this.viewHolder.pager.setCurrentItem(this.viewHolder.pager.getCurrentItem() + 1);
                    }
                    break;
                default:
                    if(this.channelAdapter.pageSlideAdapter!=null) {
                        this.viewHolder.pager.setCurrentItem(this.viewHolder.pager.getCurrentItem() - 1);
                    }
                    break;
            }

        }
    }
