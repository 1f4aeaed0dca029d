package app.news.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.galmebex.news.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NewsDatabase database = NewsDatabase.getInstance(context);

    @After
    public void closeDatabase() {
        database.close();
        NewsDatabase.instance = null;
    }

    @Test
    public void articleIsMarkedReadOnce() {
        assertFalse(database.isRead("1001"));
        assertTrue(database.markRead("1001"));
        assertFalse(database.markRead("1001"));
        assertTrue(database.isRead("1001"));
    }

    @Test
    public void collectionIsSavedReplacedAndRemoved() throws Exception {
        assertTrue(database.saveCollection("77", "news", "{\"title\":\"first\"}"));
        assertTrue(database.saveCollection("77", "news", "{\"title\":\"second\"}"));
        assertTrue(database.isCollected("77"));
        JSONArray saved = database.getCollections();
        assertEquals(1, saved.length());
        assertEquals("second", saved.getJSONObject(0).getString("title"));

        assertTrue(database.removeCollection("77"));
        assertFalse(database.isCollected("77"));
        assertEquals(0, database.getCollections().length());
    }

    @Test
    public void channelsKeepFocusFirstAndCollectionLast() throws Exception {
        database.saveChannel(true, "collection", "Saved", "c.json", -1, 0, 50, 0);
        database.saveChannel(true, "sports", "Sports", "s.json", 1, 0, 20, 0);
        database.saveChannel(true, "focus", "Focus", "f.json", 1, 0, 1, 0);
        database.saveChannel(true, "extra", "Extra", "e.json", 99, 0, 90, 0);
        database.saveChannel(true, "world", "World", "w.json", 1, 0, 30, 0);

        assertEquals("[focus, world, sports, extra, collection]", codes(database.getChannels(0)));
        assertEquals(0, database.getChannels(1).length());
    }

    @Test
    public void movedListPutsNewChannelsBelowOrderedOnes() throws Exception {
        context.getSharedPreferences(context.getString(R.string.sp_data), 0).edit()
                .putBoolean(context.getString(R.string.sp_is_news_channel_move), true).commit();
        database.saveChannel(true, "world", "World", "w.json", 1, 0, 30, 0);
        database.saveChannel(false, "tech", "Tech", "t.json", 1, 0, 40, 0);
        // An update with userWeight -1 keeps the user's order.
        database.saveChannel(true, "world", "World news", "w.json", 1, 0, 5, -1);

        JSONArray channels = database.getChannels(0);
        assertEquals("[world, tech]", codes(channels));
        assertEquals(30, channels.getJSONObject(0).getInt("user_weight"));
        assertEquals("World news", channels.getJSONObject(0).getString("name"));
        assertEquals(-3039, channels.getJSONObject(1).getInt("user_weight"));
    }

    private static String codes(JSONArray channels) throws Exception {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < channels.length(); i++) {
            out.append(i == 0 ? "" : ", ").append(channels.getJSONObject(i).getString("code"));
        }
        return out.append("]").toString();
    }
}
