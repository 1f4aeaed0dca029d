package app.news.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.news.util.NewsGlobals;

import com.galmebex.news.R;
import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.Hosts;
import com.galmebex.news.start.User;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;

/** What the program keeps in its database: the articles read, and the channels' order across starts. */
@RunWith(HostRunner.class)
public class NewsDatabaseTest {

    private final AppServer server = new AppServer();
    private Path root;

    /** The start's hosts, in a copy whose menu of channels a test may change. */
    @Before
    public void serve() throws Exception {
        root = Hosts.copy();
        server.files(root).start();
    }

    @After
    public void stop() throws Exception {
        server.stop();
        NewsDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        NewsDatabase.instance = null;
    }

    @Test
    public void anOpenedArticleIsMarkedReadOnceAndItsTitleGreyed() throws Exception {
        User user = new User();
        user.start();
        assertTrue(user.waitForRows("channel_list_recyclerView", 3));
        int black = ContextCompat.getColor(user.top(), R.color.black), grey = ContextCompat.getColor(user.top(), R.color.warm_Gray);
        assertEquals(black, title(user, 1).getCurrentTextColor());

        user.row("channel_list_recyclerView", 1).back();
        user.row("channel_list_recyclerView", 1).back(); // read again: kept as first read
        assertEquals(grey, title(user, 1).getCurrentTextColor());
        assertEquals(black, title(user, 0).getCurrentTextColor());
        try (Cursor read = NewsDatabase.getInstance(user.top()).getReadableDatabase().rawQuery("SELECT id FROM user_read", null)) {
            assertEquals(1, read.getCount());
            read.moveToFirst();
            assertEquals("7000102", read.getString(0));
        }
    }

    @Test
    public void afterAMoveANewChannelComesBelowTheOrderedOnes() throws Exception {
        serveMenu("{\"code\":\"focus\",\"name\":\"焦點\"}", "{\"code\":\"life\",\"name\":\"生活\"}", "{\"code\":\"local\",\"name\":\"地方\"}",
                "{\"code\":\"world\",\"name\":\"國際\"}", "{\"code\":\"sports\",\"name\":\"運動\"}");
        User user = new User();
        user.start();
        if (user.find("skipBtn") != null) {
            user.click("skipBtn"); // the first start's tips
        }
        assertTrue(user.waitFor(() -> count(user, "channel_tabs_recyclerView") == 5 && laidOut(user, "channel_tabs_recyclerView", 4), 20000));
        RecyclerView.Adapter<?> tabs = ((RecyclerView) user.view("channel_tabs_recyclerView")).getAdapter();
        user.click("sort_view").click("sort_tip_layout");
        user.drag("sort_list", 1, 3);
        user.row("sort_list", 0);
        // The main page is built anew, its tabs from the menu that it fetches again: they come with a new adapter.
        assertTrue(user.waitFor(() -> ((RecyclerView) user.view("channel_tabs_recyclerView")).getAdapter() != tabs
                && laidOut(user, "channel_tabs_recyclerView", 4), 20000));
        assertEquals("[焦點, 地方, 國際, 生活, 運動]", names(user.view("channel_tabs_recyclerView")));

        // A new process; the menu now has a channel that the server weighs above all but the first.
        NewsGlobals.isTrialActive = false;
        serveMenu("{\"code\":\"focus\",\"name\":\"焦點\"}", "{\"code\":\"tech\",\"name\":\"科技\"}", "{\"code\":\"life\",\"name\":\"生活\"}",
                "{\"code\":\"local\",\"name\":\"地方\"}", "{\"code\":\"world\",\"name\":\"國際\"}", "{\"code\":\"sports\",\"name\":\"運動\"}");
        User again = new User();
        again.start();
        assertTrue(again.waitFor(() -> count(again, "channel_tabs_recyclerView") == 6 && laidOut(again, "channel_tabs_recyclerView", 5), 20000));
        assertEquals("[焦點, 地方, 國際, 生活, 運動, 科技]", names(again.view("channel_tabs_recyclerView")));
    }

    /** Serves these channels (code and name) as the news menu, weighed in this order. */
    private void serveMenu(String... channels) throws Exception {
        StringBuilder menu = new StringBuilder("[");
        for (int i = 0; i < channels.length; i++) {
            menu.append(i == 0 ? "" : ",").append(channels[i].replace("}", ",\"fileName\":\"https://api.news.example/datafeed/newsapp/category/life.json\",\"type\":0,\"weight\":" + (100 - i) + "}"));
        }
        Files.write(root.resolve("api.newsapp.example/v9/category/news.json"), menu.append(']').toString().getBytes(StandardCharsets.UTF_8));
    }

    private static int count(User user, String id) {
        RecyclerView list = (RecyclerView) user.find(id);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Whether row N of the list has been laid out (the frame after new rows may still be pending). */
    private static boolean laidOut(User user, String id, int row) {
        return ((RecyclerView) user.find(id)).findViewHolderForAdapterPosition(row) != null;
    }

    /**
     * The headline of row N of the channel's list, scrolled into sight as a reader does (again when a later load, with
     * its new adapter and layout manager, has put the list back at its top).
     */
    private static TextView title(User user, int row) throws Exception {
        RecyclerView list = user.view("channel_list_recyclerView");
        assertTrue(user.waitFor(() -> {
            if (list.findViewHolderForAdapterPosition(row) == null) {
                list.scrollToPosition(row);
            }
            return list.findViewHolderForAdapterPosition(row) != null;
        }, 10000));
        return texts(list.findViewHolderForAdapterPosition(row).itemView, new ArrayList<>()).get(0);
    }

    /** The texts of the list's rows, in order. */
    private static String names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            names.add(holder == null ? "?" : texts(holder.itemView, new ArrayList<>()).get(0).getText().toString());
        }
        return names.toString();
    }

    /** The text views in the view that show a text, in order. */
    private static List<TextView> texts(View view, List<TextView> found) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}
