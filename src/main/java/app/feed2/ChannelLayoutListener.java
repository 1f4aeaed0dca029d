/*
 * Finishes pager setup once the pager has been laid out. It installs the feed adapter's page
 * adapter and shows the pager for orientation locks 1 and 2. Outside portrait it also sets the
 * adapter, switches the pager to wrap its content and schedules an IamTaskRunner 400 ms later.
 */
package app.feed2;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import app.holder.AdapterHolder;
import app.news.util.NewsGlobals;
import app.news.video.ChannelPagerHolder;
import app.push.IamTaskRunner;
import com.galmebex.news.vip.channel.adpter.WrapContentViewPager;

/**
 * Updates the pager's adapter and wrap-content state after its first global layout pass
 * for {@link ChannelPagerHolder}.
 *
 * @see ViewTreeObserver.OnGlobalLayoutListener
 */
public final class ChannelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {


        public final AdapterHolder adapterHolder;
        public final ChannelPagerHolder pagerHolder;


        public ChannelLayoutListener(AdapterHolder adapterHolder, ChannelPagerHolder channelPagerHolder) {
            this.adapterHolder = adapterHolder;
            this.pagerHolder = channelPagerHolder;
        }


        @Override
        public final void onGlobalLayout() {
            final ChannelPagerHolder cPHolder = this.pagerHolder;
            final int height = cPHolder.pager.getHeight();
            // Removed first so the setup runs on one layout pass only, even though setAdapter and
            // requestLayout below trigger further passes.
            cPHolder.pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            final int orientationLock = NewsGlobals.orientationLock;
            final AdapterHolder aHolder = this.adapterHolder;
            if (orientationLock != 2) {
                if (orientationLock == 1) {
                    cPHolder.pager.setAdapter(((HomeFeedAdapter) aHolder.adapter).pageSlideAdapter);
                    cPHolder.pager.setVisibility(View.VISIBLE);
                }
            } else {
                cPHolder.pager.setAdapter(((HomeFeedAdapter) aHolder.adapter).pageSlideAdapter);
                cPHolder.pager.setVisibility(View.VISIBLE);
            }
            if (!((HomeFeedAdapter) aHolder.adapter).isPortrait(((HomeFeedAdapter) aHolder.adapter).fragment)) {
                cPHolder.pager.setAdapter(((HomeFeedAdapter) aHolder.adapter).pageSlideAdapter);
                WrapContentViewPager pager = cPHolder.pager;
                // wrapContent plus requestLayout makes the pager measure again to fit its content;
                // the delayed runner in mode 15 receives this listener and the holder after that
                // layout has had time to run.
                pager.wrapContent = Boolean.TRUE;
                pager.requestLayout();
                new Handler().postDelayed(new IamTaskRunner(15,this,cPHolder), 400);
            }
        }

    }
