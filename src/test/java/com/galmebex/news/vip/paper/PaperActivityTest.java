package com.galmebex.news.vip.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmebex.news.start.HostRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import news.paper.ui.PaperFragment;
import stubserver.AppServer;

/** The VIP paper screen: the latest issue's date, its pages, and the issue's page list, from the paper feeds. */
@RunWith(HostRunner.class)
public class PaperActivityTest {

    private static String page(String order) {
        return "{\"_id\":\"p" + order + "\",\"present_date\":\"2026-12-17\",\"paper_name\":\"Daily\",\"page_id\":\"" + order
                + "\",\"page_order\":\"" + order + "\",\"page_name\":\"News\",\"image_path\":\"https://img.news.example/" + order
                + ".jpg\",\"entity\":[],\"publish_time\":\"2026-12-17 05:00\"}";
    }

    @Test
    public void theLatestIssueIsShownPageByPage() throws Exception {
        Path root = Files.createTempDirectory("hosts");
        Path feeds = Files.createDirectories(root.resolve("misc.news.example/AppFeedMaker"));
        Files.write(feeds.resolve("vippaper7date"), "[{\"date\":\"2026-12-17\"},{\"date\":\"2026-12-16\"}]".getBytes(StandardCharsets.UTF_8));
        Files.write(feeds.resolve("2026-12-17"), ("[" + page("A1") + "," + page("A2") + "]").getBytes(StandardCharsets.UTF_8));
        byte[] latest = "[{\"present_date\":\"2026-12-17\",\"entity\":[]}]".getBytes(StandardCharsets.UTF_8);
        AppServer server = new AppServer().files(root).host("misc.newsfeed.example", exchange -> {
            exchange.sendResponseHeaders(200, latest.length); // the latest issue, whichever is asked for
            exchange.getResponseBody().write(latest);
            exchange.close();
        });
        server.start();
        try {
            PaperActivity activity = Robolectric.buildActivity(PaperActivity.class).setup().get();
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // as Android does on registering
            RecyclerView.Adapter<?> pages = null;
            PaperFragment paper = null;
            for (int i = 0; i < 200 && pages == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof PaperFragment) {
                        paper = (PaperFragment) fragment;
                        pages = paper.binding.viewPagerPapers.getAdapter();
                    }
                }
                Thread.sleep(50);
            }
            assertTrue("requests: " + server.requests(), pages != null);
            assertTrue(server.requests().contains("GET misc.newsfeed.example/AppFeedMaker/vippaper/"));
            assertEquals(2, pages.getItemCount());
            assertEquals("2026-12-17", paper.binding.dateText.getText().toString());
        } finally {
            server.stop();
        }
    }
}
