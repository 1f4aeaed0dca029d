package app.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.AppServer;

/** A VIP channel page's list, fetched from its feed (served here by the local app server) and cached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedLoadTaskTest {

    private static final String URL = "https://vip.news.example/feed/";

    @Test
    public void aChannelsItemsAreListedAndCachedButTheFocusListIsNot() throws Exception {
        Path root = Files.createTempDirectory("hosts");
        Path feed = Files.createDirectories(root.resolve("vip.news.example/feed"));
        Files.write(feed.resolve("theme.json"), category("theme", "[{\"uid\":\"a\"},{\"uid\":\"b\"}]"));
        Files.write(feed.resolve("focus.json"), category("focus", "[{\"uid\":\"f\"}]"));
        Path picker = Files.createDirectories(root.resolve("mapi.news.example/datafeed/news"));
        Files.write(picker.resolve("picker.json"), "{\"item\":[{\"uid\":\"p\"}]}".getBytes(StandardCharsets.UTF_8));
        AppServer server = new AppServer().files(root);
        server.start();
        try {
            assertEquals("[{\"uid\":\"a\"},{\"uid\":\"b\"}]", task("theme").doInBackground().toString());
            assertEquals("[{\"uid\":\"f\"}]", task("focus").doInBackground().toString());
        } finally {
            server.stop();
        }
        // Offline, the channel's last list is shown; the focus list has no copy.
        assertEquals("[{\"uid\":\"a\"},{\"uid\":\"b\"}]", task("theme").doInBackground().toString());
        assertNull(task("focus").doInBackground());
    }

    @Test
    public void aSubCategoryListIsGroupedIntoTitleThirdAndOtherGroups() throws Exception {
        JSONArray groups = FeedLoadTask.groupSubCategories(new JSONObject("{\"item\":["
                + "{\"subCategoryId\":\"NYTITLE\",\"subCategoryName\":\"Title\",\"subCategoryItem\":[{\"n\":1},{\"n\":2}]},"
                + "{\"subCategoryId\":\"NYSECOND_1\",\"subCategoryName\":\"Second\",\"subCategoryItem\":[{\"n\":3}]},"
                + "{\"subCategoryId\":\"NYQUIZ\",\"n\":4},"
                + "{\"subCategoryId\":\"OTHER\",\"n\":5},"
                + "{\"subCategoryId\":\"NYTHIRD\",\"subCategoryName\":\"Third\",\"subCategoryItem\":[{\"n\":6}]}]}"));
        assertEquals(3, groups.length());
        assertEquals("Title", groups.getJSONObject(0).getString("subCategoryName"));
        assertEquals("[{\"n\":1},{\"n\":2},{\"n\":3}]", groups.getJSONObject(0).getJSONArray("subCategoryItem").toString());
        assertEquals("Third", groups.getJSONObject(1).getString("subCategoryName"));
        assertEquals(4, groups.getJSONObject(1).getJSONArray("subCategoryItem").getJSONObject(0).getInt("n"));
        assertEquals(6, groups.getJSONObject(1).getJSONArray("subCategoryItem").getJSONObject(1).getInt("n"));
        assertEquals("NYSub", groups.getJSONObject(2).getString("subCategoryId"));
        assertEquals("[{\"subCategoryId\":\"OTHER\",\"n\":5}]", groups.getJSONObject(2).getJSONArray("subCategoryItem").toString());
    }

    /** Set up as the VIP channel page (app.feed2.ChannelListFragment.loadChannels) sets it up. */
    private static FeedLoadTask task(String channelCode) {
        FeedLoadTask task = new FeedLoadTask();
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "channels");
        task.cacheDir = cache;
        task.cachePath = cache + "/";
        task.url = URL + channelCode + ".json";
        task.feedType = channelCode;
        task.feedKey = "list";
        return task;
    }

    private static byte[] category(String code, String items) {
        return ("{\"category\":{\"code\":\"" + code + "\",\"item\":" + items + "}}").getBytes(StandardCharsets.UTF_8);
    }
}
