package app.news.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmebex.news.R;
import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.AppServer;

/**
 * The channel list's pictures: a row whose article has a photo shows it, fetched from the photo's host; in the main
 * channel, a row whose photo the host no longer has shows no picture frame.
 */
@RunWith(HostRunner.class)
public class ChannelListAdapterTest {

    private final AppServer server = new AppServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void aRowShowsItsArticlesPhoto() throws Exception {
        server.files(Paths.get("src/test/resources/hosts")).start();
        User user = new User();
        user.start();
        assertTrue(user.waitForRows("channel_list_recyclerView", 3));
        RecyclerView list = user.view("channel_list_recyclerView");
        // The reader scrolls down to the third row.
        assertTrue(user.waitFor(() -> inSight(list, 2) && image(list, 2).getDrawable() instanceof BitmapDrawable, 20000));
        assertEquals(View.VISIBLE, image(list, 2).getVisibility());
        assertTrue(server.requests().contains("GET pic.news.example/photo/61.jpg"));

        // The second row's photo, which the host doesn't have: its frame goes.
        assertTrue(user.waitFor(() -> inSight(list, 1) && ((View) image(list, 1).getParent()).getVisibility() == View.GONE, 10000));
        assertTrue(server.requests().contains("GET pic.news.example/photo/60.jpg"));
    }

    /**
     * Whether row N is laid out; if not, the list scrolls to it, as a reader does (again when a later load, with its
     * new adapter and layout manager, has put the list back at its top).
     */
    private static boolean inSight(RecyclerView list, int row) {
        if (list.findViewHolderForAdapterPosition(row) == null) {
            list.scrollToPosition(row);
        }
        return list.findViewHolderForAdapterPosition(row) != null;
    }

    private static ImageView image(RecyclerView list, int row) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.list_item_small_image);
    }
}
