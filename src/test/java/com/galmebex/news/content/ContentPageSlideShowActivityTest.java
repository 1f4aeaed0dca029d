/*
 * Opens the third home row's article, waits until its body HTML is loaded into the web view, and
 * follows the body's link to photo 62. The slide show should start on the second of two pages with
 * its caption. Both the shown photo and the neighbor that the pager keeps must finish decoding,
 * and their orientations tell which served image each page holds.
 */
package com.galmebex.news.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.AppServer;

/** The slide show of an article's photos: a photo tapped in the article's body opens it, and its photos load. */
@RunWith(HostRunner.class)
public class ContentPageSlideShowActivityTest {

    private final AppServer server = new AppServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void aTappedPhotoOpensTheSlideShowWhosePhotosLoad() throws Exception {
        server.files(Paths.get("src/test/resources/hosts")).start();
        User user = new User();
        user.start();
        assertTrue(user.waitForRows("channel_list_recyclerView", 3));
        user.row("channel_list_recyclerView", 2); // the article with two photos
        ContentFragment article = (ContentFragment) user.top();
        // The link can only be followed once the body HTML has been loaded into the web view.
        assertTrue(user.waitFor(() -> article.pagerAdapter.getPrimaryFragment() != null && article.pagerAdapter.getPrimaryFragment().bodyWebView != null
                && shadowOf(article.pagerAdapter.getPrimaryFragment().bodyWebView).getLastLoadDataWithBaseURL() != null, 30000));

        user.link("img/photo/62");
        assertTrue(user.top() instanceof ContentPageSlideShowActivity);
        ViewPager pager = user.view("slide_show_pager");
        // Index 1 is the second page, matching the "2/2" in the caption.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2  新站月台 本報", ((TextView) user.view("slide_show_description")).getText().toString());
        // Both pages' bitmaps load asynchronously, so the test waits before comparing their sizes.
        assertTrue(user.waitFor(() -> photo(pager, true) != null && photo(pager, false) != null, 20000));
        // The served photos: 62 (shown) stands, 120x160; 61 (the page before it) lies, 160x120.
        assertTrue(photo(pager, true).getIntrinsicHeight() > photo(pager, true).getIntrinsicWidth());
        assertTrue(photo(pager, false).getIntrinsicWidth() > photo(pager, false).getIntrinsicHeight());
        assertTrue(server.requests().contains("GET pic.news.example/photo/62.jpg"));
    }

    /** The photo of the page shown (or of the other page that the pager holds), once loaded. */
    private static Drawable photo(ViewPager pager, boolean shown) {
        // Each child of the pager is one page's ImageView.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView image = (ImageView) pager.getChildAt(i);
            // A page counts as shown when its left edge equals the pager's scroll offset. A page
            // whose drawable is not yet a BitmapDrawable is skipped.
            if ((image.getLeft() == pager.getScrollX()) == shown && image.getDrawable() instanceof BitmapDrawable) {
                return image.getDrawable();
            }
        }
        // Null tells the caller's wait that the requested page has not loaded.
        return null;
    }
}
