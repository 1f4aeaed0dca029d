/*
 * Keeps the pager's indicators in step with the selected page: the matching dot is fully opaque
 * and the others drop to 30 % alpha, and the two arrows change brightness at the first and last
 * page. Scroll and scroll-state callbacks are left empty.
 */
package app.feed2;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.news.video.ChannelPagerHolder;

public final class ChannelPageListener implements ViewPager.OnPageChangeListener {
    public final HomeFeedAdapter channelAdapter;
    public final ChannelPagerHolder viewHolder;

    public ChannelPageListener(HomeFeedAdapter channelAdapter, ChannelPagerHolder viewHolder) {

        this.channelAdapter = channelAdapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    @Override
    public void onPageSelected(int position) {
        // Dots are matched to pages by child index, so the dot layout needs one child per page, in
        // order.
        for (int i = 0; i < this.viewHolder.dotsLayout.getChildCount(); ++i) {
            View dotImg = this.viewHolder.dotsLayout.getChildAt(i);
            if (i == position) {
                dotImg.setAlpha(1.0F);
            } else {
                dotImg.setAlpha(0.3F);
            }
        }

        // The arrows use integer alpha from 0 to 255. On page 0 the left arrow is 255 and the
        // right 150; on the last page (choiceArray length minus 1) it is the reverse; in between
        // both are 255. With a single page, page 0 takes the first branch.
        if (this.viewHolder.pager.getCurrentItem() == 0) {
            this.viewHolder.leftArrow.setAlpha(255);
            this.viewHolder.rightArrow.setAlpha(150);
        } else if (this.viewHolder.pager.getCurrentItem() == this.channelAdapter.choiceArray.length() - 1) {
            this.viewHolder.leftArrow.setAlpha(150);
            this.viewHolder.rightArrow.setAlpha(255);
        } else {
            this.viewHolder.leftArrow.setAlpha(255);
            this.viewHolder.rightArrow.setAlpha(255);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
