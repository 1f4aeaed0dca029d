/*
 * Starts the app against the local host files and waits for five channel tabs, with the database
 * holding their codes in order. It then stops the server and starts a second session, which must
 * still show five tabs from what the first stored. The @After method closes the database and
 * clears its static instance, resetting it between tests.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.news.store.NewsDatabase;

import com.galmebex.news.R;
import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;

import java.nio.file.Paths;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;

/** The channel list's load at the start: fetched from the menu's channel feed, stored, and shown from the cache when offline. */
@RunWith(HostRunner.class)
public class CategoryChannelLoaderTest {

    @After
    public void closeDatabase() {
        NewsDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        NewsDatabase.instance = null;
    }

    @Test
    public void theChannelsAreStoredAndShownFromTheCacheWhenOffline() throws Exception {
        AppServer server = new AppServer().files(Paths.get("src/test/resources/hosts"));
        server.start();
        User user = new User();
        Activity online = user.start();
        // Up to 20 seconds, since the tabs appear only after the channel feed has been fetched and
        // stored.
        assertTrue(user.waitFor(() -> tabs(online) == 5, 20000));
        assertEquals("[focus, life, live, local, collection]", codes(NewsDatabase.getInstance(online).getChannels(0)));
        // Stopping the server makes the second start's fetch fail, so its tabs must come from
        // storage.
        server.stop();

        User again = new User();
        Activity offline = again.start(); // the app's hosts out of reach
        assertTrue(again.waitFor(() -> tabs(offline) == 5, 20000));
    }

    private static int tabs(Activity main) {
        RecyclerView tabs = main.findViewById(R.id.channel_tabs_recyclerView);
        // -1 stands for "no tabs yet" (view or adapter missing); it never equals 5, so waitFor
        // keeps polling.
        return tabs == null || tabs.getAdapter() == null ? -1 : tabs.getAdapter().getItemCount();
    }

    private static String codes(JSONArray channels) throws Exception {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < channels.length(); i++) {
            // Joins the codes as "[a, b]" to match the expected string.
            out.append(i == 0 ? "" : ", ").append(channels.getJSONObject(i).getString("code"));
        }
        return out.append("]").toString();
    }
}
