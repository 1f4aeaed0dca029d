package app.feed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import app.news.store.NewsDatabase;

import com.google.firebase.FirebaseApp;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The channel list's load: fetched from its server (here a local one), cached, stored; the cache when offline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryChannelLoaderTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @After
    public void closeDatabase() {
        NewsDatabase.getInstance(activity).close();
        NewsDatabase.instance = null;
    }

    @Test
    public void channelsAreStoredAndTheCacheServesWhenOffline() throws Exception {
        if (FirebaseApp.getApps(activity).isEmpty()) {
            FirebaseApp.initializeApp(activity); // as the program's Application does
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("[" + channel("focus", 9) + "," + channel("world", 5) + "," + channel("sports", 1) + "]")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/channels.json";
        JSONArray config = new JSONArray("[{\"type\":1,\"fileName\":\"http://127.0.0.1:9/other\"},{\"type\":0,\"fileName\":\"" + url + "\"}]");

        CategoryChannelLoader first = new CategoryChannelLoader(activity, config, 0);
        assertEquals(url, first.apiUrl);
        assertEquals("[focus, world, sports]", codes(first.doInBackground()));
        assertEquals("[focus, world, sports]", codes(NewsDatabase.getInstance(activity).getChannels(0)));
        server.stop(0);

        // Offline, the cached copy is loaded; a stored channel that it no longer names is dropped.
        NewsDatabase.getInstance(activity).saveChannel(true, "old", "Old", "old.json", 1, 0, 50, 7);
        assertEquals("[focus, world, sports]", codes(new CategoryChannelLoader(activity, config, 0).doInBackground()));
        assertEquals("[focus, world, sports]", codes(NewsDatabase.getInstance(activity).getChannels(0)));
    }

    private static String channel(String code, int weight) {
        return "{\"code\":\"" + code + "\",\"name\":\"" + code + "\",\"fileName\":\"" + code + ".json\",\"type\":1,\"weight\":" + weight + "}";
    }

    private static String codes(JSONArray channels) throws Exception {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < channels.length(); i++) {
            JSONObject channel = channels.getJSONObject(i);
            out.append(i == 0 ? "" : ", ").append(channel.getString("code"));
        }
        return out.append("]").toString();
    }
}
