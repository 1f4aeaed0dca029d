package com.galmebex.news.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.news.store.NewsDatabase;
import app.sort.SortItemTouchCallback;

import com.galmebex.news.start.HostRunner;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The channel sort screen: channels dragged into a new order, saved in the app's database, and a tapped channel handed back. */
@RunWith(HostRunner.class)
public class SortActivityTest {

    private static final String CHANNELS = "[" + channel("focus", 0) + "," + channel("world", 0) + ","
            + channel("sports", 0) + "," + channel("collection", -1) + "]";

    @After
    public void closeDatabase() {
        NewsDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        NewsDatabase.instance = null;
    }

    @Test
    public void aMovedChannelIsSavedAndATappedOneIsHandedBack() throws Exception {
        NewsDatabase database = NewsDatabase.getInstance(RuntimeEnvironment.getApplication());
        JSONArray stored = new JSONArray(CHANNELS);
        for (int i = 0; i < stored.length(); i++) { // as the channel list's load stores them
            database.saveChannel(true, stored.getJSONObject(i).getString("code"), "n", "f", stored.getJSONObject(i).getInt("type"), 0, 10 - i, 10 - i);
        }
        SortActivity activity = open("udnNews", 1).get();
        RecyclerView list = activity.getBinding().c;

        assertTrue(new SortItemTouchCallback(activity).onMove(list, holder(list, 1), holder(list, 2)));
        assertEquals("[focus, sports, world, collection]", codes(database.getChannels(0)));
        assertEquals(2, activity.getCurrentPosition()); // the channel shown follows its move

        holder(list, 1).itemView.performClick();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("[focus, sports, world, collection]", codes(new JSONArray(result.getStringExtra("result"))));
        assertEquals(2, result.getIntExtra("indexPos", -9));
        assertEquals(1, result.getIntExtra("clickPos", -9));
    }

    @Test
    public void newsPinsItsFirstAndLastChannelsAndTheVipListOnlyItsFirst() throws Exception {
        SortActivity news = open("udnNews", 0).get();
        SortItemTouchCallback move = new SortItemTouchCallback(news);
        RecyclerView list = news.getBinding().c;
        assertFalse(move.onMove(list, holder(list, 0), holder(list, 1)));
        assertFalse(move.onMove(list, holder(list, 3), holder(list, 2)));
        assertFalse(move.onMove(list, holder(list, 2), holder(list, 3)));
        assertEquals("focus", news.getChannelList().get(0).getString("code"));
        assertEquals("collection", news.getChannelList().get(3).getString("code"));

        SortActivity vip = open("vipNews", 0).get();
        list = vip.getBinding().c;
        assertFalse(new SortItemTouchCallback(vip).onMove(list, holder(list, 1), holder(list, 0)));
        assertTrue(new SortItemTouchCallback(vip).onMove(list, holder(list, 3), holder(list, 2)));
        assertEquals("collection", vip.getChannelList().get(2).getString("code"));
    }

    @Test
    public void theTipOnceDismissedStaysHidden() {
        SortActivity first = open("udnNews", 0).get();
        assertEquals(View.VISIBLE, first.getBinding().f.getVisibility());
        first.getBinding().f.performClick();
        assertEquals(View.GONE, first.getBinding().f.getVisibility());
        assertEquals(View.GONE, open("udnNews", 0).get().getBinding().f.getVisibility());
    }

    /** Opened as the channel page's menu button opens it. */
    private static ActivityController<SortActivity> open(String type, int currentPosition) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortActivity.class)
                .putExtra("channel_list", CHANNELS).putExtra("type", type).putExtra("currentPosition", currentPosition);
        ActivityController<SortActivity> controller = Robolectric.buildActivity(SortActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String channel(String code, int type) {
        return "{\"code\":\"" + code + "\",\"name\":\"" + code + "\",\"fileName\":\"" + code + ".json\",\"type\":" + type + ",\"weight\":1}";
    }

    private static String codes(JSONArray channels) throws Exception {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < channels.length(); i++) {
            out.append(i == 0 ? "" : ", ").append(channels.getJSONObject(i).getString("code"));
        }
        return out.append("]").toString();
    }
}
