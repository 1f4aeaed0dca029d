/*
 * Handles clicks on the channel header controls, with the control picked by the action code given
 * at construction. Most codes act directly on ChannelFragment fields: clearing or hiding search,
 * dismissing instruction alerts, switching between two channel sets, tracking and calling
 * openGarvaVan, or opening the search screen. Code 5 toggles the channel tab list between a
 * compact horizontal strip and a full-screen grid. It animates the height, swaps app bar drag
 * callbacks and button visibility, and has the tab adapter rebind every channel in the new mode.
 */
package app.feed2;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.news.vip.search.Search2Activity;

import app.channel.ChannelTabAdapter;
import app.news.util.NewsGlobals;

public final class ToolbarClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: codes 0 to 7 have branches, and any other value opens search.
     */
    public final int action;
    public final ChannelFragment fragment;

    public ToolbarClickListener(ChannelFragment channelFragment, int i) {
        this.action = i;
        this.fragment = channelFragment;
    }

    @Override
    public void onClick(View view) {
        // z becomes tabAdapter.compactMode: it stays true when the list collapses to the strip and
        // is cleared when it expands to the grid.
        boolean z = true;
        int i = action;
        ChannelFragment channelFragment = fragment;
        switch (i) {
            case 0: {
                // An empty search field leaves the tap with no effect.
                if (fragment.searchEditText.getText().length() != 0) {
                    channelFragment.searchEditText.setText("");
                    return;
                }
                return;
            }
            // Codes 1 and 2 do the same thing and both hide search.
            case 1: {
                channelFragment.hideSearch();
                return;
            }
            case 2: {
                channelFragment.hideSearch();
                return;
            }
            case 3: {
                // apply() writes the flag in the background, so the fade starts without waiting
                // for the write.
                channelFragment.preferences.edit().putBoolean(fragment.getString(R.string.sp_alert_type4_shown), true).apply();
                ChannelFragment.fadeView(channelFragment.instructionAlert4Layout, false);
                return;
            }
            case 4: {
                // If the first alert is showing, it is dismissed through
                // showInstructionAlert(false); otherwise the whole alert frame is hidden.
                if (fragment.instructionAlert1.isShown()) {
                    channelFragment.showInstructionAlert(false);
                }
                else {
                    channelFragment.instructionAlertFrame.setVisibility(8);
                }
                return;
            }
            case 5: {
                // Without a tab adapter there is nothing to rebind, so the tap is ignored.
                if (fragment.tabAdapter == null) {
                    return;
                }
                // The toggle runs only when itemAnimator exists and is not running. Otherwise
                // the tap is ignored.
                if (channelFragment.itemAnimator != null && !channelFragment.itemAnimator.isRunning()) {
                    // pagePosition is read at tap time and handed to the animation's listener.
                    ChannelTabAdapter tabAdapter = fragment.tabAdapter;
                    int pagePosition = fragment.pagePosition;
                    if (channelFragment.itemAnimator != null && !channelFragment.itemAnimator.isRunning()) {
                        // A non-zero orientation means the list is currently a vertical grid, so
                        // this branch collapses it, while a horizontal list takes the else branch
                        // and expands.
                        if (channelFragment.layManager.getOrientation() != 0) {
                            // shrink the channel list back to a 60dp strip
                            channelFragment.layManager.setSpanCount(1);
                            // The height animates from the current measured size to 60dp converted
                            // to pixels with the display density, over 1400 ms with acceleration,
                            // and HeaderHeightListener receives each value. Example: at density
                            // 2.0 the end value is 120 px.
                            ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{channelFragment.tabsRecyclerView.getMeasuredHeight(), (int)TypedValue.applyDimension(1, 60.0f, channelFragment.getResources().getDisplayMetrics())});
                            ofInt.addUpdateListener(new HeaderHeightListener(channelFragment));
                            ofInt.setDuration(1400);
                            ofInt.setTarget(channelFragment.tabsRecyclerView);
                            ofInt.setInterpolator(new AccelerateInterpolator());
                            ofInt.addListener(new FragmentAnimatorListener(channelFragment, pagePosition, 1));
                            ofInt.start();
                            // The collapsed-menu state expands the app bar, hides the cover, sets
                            // expanded = true and installs HeaderDragCallback. The other branch
                            // sets the exact opposite of each.
                            channelFragment.appBarLayout.setExpanded(true, true);
                            channelFragment.coverFrame.setVisibility(8);
                            channelFragment.expanded = true;
                            // The drag callback is swapped for HeaderDragCallback and the behavior
                            // is set back on the layout params; with no behavior, neither step
                            // happens.
                            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)((CoordinatorLayout.LayoutParams)channelFragment.appBarLayout.getLayoutParams()).getBehavior();
                            if (behavior != null) {
                                behavior.setDragCallback(new HeaderDragCallback(channelFragment));
                                CoordinatorLayout.LayoutParams coordinatorLayoutLayoutParams = (CoordinatorLayout.LayoutParams)channelFragment.appBarLayout.getLayoutParams();
                                coordinatorLayoutLayoutParams.setBehavior(behavior);
                            }
                            channelFragment.tabsRecyclerView.setNestedScrollingEnabled(true);
                            channelFragment.settingButton.setVisibility(0);
                            channelFragment.searchButton.setVisibility(0);
                            channelFragment.channelSwitchButton.setVisibility(8);
                            // NewsGlobals.isAdLoaded is false while the strip is shown and true
                            // while the grid is shown.
                            NewsGlobals.isAdLoaded = false;
                            if ((channelFragment.activity instanceof MainActivity)) {
                                ((MainActivity)channelFragment.activity).onTabsRestored(true);
                            }
                        }
                        else {
                            // let the channel list fill the screen
                            channelFragment.tabsRecyclerView.getLayoutParams().height = -1;
                            channelFragment.tabsRecyclerView.getLayoutParams().width = -1;
                            // Orientation 1 makes the layout manager vertical, so the span count
                            // below lays the channels out as a grid.
                            channelFragment.layManager.setOrientation(1);
                            if (NewsGlobals.orientationLock == 2 && channelFragment.getResources().getConfiguration().orientation == 2) {
                                // setSpanCount() gets 5 for landscape under lock 2, 4 for portrait under lock
                                // 2 or landscape under lock 1, and 3 otherwise.
                                channelFragment.layManager.setSpanCount(5);
                            }
                            else if ((NewsGlobals.orientationLock != 2 || channelFragment.getResources().getConfiguration().orientation != 1) && (NewsGlobals.orientationLock != 1 || channelFragment.getResources().getConfiguration().orientation != 2)) {
                                // Trace: lock 1 in portrait fails the first test, and the second
                                // test holds because the lock is not 2 and the orientation is not
                                // 2, so 3 columns are used.
                                channelFragment.layManager.setSpanCount(3);
                            }
                            else {
                                channelFragment.layManager.setSpanCount(4);
                            }
                            channelFragment.appBarLayout.setExpanded(false, true);
                            channelFragment.coverFrame.setVisibility(0);
                            channelFragment.expanded = false;
                            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)((CoordinatorLayout.LayoutParams)channelFragment.appBarLayout.getLayoutParams()).getBehavior();
                            if (behavior != null) {
                                // HeaderDragLimit replaces the drag callback while the grid covers
                                // the screen.
                                behavior.setDragCallback(new HeaderDragLimit(channelFragment));
                                CoordinatorLayout.LayoutParams coordinatorLayoutLayoutParams = (CoordinatorLayout.LayoutParams)channelFragment.appBarLayout.getLayoutParams();
                                coordinatorLayoutLayoutParams.setBehavior(behavior);
                            }
                            channelFragment.tabsRecyclerView.setNestedScrollingEnabled(false);
                            channelFragment.settingButton.setVisibility(8);
                            channelFragment.searchButton.setVisibility(8);
                            channelFragment.channelSwitchButton.setVisibility(0);
                            NewsGlobals.isAdLoaded = true;
                            if (channelFragment.activity instanceof MainActivity) {
                                ((MainActivity)channelFragment.activity).onTabsRestored(false);
                            }
                            z = false;
                        }
                    }
                    else if (fragment.layManager.getOrientation() == 0) {
                        z = false;
                    }
                    // Both directions stamp lastSelectTime and set compactMode, then
                    // notifyItemRangeChanged covers every channel, so each tab rebinds in the new
                    // mode.
                    tabAdapter.lastSelectTime = System.currentTimeMillis();
                    tabAdapter.compactMode = z;
                    tabAdapter.notifyItemRangeChanged(0, tabAdapter.channels.size());
                    return;
                }
                return;
            }
            case 6: {
                // Each tap flips the image and paper buttons together and the total button the
                // other way. It sets NewsGlobals.isNetworkAvailable to true in the total state and
                // false otherwise, swaps the logo and refetches with fetchChannelData(1).
                if (channelFragment.channelSwitchImage.isSelected()) {
                    NewsGlobals.isNetworkAvailable = true;
                    channelFragment.channelSwitchImage.setSelected(false);
                    channelFragment.channelSwitchTotal.setSelected(true);
                    channelFragment.channelSwitchPaper.setSelected(false);
                    channelFragment.logoView.setImageResource(R.mipmap.logo_udn);
                    channelFragment.fetchChannelData(1);
                    return;
                }
                NewsGlobals.isNetworkAvailable = false;
                channelFragment.channelSwitchImage.setSelected(true);
                channelFragment.channelSwitchTotal.setSelected(false);
                channelFragment.channelSwitchPaper.setSelected(true);
                channelFragment.logoView.setImageResource(R.mipmap.logo_udnplus);
                channelFragment.fetchChannelData(1);
                return;
            }
            // Logs the tap under "drawer" before calling openGarvaVan; both calls cast activity to
            // MainActivity.
            case 7: {
                ((MainActivity)channelFragment.activity).trackItemClick("drawer");
                ((MainActivity)channelFragment.activity).openGarvaVan();
                return;
            }
            // Any other code logs the tap and opens Search2Activity with VIP_TYPE set to 1.
            default: {
                ((MainActivity)channelFragment.activity).trackItemClick("\u641c\u5c0b");
                Intent intent = new Intent(fragment.getActivity(), Search2Activity.class);
                intent.putExtra("VIP_TYPE", 1);
                channelFragment.startActivity(intent);
            }
        }
    }
}
