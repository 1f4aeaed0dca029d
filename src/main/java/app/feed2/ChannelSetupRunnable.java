package app.feed2;

import app.holder.AdapterHolder;
import app.news.video.ChannelPagerHolder;

/**
 * Attaches the feed adapter's page adapter to the pager. Mode 0 sets it directly;
 * any other mode sets it only when not in portrait and then waits for the pager's layout.
 */
public final class ChannelSetupRunnable implements Runnable {
        public final int mode;
        public final AdapterHolder adapterHolder;
        public final ChannelPagerHolder pagerHolder;

        public ChannelSetupRunnable(AdapterHolder adapterHolder, ChannelPagerHolder channelPagerHolder, int mode) {
            this.mode = mode;
            this.adapterHolder = adapterHolder;
            this.pagerHolder = channelPagerHolder;
        }

        @Override
        public final void run() {
            // The adapter held by adapterHolder must be a HomeFeedAdapter, or the casts below
            // throw.
            final AdapterHolder aHolder = this.adapterHolder;
            final ChannelPagerHolder cp = this.pagerHolder;
            switch (mode) {
                case 0:
                    // Mode 0 sets the adapter without checking orientation or waiting for layout.
                    cp.pager.setAdapter(((HomeFeedAdapter) aHolder.adapter).pageSlideAdapter);
                    return;
                default:
                    // Outside portrait, the adapter is set now. The layout listener may set it
                    // again once the pager is laid out.
                    if (!((HomeFeedAdapter) aHolder.adapter).isPortrait(((HomeFeedAdapter) aHolder.adapter).fragment)) {
                        cp.pager.setAdapter(((HomeFeedAdapter) aHolder.adapter).pageSlideAdapter);
                    }
                    cp.pager.getViewTreeObserver().addOnGlobalLayoutListener(new ChannelLayoutListener(aHolder, cp));
                    return;
            }
        }

    }
