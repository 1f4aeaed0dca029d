package app.news.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.news.store.NewsDatabase;

import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.AppServer;

/** The collection channel: articles collected on their pages show in it, and one removed leaves it. */
@RunWith(HostRunner.class)
@Config(qualifiers = "xlarge") // tablets collect with the article page's heart
public class CollectionChannelTest {

    private final AppServer server = new AppServer();
    private final User user = new User();

    @After
    public void stop() throws Exception {
        server.stop();
        NewsDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        NewsDatabase.instance = null;
    }

    @Test
    public void twoCollectedArticlesShowAndARemovedOneLeaves() throws Exception {
        server.files(Paths.get("src/test/resources/hosts")).start();
        user.start();
        assertTrue(user.waitFor(() -> count("channel_tabs_recyclerView") == 5, 20000));
        user.row("channel_tabs_recyclerView", 4); // 收藏, empty
        assertTrue(user.waitFor(() -> user.find("collection_hint_layout").isShown(), 20000));
        assertFalse(user.view("channel_list_swipeRefreshLayout").isEnabled());

        user.row("channel_tabs_recyclerView", 3); // 地方, beside it
        assertTrue(user.waitFor(() -> count("channel_list_recyclerView") == 3, 20000));
        for (int row = 1; row <= 2; row++) {
            user.rowView("channel_list_recyclerView", row, "list_item_small");
            user.click("icon_love");
            backToTheList();
        }
        user.row("channel_tabs_recyclerView", 4);
        assertTrue(user.waitFor(() -> count("channel_list_recyclerView") == 2, 20000));
        assertTrue(user.view("channel_list_swipeRefreshLayout").isEnabled()); // pull to refresh, off while it was empty, is back

        user.rowView("channel_list_recyclerView", 1, "list_item_small");
        user.click("icon_love"); // removed on its page
        backToTheList();
        assertTrue(user.waitFor(() -> count("channel_list_recyclerView") == 1, 20000));
    }

    /** Back (past the page's tip, if one shows) to the channel list. */
    private void backToTheList() throws Exception {
        for (int i = 0; i < 3 && user.find("channel_list_recyclerView") == null; i++) {
            user.back();
        }
    }

    private int count(String id) {
        RecyclerView view = (RecyclerView) user.find(id);
        return view == null || view.getAdapter() == null ? -1 : view.getAdapter().getItemCount();
    }
}
