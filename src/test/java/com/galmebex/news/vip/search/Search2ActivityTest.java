package com.galmebex.news.vip.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.search.ui.SearchFragment;
import app.search.ui.SearchPagerFragment;

import com.galmebex.news.start.HostRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;

/** The VIP search screen, opened from an article's tag: the VIP tab searches the tag and lists what the search service finds. */
@RunWith(HostRunner.class)
public class Search2ActivityTest {

    @Test
    public void aTagOpensTheVipTabWithItsResults() throws Exception {
        Path root = Files.createTempDirectory("hosts");
        Path service = Files.createDirectories(root.resolve("misc.feeds.example/service"));
        Files.write(service.resolve("search?key=rate%20cut&page=1&scope=rr"), ("{\"item\":["
                + "{\"entity\":{\"headline\":\"Rates hold\"},\"info\":{\"articleId\":101,\"memberOnly\":2}},"
                + "{\"entity\":{\"headline\":\"Bonds rally\"},\"info\":{\"articleId\":102,\"memberOnly\":2}}]}")
                .getBytes(StandardCharsets.UTF_8));
        AppServer server = new AppServer().files(root);
        server.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Search2Activity.class)
                    .putExtra("ContentTag", "rate+cut").putExtra("CONTENT_VIP_TYPE", 1).putExtra("CONTENT_UDN_TYPE", 0);
            Search2Activity activity = Robolectric.buildActivity(Search2Activity.class, intent).setup().get();
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // as Android does on registering
            SearchPagerFragment pager = null;
            SearchFragment vipTab = null;
            for (int i = 0; i < 200 && vipTab == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                pager = (SearchPagerFragment) activity.getSupportFragmentManager().findFragmentById(com.galmebex.news.R.id.search_container);
                for (Fragment page : pager.getChildFragmentManager().getFragments()) {
                    if (page instanceof SearchFragment && "rr".equals(((SearchFragment) page).getSearchPageData().getType())
                            && ((SearchFragment) page).getBinding() != null && ((SearchFragment) page).getBinding().searchListRv.getAdapter() != null) {
                        vipTab = (SearchFragment) page;
                    }
                }
                Thread.sleep(50);
            }
            assertTrue("requests: " + server.requests(), vipTab != null);
            assertTrue(server.requests().contains("GET misc.feeds.example/service/search?key=rate%20cut&page=1&scope=rr"));
            assertEquals(2, vipTab.getBinding().searchListRv.getAdapter().getItemCount());
            assertEquals("rate cut", pager.getSearchKeyword());
            assertEquals(2, pager.getSearchViewPager().getCurrentItem());
        } finally {
            server.stop();
        }
    }
}
