/*
 * Serves four screens through one ViewPager listener: kind picks the behavior and target holds the
 * screen object it acts on. Kind 0 drives the news channel pager in ChannelMainFragment, 1 drives
 * VipContentActivity, 2 drives the VIP ChannelFragment, and any other value drives the page dots
 * of InstructionDialog. Only page selection does work. For both channel kinds, selection rewrites
 * the shared channel name and code in NewsGlobals, logs a screen view and closes the announcement
 * popup. In layout type 1 it can also slide the header views down by 140dp.
 */
package app.news.list;

import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.app.PostedTask;
import androidx.viewpager.widget.ViewPager;

import app.analytics.AnalyticsTracker;
import app.analytics.AppSection;
import app.analytics.CateEventAppNews;
import app.analytics.EventAction;
import app.analytics.EventCategory;
import app.analytics.HomeOption;
import app.analytics.NewsChannelIndex;
import app.analytics.BehindTheScenesOption;
import app.analytics.VideoEventAppNews;
import app.analytics.VipChannelIndex;
import app.analytics.VipHomePage;
import app.feed2.ActivityReference3;
import app.feed2.ChannelFragment;
import app.feed2.FragmentAnimatorListener;
import app.instruction.InstructionDialog;
import app.news.util.NewsGlobals;

import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.news.vip.content.VipContentActivity;

import org.json.JSONException;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Kind picks the branch in every callback and also fixes how target is cast in onPageSelected.
     * A kind paired with the wrong target type throws ClassCastException on the first selection.
     */
    public final int kind;
    public final Object target;

    public PageChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageScrolled(int param1, float param2, int param3) {
        switch (this.kind) {
            case 0:
                onScrolledLeft(param2, param1, param3);

                break;
            case 1:
                onScrolledRight(param2, param1, param3);

                break;
            case 2:
                onScrollStarted(param2, param1, param3);

                break;
            default:
                onScrollEnded(param2, param1, param3);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int param1) {
        switch (this.kind) {
            case 0:
                onStateFixed(param1);

                break;
            case 1:
                onStateIdle(param1);

                break;
            case 2:
                onStateDragging(param1);

                break;
            default:
                onStateSettling(param1);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.kind) {
            case 0: {
                ChannelMainFragment fragment = (ChannelMainFragment) target;
                MainActivity mainActivity = (MainActivity) fragment.activity;
                // channelChanged is set before refreshToolbar(true) runs, so the refresh already
                // sees it.
                mainActivity.channelChanged = true;
                mainActivity.refreshToolbar(true);
                try {
                    // skipChannelTracking suppresses the channel-selected call and the screen-name
                    // update for one selection. It is cleared right after either way, so only that
                    // one selection is skipped.
                    if (!NewsGlobals.skipChannelTracking) {
                        ((MainActivity) fragment.activity).onChannelSelected(
                                NewsGlobals.newsChannels.getJSONObject(position).getString("name"));
                        // The screen name is built from channelName as it stands before the
                        // assignments below overwrite it.
                        NewsGlobals.currentScreenName = AnalyticsTracker.getPageUrl(
                                new NewsChannelIndex(NewsGlobals.channelName));
                    }
                    NewsGlobals.skipChannelTracking = false;
                    // Name and code come from the JSON entry at the selected position. An index
                    // past the array, or a missing key, throws and jumps to the catch, which skips
                    // event logging and reloads. The popup and header steps after the catch still
                    // run.
                    NewsGlobals.channelName = NewsGlobals.newsChannels.getJSONObject(position).getString("name");
                    NewsGlobals.channelCode = NewsGlobals.newsChannels.getJSONObject(position).getString("code");
                    AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                    // The event category follows the code: focus logs a home event with
                    // HomeOption, video logs a video event, and any other code logs a category
                    // event carrying the code and name.
                    if (NewsGlobals.channelCode.equals("focus")) {
                        tracker.trackBasicEvent(fragment.activity, EventAction.screen_view, EventCategory.home_event,
                                new NewsChannelIndex(NewsGlobals.channelName), AppSection.app_news,
                                HomeOption.INSTANCE);
                        ArticlePagerAdapter adapter = fragment.pagerAdapter;
                        if (adapter != null) {
                            // The focus page reloads each time it is selected. requireContext
                            // throws when the page is not attached to a context; that exception is
                            // caught, so loadData is then skipped.
                            ChannelListFragment page = adapter.getFragmentAt(position);
                            if (page != null) {
                                try {
                                    if (NewsGlobals.channelCode.equals("focus")) {
                                        page.requireContext();
                                        page.loadData();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (NewsGlobals.channelCode.equals("video")) {
                        tracker.trackBasicEvent(fragment.activity, EventAction.screen_view, EventCategory.video_event,
                                new NewsChannelIndex(NewsGlobals.channelName), AppSection.app_news,
                                new VideoEventAppNews(NewsGlobals.channelCode, NewsGlobals.channelName));
                    } else {
                        tracker.trackBasicEvent(fragment.activity, EventAction.screen_view, EventCategory.cate_event,
                                new NewsChannelIndex(NewsGlobals.channelName), AppSection.app_news,
                                new CateEventAppNews(NewsGlobals.channelCode, NewsGlobals.channelName));
                    }
                    // The collection page, like the focus page, loads again when selected: articles
                    // collected or removed elsewhere show at once.
                    if (NewsGlobals.channelCode.equals("collection") && fragment.pagerAdapter != null
                            && fragment.pagerAdapter.getFragmentAt(position) != null) {
                        fragment.pagerAdapter.getFragmentAt(position).loadData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If NewsGlobals says the announcement popup is showing, selecting a page hides
                // it, stops its animation and clears the flag.
                if (fragment.activity instanceof MainActivity) {
                    MainActivity activity = (MainActivity) fragment.activity;
                    if (NewsGlobals.popupShowing) {
                        activity.announceLayout.setVisibility(View.GONE);
                        activity.announceLayout.clearAnimation();
                        NewsGlobals.popupShowing = false;
                    }
                }
                // The steps that touch views run only while the fragment is added.
                if (fragment.isAdded()) {
                    fragment.scrollToTab(position, 0, "");
                    fragment.tabIndex = position;
                    // The header slide needs layout type 1 and loading false, meaning the app bar
                    // is off its expanded position according to AppBarOffsetListener.
                    if (!fragment.loading && fragment.layoutType == 1) {
                        // A PostedTask with code 8 runs 250 ms later whether or not the slide
                        // below happens.
                        new Handler().postDelayed(new PostedTask(this, 8), 250L);
                        // 140dp converted to pixels, for example 420 px at density 3.0; for any
                        // positive density the result is above zero.
                        int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140.0F,
                                fragment.getResources().getDisplayMetrics());
                        if (!fragment.cached && !fragment.searchActive) {
                            boolean shown = fragment.pendingScroll;
                            // Because offset is positive, this test reduces to pendingScroll being
                            // false: the slide runs only then, and only when neither cached nor
                            // searchActive is set.
                            if (shown && offset <= 0 || !shown && offset > 0) {
                                ViewPropertyAnimator animator = fragment.coverLayout.animate();
                                float distance = offset;
                                // All four views move down by the same distance over 550 ms. Only
                                // the pager animation carries a FragmentAnimatorListener, built
                                // with the fragment, the offset and kind 2, so its end handling is
                                // tied to one animation rather than four.
                                animator.translationYBy(distance).setDuration(550L).start();
                                fragment.channelTabs.animate().translationYBy(distance).setDuration(550L).start();
                                fragment.topBlackFrame.animate().translationYBy(distance).setDuration(550L).start();
                                fragment.channelViewPager.animate().translationYBy(distance).setDuration(550L)
                                        .setListener(new FragmentAnimatorListener(fragment, offset, 2)).start();
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                VipContentActivity activity = (VipContentActivity) target;
                // On the VIP article pager, selection only clears the activity's pageChanging
                // flag.
                activity.pageChanging = false;
                return;
            }
            case 2: {
                ChannelFragment fragment = (ChannelFragment) target;
                // The same flow as kind 0, but it reads the VIP channel list, logs under the
                // app_vip section and reloads no pages.
                try {
                    boolean skip = NewsGlobals.skipChannelTracking;
                    VipHomePage homeIndex = VipHomePage.INSTANCE;
                    // When tracking is not skipped, the screen name depends on the code before the
                    // update below. Focus maps to the VIP home page and any other code maps to a
                    // VIP channel index built from the old name.
                    if (!skip) {
                        ((MainActivity) fragment.activity).onChannelSelected(
                                NewsGlobals.vipChannels.getJSONObject(position).getString("name"));
                        if (NewsGlobals.channelCode.equals("focus")) {
                            NewsGlobals.currentScreenName = AnalyticsTracker.getPageUrl(homeIndex);
                        } else {
                            NewsGlobals.currentScreenName = AnalyticsTracker.getPageUrl(
                                    new VipChannelIndex(NewsGlobals.channelName));
                        }
                    }
                    NewsGlobals.skipChannelTracking = false;
                    NewsGlobals.channelName = NewsGlobals.vipChannels.getJSONObject(position).getString("name");
                    NewsGlobals.channelCode = NewsGlobals.vipChannels.getJSONObject(position).getString("code");
                    AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                    // Focus logs a home event, podcast logs a category event with
                    // BehindTheScenesOption, newsroom logs a newsroom event, and every other code
                    // logs a category event. The last two carry the code and name.
                    if (NewsGlobals.channelCode.equals("focus")) {
                        tracker.trackBasicEvent(fragment.activity, EventAction.screen_view, EventCategory.home_event,
                                homeIndex, AppSection.app_vip, HomeOption.INSTANCE);
                    } else if (NewsGlobals.channelCode.equals("podcast")) {
                        tracker.trackBasicEvent(fragment.activity, EventAction.screen_view, EventCategory.cate_event,
                                new VipChannelIndex(NewsGlobals.channelName), AppSection.app_vip,
                                BehindTheScenesOption.INSTANCE);
                    } else {
                        EventCategory category = NewsGlobals.channelCode.equals("newsroom")
                                ? EventCategory.newsroom_event : EventCategory.cate_event;
                        tracker.trackBasicEvent(fragment.activity, EventAction.screen_view, category,
                                new VipChannelIndex(NewsGlobals.channelName), AppSection.app_vip,
                                new CateEventAppNews(NewsGlobals.channelCode, NewsGlobals.channelName));
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught in this branch, so any other exception from the
                    // block leaves this method.
                    e.printStackTrace();
                }
                ActivityReference3 reference = fragment.host;
                // The popup is closed only when the fragment's host reference is set, and that
                // reference is cast to MainActivity.
                if (reference != null) {
                    MainActivity activity = (MainActivity) reference;
                    if (NewsGlobals.popupShowing) {
                        activity.announceLayout.setVisibility(View.GONE);
                        activity.announceLayout.clearAnimation();
                        NewsGlobals.popupShowing = false;
                    }
                }
                if (fragment.isAdded()) {
                    fragment.scrollToChannel(position, 0, "");
                    fragment.pagePosition = position;
                    // The gate here uses the fragment's expanded flag, and the delayed task is
                    // built with code 19.
                    if (!fragment.expanded && fragment.layoutType == 1) {
                        new Handler().postDelayed(new PostedTask(this, 19), 250L);
                        // As in kind 0, the offset is positive, so the slide runs only when
                        // loadEnabled is false and neither searchPending nor searchActive is set.
                        int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140.0F,
                                fragment.getResources().getDisplayMetrics());
                        if (!fragment.searchPending && !fragment.searchActive) {
                            boolean shown = fragment.loadEnabled;
                            if (shown && offset <= 0 || !shown && offset > 0) {
                                ViewPropertyAnimator animator = fragment.appBarLayout.animate();
                                float distance = offset;
                                animator.translationYBy(distance).setDuration(550L).start();
                                fragment.tabsRecyclerView.animate().translationYBy(distance).setDuration(550L).start();
                                fragment.topBlackFrame.animate().translationYBy(distance).setDuration(550L).start();
                                // Only the pager's animation gets a FragmentAnimatorListener, here
                                // built with kind 0.
                                fragment.viewPager.animate().translationYBy(distance).setDuration(550L)
                                        .setListener(new FragmentAnimatorListener(fragment, offset, 0)).start();
                            }
                        }
                    }
                }
                return;
            }
            default: {
                // Drives a four-page guide's dot indicator: the selected page's dot turns orange
                // and the other three turn gray. Positions above 3 change nothing, so the previous
                // dots stay.
                InstructionDialog dialog = (InstructionDialog) target;
                if (position == 0) {
                    dialog.firstDot.setImageResource(R.drawable.tab_channel_dot_orange);
                    dialog.secondDot.setImageResource(R.drawable.tab_channel_dot_gray);
                    dialog.thirdDot.setImageResource(R.drawable.tab_channel_dot_gray);
                    dialog.fourthDot.setImageResource(R.drawable.tab_channel_dot_gray);
                } else if (position == 1) {
                    dialog.firstDot.setImageResource(R.drawable.tab_channel_dot_gray);
                    dialog.secondDot.setImageResource(R.drawable.tab_channel_dot_orange);
                    dialog.thirdDot.setImageResource(R.drawable.tab_channel_dot_gray);
                    dialog.fourthDot.setImageResource(R.drawable.tab_channel_dot_gray);
                } else if (position == 2) {
                    dialog.firstDot.setImageResource(R.drawable.tab_channel_dot_gray);
                    dialog.secondDot.setImageResource(R.drawable.tab_channel_dot_gray);
                    dialog.thirdDot.setImageResource(R.drawable.tab_channel_dot_orange);
                    dialog.fourthDot.setImageResource(R.drawable.tab_channel_dot_gray);
                } else if (position == 3) {
                    dialog.firstDot.setImageResource(R.drawable.tab_channel_dot_gray);
                    dialog.secondDot.setImageResource(R.drawable.tab_channel_dot_gray);
                    dialog.thirdDot.setImageResource(R.drawable.tab_channel_dot_gray);
                    dialog.fourthDot.setImageResource(R.drawable.tab_channel_dot_orange);
                }
                return;
            }
        }
    }

    private void onScrolledLeft(float param1, int param2, int param3) {
    }

    private void onScrolledRight(float param1, int param2, int param3) {
    }

    private void onScrollStarted(float param1, int param2, int param3) {
    }

    private void onScrollEnded(float param1, int param2, int param3) {
    }

    private void onStateFixed(int param1) {
    }

    private void onStateIdle(int param1) {
    }

    private void onStateDragging(int param1) {
    }

    private void onStateSettling(int param1) {
    }

}
