package com.galmebex.news.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.news.section.ChannelTabAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A user's walk from the start on a phone of 360 by 740 dp, by touch: each screen within three touches shows its
 * controls and texts with room of their own, on the screen, and each touch reaches the control it is aimed at.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {

    private final ProgramRun servers = new ProgramRun();
    private final User user = new User();
    /**
     * Collects faults from every screen and is checked only at the end, so one run reports them
     * all; earlier assertions put the faults found so far in their messages.
     */
    private final List<String> faults = new ArrayList<>();

    @Before
    public void startServers() throws Exception {
        servers.startServers();
    }

    @After
    public void stopServers() throws Exception {
        servers.stopServers();
    }

    @Test
    public void eachScreenNearTheStartShowsItsControlsWhereATouchReachesThem() throws Exception {
        user.start();
        user.settle(5000);
        look("the first-start guide");
        user.touch("skipBtn");
        user.touch("tip_vip_1");
        user.touch("tip_ai_search");
        look("the news");
        open("channel_list_recyclerView#1", "ContentFragment", "instruction_alert_content_layout");
        home();
        RecyclerView strip = user.view("channel_tabs_recyclerView");
        user.touch("logo_udn");
        look("the channel grid");
        // In grid form the strip scrolls vertically and lays out a child for every adapter item,
        // with the switch shown.
        assertTrue("grid " + faults, strip.getLayoutManager().canScrollVertically() && strip.getChildCount() == strip.getAdapter().getItemCount()
                && user.view("channel_switchBtn").isShown());
        user.touchRow("channel_tabs_recyclerView", 2);
        // Touching tile 2 turns the grid back into a horizontal strip, hides the switch, and sets
        // both the pager and the adapter's selection to 2.
        assertEquals("the strip, not the switch, at the touched tile", List.of(true, false, 2, 2), List.of(strip.getLayoutManager().canScrollHorizontally(),
                user.view("channel_switchBtn").isShown(), ((ViewPager) user.view("channel_viewPager")).getCurrentItem(), ((ChannelTabAdapter) strip.getAdapter()).selectedIndex));
        user.touchRow("channel_tabs_recyclerView", 1);
        look("the second channel");
        open("icon_setting", "GarvaVanActivity");
        user.collapse("app_bar_layout"); // the swipe up that brings the login label
        open("login_label", "MemberListActivity");
        user.touch("member_list_udn_btn");
        look("the login form");
        home();
        open("icon_search", "Search2Activity");
        home();
        user.touch("change_udn_vip");
        look("the subscribers' section");
        open("news_paper", "PaperActivity", "guide_step1", "guide_step2", "guide_step3");
        assertEquals("", String.join("\n", faults));
    }

    /** Touches the control (or the list's row), touches away the screen's first-time guide and looks at the screen. */
    private void open(String control, String screen, String... guide) throws Exception {
        // A control such as "channel_list_recyclerView#1" is split at '#' into the list's id and
        // row 1.
        if (control.contains("#")) {
            user.touchRow(control.substring(0, control.indexOf('#')), Integer.parseInt(control.substring(control.indexOf('#') + 1)));
        } else {
            user.touch(control);
        }
        // The wait's result is not checked here; the assertion below fails with the faults so far
        // if the screen never came.
        user.waitFor(() -> user.top().getClass().getSimpleName().equals(screen), 10000);
        assertEquals(control + " " + faults, screen, user.top().getClass().getSimpleName());
        for (String step : guide) {
            user.touch(step);
        }
        look(screen);
    }

    /** Goes back to the news. */
    private void home() throws Exception {
        // At most four backs, so a screen that never returns to MainActivity cannot loop forever;
        // arrival is not asserted.
        for (int back = 0; back < 4 && !user.top().getClass().getSimpleName().equals("MainActivity"); back++) {
            user.back();
        }
    }

    private void look(String screen) {
        Dialog dialog = user.dialog();
        // A shown dialog is checked instead of the activity under it.
        View window = dialog != null ? dialog.getWindow().getDecorView() : user.top().getWindow().getDecorView();
        for (String fault : new Screen(window).faults()) {
            faults.add(screen + ": " + fault);
        }
    }
}
