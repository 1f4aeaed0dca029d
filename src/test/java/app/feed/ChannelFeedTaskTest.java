/*
 * Exercises ChannelFeedTask in three ways. It calls doInBackground against a temporary host tree
 * served by AppServer, then again after the server stops, to check the cached copy. It calls
 * mergeItems on twenty built news items to see where ads and the picks entry go, and onPostExecute
 * on lists that mix news and ad items. Helpers build the host files and news JSON and flatten a
 * result into a string of kinds. The @After method stops any running server and resets the
 * database.
 */
package app.feed;

import static org.junit.Assert.assertEquals;

import app.news.store.NewsDatabase;

import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.start.HostRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.AppServer;

/** A channel's news list: fetched from the app's feed host (served here by the local app server), filtered, cached. */
@RunWith(HostRunner.class)
public class ChannelFeedTaskTest {

    /**
     * Only world.json exists in the host tree, so a fetch for another channel code finds nothing
     * to cache.
     */
    private static final String URL = "https://api.news.example/datafeed/newsapp/category/world.json";

    private AppServer server;

    @After
    public void closeDatabase() throws Exception {
        stopServer();
        NewsDatabase.getInstance(UdnNewsApplication.getInstance()).close();
        NewsDatabase.instance = null;
    }

    @Test
    public void aChannelsKnownItemsAreListedWithThePicksAfterTheFirstAndCachedForOffline() throws Exception {
        // The feed holds news 1, a quiz item, news 2 and an item with only an id; the expected
        // result drops the quiz and puts the picks entry after the first item.
        Path root = hosts("[" + news(1) + ",{\"udnMobileType\":\"quiz\"}," + news(2)
                + ",{\"id\":\"v1\",\"timestamp\":\"1\",\"title\":\"Clip\",\"embed\":\"<iframe>\"}]");
        startServer(root);
        // Called on the test thread directly, so the result is checked without AsyncTask
        // scheduling.
        JSONArray list = new ChannelFeedTask(URL, "world", "list", 0).doInBackground();
        assertEquals("[news 1, choiceNews, news 2, v1]", kinds(list));
        // The picks entry carries the single item from picker.json (news 9).
        assertEquals(1, list.getJSONObject(1).getJSONArray("item").length());
        stopServer();

        // Offline, the list last fetched is shown.
        assertEquals("[news 1, choiceNews, news 2, v1]", kinds(new ChannelFeedTask(URL, "world", "list", 0).doInBackground()));
        // Offline with a channel code never fetched, there is no cached list, so the result is
        // null.
        assertEquals(null, new ChannelFeedTask(URL, "sports", "list", 0).doInBackground());
    }

    @Test
    public void theFrontPageGetsAdsAfterItsFirstNinthAndSeventeenthItemsAndACoverOnlyItsFirst() throws Exception {
        JSONArray items = new JSONArray();
        for (int i = 0; i < 20; i++) {
            items.put(new JSONObject(news(i)));
        }
        JSONObject picks = new JSONObject().put("udnMobileType", "choiceNews");
        JSONArray list = new ChannelFeedTask(URL, "focus", "list", 1).mergeItems(picks, items);
        // 20 items, plus 1 picks entry, plus 3 ads gives 24.
        assertEquals(24, list.length());
        assertEquals("choiceNews", list.getJSONObject(1).getString("udnMobileType"));
        // Trace: item 0 at 0, picks at 1 and the first ad at 2; items 1 to 8 fill 3 to 10, so the
        // ad after the ninth item lands at 11.
        assertEquals("300*250-Main-1", list.getJSONObject(2).getJSONObject("dfp").getString("id"));
        assertEquals("300*250-Main-2", list.getJSONObject(11).getJSONObject("dfp").getString("id"));
        // Items 9 to 16 fill 12 to 19, so the third ad is at 20, and items 17 to 19 end at 23.
        assertEquals("300*250-Main-3", list.getJSONObject(20).getJSONObject("dfp").getString("id"));
        assertEquals(19, list.getJSONObject(23).getJSONObject("info").getInt("articleId"));

        // The "cover" type keeps only the first item, with no picks entry or ads.
        assertEquals("[news 0]", kinds(new ChannelFeedTask(URL, "focus", "cover", 1).mergeItems(picks, items)));
    }

    @Test
    public void aMembersOnlyListLosesEveryAdAndOtherListsKeepTheirs() throws Exception {
        String ad = ChannelFeedTask.buildAdItem("300*250-Main-1").toString();
        JSONArray members = new JSONArray("[" + news(1) + "," + ad + "," + ad + "," + news(2) + "," + ad + "]");
        // onPostExecute changes the passed array in place, so the same array is inspected
        // afterwards.
        new ChannelFeedTask(URL, "memberonly", "list", 0).onPostExecute(members);
        assertEquals("[news 1, news 2]", kinds(members));
        JSONArray world = new JSONArray("[" + news(1) + "," + ad + "]");
        new ChannelFeedTask(URL, "world", "list", 0).onPostExecute(world);
        // Outside the members-only code the ad stays, and it prints as dfp.
        assertEquals("[news 1, dfp]", kinds(world));
    }

    private void startServer(Path root) throws Exception {
        server = new AppServer().files(root);
        server.start();
    }

    private void stopServer() throws Exception {
        // The null check lets the @After call run after a test that never started a server, or
        // that already stopped its own.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    private static Path hosts(String items) throws Exception {
        // A fresh temporary directory per call, laid out as host name then URL path for each
        // served file.
        Path root = Files.createTempDirectory("hosts");
        Path feed = Files.createDirectories(root.resolve("api.news.example/datafeed/newsapp/category"));
        Files.write(feed.resolve("world.json"), ("{\"category\":{\"item\":" + items + "}}").getBytes(StandardCharsets.UTF_8));
        // picker.json supplies the picks (one item, news 9), and the live index below is an empty
        // list.
        Files.write(Files.createDirectories(root.resolve("api.news.example/datafeed/news")).resolve("picker.json"), ("{\"item\":[" + news(9) + "]}").getBytes(StandardCharsets.UTF_8));
        Path live = Files.createDirectories(root.resolve("video.news.example/api-cowork"));
        Files.write(live.resolve("index-live"), "{\"list\":[]}".getBytes(StandardCharsets.UTF_8));
        return root;
    }

    private static String news(int id) {
        // The article id and the headline both carry the given number, so kinds can show which
        // item ended where.
        return "{\"udnMobileType\":\"news\",\"info\":{\"categoryId\":6638,\"articleId\":" + id + "},\"entity\":{\"headline\":\"H" + id + "\"}}";
    }

    /** Each entry as its kind, with a news item's article id and another item's id. */
    private static String kinds(JSONArray list) throws Exception {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            // An item without udnMobileType falls back to its id, which is how the video item
            // shows as v1.
            String kind = item.optString("udnMobileType", item.optString("id"));
            out.append(i == 0 ? "" : ", ").append(kind.equals("news") ? "news " + item.getJSONObject("info").getInt("articleId") : kind);
        }
        return out.append("]").toString();
    }
}
