/*
 * Turns a finished swipe in a pager of up to three pages into a move to the previous or next item
 * of the screen's list. onPageSelected records the page the user landed on. When scrolling goes
 * idle, onPageScrollStateChanged compares that page with where the current item sits and calls the
 * screen's switch method with "left" or "right". mode picks the screen and its list:
 * ContentVideoActivity items, VipContentActivity articleResults, or ContentFragment articleList.
 * Every mode also clears the shared NewsGlobals.isTrialActive flag at idle.
 */
package com.galmebex.news.content_video;

import androidx.viewpager.widget.ViewPager;

import app.main.listeners.BaseActivity;
import app.news.util.NewsGlobals;

import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.news.vip.content.VipContentActivity;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * 0 selects ContentVideoActivity, 1 VipContentActivity, and any other value ContentFragment;
     * target must be of that type or the cast throws ClassCastException.
     */
    public final int mode;

    public final BaseActivity target;

    // Last page index reported by onPageSelected
    public int selectedPosition;

    public PageChangeListener(BaseActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
        switch (this.mode) {
            case 0:
                ContentVideoActivity contentVideoActivity = (ContentVideoActivity) this.target;
                // This runs on every scroll state change, not just at idle, so the cached page
                // stores its sub category on each drag, settle and stop. It is skipped while the
                // adapter or its cached page is absent.
                if (contentVideoActivity.pagerAdapter != null && contentVideoActivity.pagerAdapter.getCachedFragment() != null) {
                    contentVideoActivity.pagerAdapter.getCachedFragment().storeSubCategory();
                }
                // 0 is ViewPager.SCROLL_STATE_IDLE, so a switch happens only after the swipe has
                // settled.
                if (state == 0) {
                    // A set trial flag is consumed on the first idle: it is cleared and the
                    // expanded controls are hidden (8 is View.GONE).
                    if (NewsGlobals.isTrialActive) {
                        NewsGlobals.isTrialActive = false;
                        contentVideoActivity.expandedControls.setVisibility(8);
                    }
                    try {
                        // The pages follow VideoPagerAdapter's layout. The current item is on page
                        // 0 when it is first, on page 2 when it is last of three or more, and on
                        // page 1 when it is last of two or in the middle. Landing on a lower page
                        // means "left", a higher page "right". A one-item list takes the first
                        // branch and has one page, so it never switches.
                        int currentIndex = contentVideoActivity.currentIndex;
                        if (currentIndex == 0) {
                            if (this.selectedPosition == 1) {
                                contentVideoActivity.switchVideo("right");
                                return;
                            }
                            return;
                        } else if (currentIndex == contentVideoActivity.items.size() - 1) {
                            // Example: five items with currentIndex 4 put the item on page 2, so
                            // landing on page 1 switches left. With two items the item is on page
                            // 1, and the next branch switches left on page 0.
                            if (this.selectedPosition == 1 && contentVideoActivity.items.size() != 2) {
                                contentVideoActivity.switchVideo("left");
                                return;
                            } else if (this.selectedPosition != 0 || contentVideoActivity.items.size() != 2) {
                                return;
                            } else {
                                contentVideoActivity.switchVideo("left");
                                return;
                            }
                        } else if (this.selectedPosition == 0) {
                            contentVideoActivity.switchVideo("left");
                            return;
                        } else if (2 != this.selectedPosition) {
                            return;
                        } else {
                            contentVideoActivity.switchVideo("right");
                            return;
                        }
                    } catch (Exception e) {
                        // An exception from the lookup or the switch is only logged, and the
                        // method returns.
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                VipContentActivity vipContentActivity = (VipContentActivity) this.target;
                // Same rule as mode 0, using articleResults and switchArticle. No sub category is
                // stored, and the trial flag is handled inside the try.
                if (state != 0) {
                    return;
                }
                try {
                    if (NewsGlobals.isTrialActive) {
                        NewsGlobals.isTrialActive = false;
                        vipContentActivity.mediaControlExpanded.setVisibility(8);
                    }
                    int currentIndex = vipContentActivity.currentIndex;
                    if (currentIndex == 0) {
                        if (this.selectedPosition == 1) {
                            vipContentActivity.switchArticle("right");
                            return;
                        }
                        return;
                    } else if (currentIndex == vipContentActivity.articleResults.size() - 1) {
                        if (this.selectedPosition == 1 && vipContentActivity.articleResults.size() != 2) {
                            vipContentActivity.switchArticle("left");
                            return;
                        } else if (this.selectedPosition != 0 || vipContentActivity.articleResults.size() != 2) {
                            return;
                        } else {
                            vipContentActivity.switchArticle("left");
                            return;
                        }
                    } else if (this.selectedPosition == 0) {
                        vipContentActivity.switchArticle("left");
                        return;
                    } else if (2 != this.selectedPosition) {
                        return;
                    } else {
                        vipContentActivity.switchArticle("right");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // Same rule again with articleList; the trial flag is cleared before the try, as
                // in mode 0.
                ContentFragment contentFragment = (ContentFragment) this.target;
                if (state != 0) {
                    return;
                }
                if (NewsGlobals.isTrialActive) {
                    NewsGlobals.isTrialActive = false;
                    contentFragment.mediaControlExpanded.setVisibility(8);
                }
                try {
                    int currentIndex = contentFragment.currentIndex;
                    if (currentIndex == 0) {
                        if (this.selectedPosition == 1) {
                            contentFragment.switchArticle("right");
                            return;
                        }
                        return;
                    } else if (currentIndex == contentFragment.articleList.size() - 1) {
                        if (this.selectedPosition == 1 && contentFragment.articleList.size() != 2) {
                            contentFragment.switchArticle("left");
                            return;
                        } else if (this.selectedPosition != 0 || contentFragment.articleList.size() != 2) {
                            return;
                        } else {
                            contentFragment.switchArticle("left");
                            return;
                        }
                    } else if (this.selectedPosition == 0) {
                        contentFragment.switchArticle("left");
                        return;
                    } else if (2 != this.selectedPosition) {
                        return;
                    } else {
                        contentFragment.switchArticle("right");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // No mode uses the scroll offsets.
        int mode = this.mode;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        // Every mode only records the page here; onPageScrollStateChanged reads it when the pager
        // goes idle.
        switch (this.mode) {
            case 0:
                this.selectedPosition = position;
                return;
            case 1:
                this.selectedPosition = position;
                return;
            default:
                this.selectedPosition = position;
                return;
        }
    }
}
