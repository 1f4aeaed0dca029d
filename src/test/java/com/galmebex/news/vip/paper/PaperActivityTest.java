/*
 * Starts the app against the local hosts server, opens the paper screen from the main screen, and
 * finds its PaperFragment to count the pages its pager adapter holds. In the first test the paper
 * feed host is answered by a handler: a path ending in / gets the latest issue, and any other path
 * gets an issue dated by its last path segment. The second test recreates the activity while the
 * date dialog is open and checks that the dialog comes back with the same first date. stop closes
 * the database and clears its static instance after each test.
 */
package com.galmebex.news.vip.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.news.store.NewsDatabase;

import com.galmebex.news.R;
import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;

import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import news.paper.ui.PaperFragment;
import stubserver.AppServer;

/** The paper edition, from the main screen's paper button: the latest issue's pages, and another date's picked in the date dialog. */
@RunWith(HostRunner.class)
public class PaperActivityTest {

    private final AppServer server = new AppServer();

    @After
    public void stop() throws Exception {
        server.stop();
        // Closes the shared database and then clears the static instance, so the next test does
        // not start with this one.
        NewsDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        NewsDatabase.instance = null;
    }

    @Test
    public void theLatestIssueShowsAndAPickedDateLoadsThatDatesPages() throws Exception {
        // Same shape as the dated answers below, with an empty entity list.
        byte[] latest = "[{\"present_date\":\"2026-12-17\",\"entity\":[]}]".getBytes(StandardCharsets.UTF_8);
        server.files(Paths.get("src/test/resources/hosts")).host("misc.newsfeed.example", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // For example, a request for .../2026-12-16 gets
            // [{"present_date":"2026-12-16","entity":[]}].
            byte[] body = path.endsWith("/") ? latest // the latest issue
                    : ("[{\"present_date\":\"" + path.substring(path.lastIndexOf('/') + 1) + "\",\"entity\":[]}]").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        }).start();
        User user = new User();
        user.start();
        user.click("news_paper");
        assertEquals(PaperActivity.class, user.top().getClass());
        // The latest issue must lay out two pages.
        assertTrue(user.waitFor(() -> pages(user) == 2, 20000));
        assertEquals("2026-12-17", paper(user).binding.dateText.getText().toString());

        user.click("btn_paper_navigate_back");
        user.click("radio_date_p2"); // 2026-12-16
        assertTrue(user.waitFor(() -> pages(user) == 3, 20000));
        assertEquals("2026-12-16", paper(user).binding.dateText.getText().toString());
        // The picked date is fetched from misc.news.example, a host served from the files rather
        // than by the handler above.
        assertTrue(server.requests().contains("GET misc.news.example/AppFeedMaker/2026-12-16"));
    }

    @Test
    public void theDateDialogShowsItsDatesAgainWhenTheScreenIsRecreated() throws Exception {
        server.files(Paths.get("src/test/resources/hosts")).start();
        User user = new User();
        user.start();
        user.click("news_paper");
        assertTrue(user.waitFor(() -> pages(user) > 0, 20000));
        user.click("btn_paper_navigate_back");
        // Remembers the first date button's text before the recreate.
        String date = ((TextView) user.view("radio_date_p1")).getText().toString();

        user.top().recreate(); // as on a rotation
        user.settle(1000);
        // The latest dialog after the recreate must be showing and hold the same first date.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals(date, ((TextView) shown.findViewById(R.id.radio_date_p1)).getText().toString());
    }

    private static PaperFragment paper(User user) {
        for (Fragment fragment : ((FragmentActivity) user.top()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PaperFragment) {
                return (PaperFragment) fragment;
            }
        }
        return null;
    }

    private static int pages(User user) {
        PaperFragment paper = paper(user);
        // The count is -1 when there is no PaperFragment or its pager has no adapter yet, so a
        // wait for a count above 0 keeps waiting.
        RecyclerView.Adapter<?> pages = paper == null ? null : paper.binding.viewPagerPapers.getAdapter();
        return pages == null ? -1 : pages.getItemCount();
    }
}
