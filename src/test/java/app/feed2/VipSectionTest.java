package app.feed2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.account.LiveStatusObserver;
import app.article.Article;
import app.news.store.NewsDatabase;

import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;
import com.galmebex.news.vip.content.VipContentActivity;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;

/** The VIP section: its channels from the menu, each channel's rows from its feed, a row opening the VIP article. */
@RunWith(HostRunner.class)
public class VipSectionTest {

    private final AppServer server = new AppServer();

    @After
    public void stop() throws Exception {
        server.stop();
        NewsDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        NewsDatabase.instance = null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theVipSectionShowsItsChannelsAndARowOpensTheArticle() throws Exception {
        server.files(Paths.get("src/test/resources/hosts")).start();
        // As in a new process, the live status poll starts afresh: its first answer reloads the news' focus list.
        LiveStatusObserver.INSTANCE.onStop(ProcessLifecycleOwner.get());
        LiveStatusObserver.INSTANCE.setLastLiveId(null);
        // The news' focus list writes the "focus" read-aloud playlist at each of its two loads; the writes are counted.
        List<Object> focusWrites = new ArrayList<>();
        java.lang.reflect.Field playlists = UdnNewsApplication.class.getDeclaredField("playlists");
        playlists.setAccessible(true);
        playlists.set(RuntimeEnvironment.getApplication(), new HashMap<String, ArrayList<Article>>() {
            @Override
            public ArrayList<Article> put(String channel, ArrayList<Article> list) {
                if (channel.equals("focus")) focusWrites.add(list);
                return super.put(channel, list);
            }
        });
        User user = new User();
        user.start();
        // 會員專區 is touched once the news list has ended its loads, as a user sees it first.
        assertTrue(user.waitFor(() -> focusWrites.size() == 2 && count(user, "channel_list_recyclerView") > 0, 20000));
        user.click("change_udn_vip");
        assertTrue(user.waitFor(() -> count(user, "vip_channel_tabs_recyclerView") == 2 && count(user, "channel_list_recyclerView") == 4, 20000));
        // The VIP focus channel's articles become the "focus" read-aloud playlist (setupFocus), in place of the news'.
        List<Article> focus = ((Map<String, List<Article>>) playlists.get(RuntimeEnvironment.getApplication())).get("focus");
        assertEquals(Arrays.asList("9001", "9002", "9003", "9006"), focus.stream().map(a -> a.author).collect(Collectors.toList()));

        user.row("vip_channel_tabs_recyclerView", 1); // 專題
        assertTrue(user.waitFor(() -> count(user, "channel_list_recyclerView") == 2, 20000));
        user.row("channel_list_recyclerView", 1);
        assertEquals(VipContentActivity.class, user.top().getClass());
        assertEquals(9005, user.top().getIntent().getIntExtra("articleId", 0));
        assertTrue(server.requests().contains("GET vip.news.example/feed/theme.json"));
    }

    @Test
    public void offlineAChannelShowsItsLastList() throws Exception {
        server.files(Paths.get("src/test/resources/hosts")).start();
        User user = new User();
        user.start();
        user.click("change_udn_vip");
        user.row("vip_channel_tabs_recyclerView", 1);
        assertTrue(user.waitFor(() -> count(user, "channel_list_recyclerView") == 2, 20000));
        server.stop(); // the app's hosts out of reach

        User again = new User();
        again.start();
        again.click("change_udn_vip");
        assertTrue(again.waitFor(() -> count(again, "vip_channel_tabs_recyclerView") == 2, 20000));
        again.row("vip_channel_tabs_recyclerView", 1);
        assertTrue(again.waitFor(() -> count(again, "channel_list_recyclerView") == 2, 20000));
    }

    static int count(User user, String list) {
        RecyclerView view = (RecyclerView) user.find(list);
        return view == null || view.getAdapter() == null ? -1 : view.getAdapter().getItemCount();
    }
}
