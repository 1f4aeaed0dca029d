/*
 * Checks that the pod list's adapter resets a recycled row's headline color. With episode 501
 * marked read, binding position 0 gives a color other than the unread Black. Rebinding the same
 * holder to unread 502 must show its headline and Black again. The teardown closes the database
 * singleton and clears its instance so the next test opens a fresh one.
 */
package app.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.HomeFeedAdapter;
import app.news.store.NewsDatabase;

import com.galmebex.news.R;
import com.galmebex.news.start.HostRunner;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The pod list: each row's headline, dimmed once its episode was read. */
@RunWith(HostRunner.class)
public class SortAndPodAdapterTest {

    @After
    public void close() {
        NewsDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        NewsDatabase.instance = null;
    }

    @Test
    public void aRowThatShowedAReadPodShowsTheNextUnreadOnesHeadlineUndimmed() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsDatabase store = NewsDatabase.getInstance(activity);
        // The read mark is the id as a string, expected to match the numeric articleId 501 of the
        // first pod, so only that row counts as read.
        store.markRead("501");
        JSONArray pods = new JSONArray("[{\"info\":{\"articleId\":501},\"entity\":{\"headline\":\"聽過的\"}},"
                + "{\"info\":{\"articleId\":502},\"entity\":{\"headline\":\"沒聽過的\"}}]");
        SortAndPodAdapter adapter = new SortAndPodAdapter(pods, activity, new HomeFeedAdapter(activity, null, new JSONArray(), "pod", 1, "pod", 0, 0), store);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // One holder is created and then bound twice, which exercises recycling without scrolling
        // a laid-out list.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        TextView title = row.itemView.findViewById(R.id.title);
        // Black is the unread color. The read row is only checked to differ from it, not against a
        // particular dimmed color.
        int unread = ContextCompat.getColor(activity, R.color.Black);

        adapter.bindViewHolder(row, 0);
        assertNotEquals(unread, title.getCurrentTextColor());
        adapter.bindViewHolder(row, 1); // the row recycled, as the list scrolls
        assertEquals("沒聽過的", title.getText().toString());
        assertEquals(unread, title.getCurrentTextColor());
    }
}
