package app.feed3;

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

/** The subscribers' channel rows: each headline, dimmed once its article was read. */
@RunWith(HostRunner.class)
public class VipChannelAdapterTest {

    @After
    public void close() {
        NewsDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        NewsDatabase.instance = null;
    }

    @Test
    public void aLargeRowThatShowedAReadArticleShowsTheNextUnreadOnesHeadlineUndimmed() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsDatabase store = NewsDatabase.getInstance(activity);
        store.markRead("601");
        JSONArray items = new JSONArray("[{\"info\":{\"articleId\":601},\"entity\":{\"headline\":\"讀過的\"}},"
                + "{\"info\":{\"articleId\":602},\"entity\":{\"headline\":\"沒讀過的\"}}]");
        VipChannelAdapter adapter = new VipChannelAdapter(items, activity, new HomeFeedAdapter(activity, null, new JSONArray(), "vip", 1, "vip", 0, 0), "vip", 0, store, 1);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        TextView headline = row.itemView.findViewById(R.id.list_item_large_headline);
        int unread = ContextCompat.getColor(activity, R.color.Black);

        adapter.bindViewHolder(row, 0);
        assertNotEquals(unread, headline.getCurrentTextColor());
        adapter.bindViewHolder(row, 1); // the row recycled, as the list scrolls
        assertEquals("沒讀過的", headline.getText().toString());
        assertEquals(unread, headline.getCurrentTextColor());
    }
}
