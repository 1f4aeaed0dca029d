package com.galmebex.news.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

import stubserver.AppServer;

/** The channel sort screen from the main screen's sort button: channels dragged into a new order, a tapped one opened. */
@RunWith(HostRunner.class)
public class SortActivityTest {

    private final AppServer server = new AppServer();
    private final User user = new User();

    /** The start's hosts, with five news channels. */
    @Before
    public void serveFiveChannels() throws Exception {
        Path root = Hosts.copy();
        StringBuilder channels = new StringBuilder("[");
        String[][] names = {{"focus", "焦點"}, {"life", "生活"}, {"local", "地方"}, {"world", "國際"}, {"sports", "運動"}};
        for (int i = 0; i < names.length; i++) {
            channels.append(i == 0 ? "" : ",").append("{\"code\":\"").append(names[i][0]).append("\",\"name\":\"").append(names[i][1])
                    .append("\",\"fileName\":\"https://api.news.example/datafeed/newsapp/category/life.json\",\"type\":0,\"weight\":").append(100 - i).append('}');
        }
        Files.write(root.resolve("api.newsapp.example/v9/category/news.json"), channels.append(']').toString().getBytes(StandardCharsets.UTF_8));
        server.files(root).start();
        user.start();
        if (user.find("skipBtn") != null) {
            user.click("skipBtn"); // the first start's tips
        }
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void aDraggedChannelKeepsItsNewPlaceAndATappedOneOpens() throws Exception {
        assertTrue(user.waitForRows("channel_tabs_recyclerView", 5)); // the sort button opens the channels once they have come
        user.click("sort_view");
        assertEquals(View.VISIBLE, user.view("sort_tip_layout").getVisibility());
        user.click("sort_tip_layout");
        assertEquals(View.GONE, user.view("sort_tip_layout").getVisibility());

        user.drag("sort_list", 1, 3);
        assertEquals("[焦點, 地方, 國際, 生活, 運動]", names(user.view("sort_list")));
        user.drag("sort_list", 3, 4); // the first and last channels stay
        assertEquals("[焦點, 地方, 國際, 生活, 運動]", names(user.view("sort_list")));

        user.row("sort_list", 3);
        // The main screen fetches its channels again and shows their tabs in the new order, on the tapped one.
        assertTrue(user.waitFor(() -> ((ViewPager) user.view("channel_viewPager")).getCurrentItem() == 3
                && !names(user.view("channel_tabs_recyclerView")).contains("?"), 30000));
        assertEquals("[焦點, 地方, 國際, 生活, 運動]", names(user.view("channel_tabs_recyclerView")));
        assertEquals(3, ((ViewPager) user.view("channel_viewPager")).getCurrentItem());
        user.click("sort_view"); // the tip, once closed, stays closed
        assertEquals(View.GONE, user.view("sort_tip_layout").getVisibility());
    }

    /** The texts of the list's rows, in order. */
    private static String names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            names.add(holder == null ? "?" : text(holder.itemView));
        }
        return names.toString();
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = text(((android.view.ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    return text;
                }
            }
        }
        return "";
    }
}
