package com.galmebex.news.content_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galmebex.news.start.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The video page, opened from the video channel's list with the extras that the list's click gives. */
@RunWith(HostRunner.class)
public class ContentVideoActivityTest {

    private static String video(int n, String title, String embed) {
        return "{\"id\":\"" + n + "\",\"link\":\"https://video.news.example/v/" + n + "\",\"title\":\"" + title + "\","
                + "\"desc\":\"About " + title + "\",\"embed\":\"" + embed + "\",\"timestamp\":\"1765958400\"}";
    }

    private static ContentVideoActivity open(String link) {
        String list = "[{\"udnMobileType\":\"ad\",\"link\":\"https://video.news.example/v/2\"}," + video(1, "Harbour", "abc111") + ","
                + video(2, "Quay walk", "def222") + "," + video(3, "Night market", "ghi333") + "]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentVideoActivity.class)
                .putExtra("link", link).putExtra("channel_code", "video").putExtra("cate_name", "Video")
                .putExtra("channel_list", list);
        ContentVideoActivity page = Robolectric.buildActivity(ContentVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theClickedVideoIsShownWithItsPlayer() {
        ContentVideoActivity page = open("https://video.news.example/v/2");
        ContentVideoPageFragment shown = page.pagerAdapter.getCachedFragment();
        assertEquals("Quay walk", shown.headlineNameView.getText().toString());
        assertTrue(shadowOf(shown.bodyWebView).getLastLoadDataWithBaseURL().data.contains("'def222'"));
        assertEquals(1, page.currentIndex);
        assertEquals(1, page.viewPager.getCurrentItem()); // a middle video sits on the pager's middle page
    }

    @Test
    public void onlyVideoEntriesArePagedAndTheEndsSitOnTheOuterPages() {
        ContentVideoActivity page = open("https://video.news.example/v/1");
        assertEquals(3, page.items.size()); // the entry with a udnMobileType is no video
        assertEquals(0, page.viewPager.getCurrentItem());

        page.switchVideo("right");
        page.switchVideo("right");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, page.currentIndex);
        assertEquals(2, page.viewPager.getCurrentItem());
        assertEquals("Night market", page.pagerAdapter.getCachedFragment().headlineNameView.getText().toString());
    }
}
