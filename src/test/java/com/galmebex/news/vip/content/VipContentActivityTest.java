/*
 * Starts the app against a local server that serves a per-test copy of the hosts folder, taps the
 * fourth row of the channel list to open the VIP article screen, and reads what its fragment
 * loaded into its web views through Robolectric shadows. Tests that change the served article edit
 * the copy before open, so the very first fetch sees the change. publish and the video test
 * rewrite the same article file under both hosts the screen fetches from. open accepts the
 * fragment once its body web view got HTML or its fallback web view got a URL, which covers both
 * the article path and the failure path.
 */
package com.galmebex.news.vip.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.news.util.NewsGlobals;

import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.Hosts;
import com.galmebex.news.start.User;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;

/**
 * The VIP article screen, opened from the VIP row of the first channel's news list: the article read from the VIP
 * article API, and what a reader who has not paid sees.
 */
@RunWith(HostRunner.class)
public class VipContentActivityTest {

    /**
     * Path of the VIP article inside each host folder; the first test expects it fetched with a
     * POST on misc.news.example.
     */
    static final String ARTICLE = "AppFeedMaker/viparticle/8501/9000101";
    private Path root;
    private AppServer server;
    private final User user = new User();

    @Before
    public void serve() throws Exception {
        // Each test gets its own root from Hosts.copy, and tests write to and delete files under
        // it.
        root = Hosts.copy();
        server = new AppServer().files(root);
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        // Still null if Hosts.copy or the server setup threw in serve.
        if (server != null) {
            server.stop();
        }
    }

    /** Serves the VIP article with this body (JSON string content), on the page's and the article screen's hosts. */
    private void publish(String body) throws Exception {
        // Both hosts get the same edit, so the body is the same whichever host the article is read
        // from.
        for (String host : new String[] {"misc.news.example/", "misc.news-app.example/"}) {
            Path file = root.resolve(host + ARTICLE);
            // Fills the empty body field and turns memberOnly 2 into 0. For example,
            // publish("<p>x</p>") turns "body":"" into "body":"<p>x</p>". The replacements take
            // effect only if the file holds those exact texts, and the body goes in raw, so it
            // must not contain a double quote.
            String served = new String(Files.readAllBytes(file), StandardCharsets.UTF_8)
                    .replace("\"body\":\"\"", "\"body\":\"" + body + "\"").replace("\"memberOnly\":2", "\"memberOnly\":0");
            Files.write(file, served.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** From the start (the remote settings fetched), taps the VIP row of the first channel; returns the article page shown. */
    private VipContentFragment open() throws Exception {
        user.start();
        // Waits until the remote settings set lastPageUrl and the channel list's adapter has at
        // least four items. The wait's result is not asserted, so a timeout shows up in the steps
        // that follow.
        user.waitFor(() -> !NewsGlobals.lastPageUrl.isEmpty() && user.find("channel_list_recyclerView") != null
                && ((RecyclerView) user.find("channel_list_recyclerView")).getAdapter() != null
                && ((RecyclerView) user.find("channel_list_recyclerView")).getAdapter().getItemCount() >= 4, 30000);
        // Row 3 is the fourth row, the VIP row.
        user.row("channel_list_recyclerView", 3);
        assertTrue(user.top() instanceof VipContentActivity);
        // One-element array so the lambda can hand the fragment out, since a lambda captures only
        // effectively final locals.
        VipContentFragment[] shown = new VipContentFragment[1];
        // The request log goes into the failure message, so a timeout shows what was fetched.
        assertTrue("requests: " + server.requests(), user.waitFor(() -> {
            for (Fragment fragment : ((VipContentActivity) user.top()).getSupportFragmentManager().getFragments()) {
                // Either web view having content ends the wait: HTML in bodyWebView when the
                // article was read from the API, or a URL in noBodyWebView when the article opens
                // as a web page.
                if (fragment instanceof VipContentFragment && ((VipContentFragment) fragment).bodyWebView != null
                        && (shadowOf(((VipContentFragment) fragment).bodyWebView).getLastLoadDataWithBaseURL() != null
                        || shadowOf(((VipContentFragment) fragment).noBodyWebView).getLastLoadedUrl() != null)) {
                    shown[0] = (VipContentFragment) fragment;
                    return true;
                }
            }
            return false;
        }, 30000));
        return shown[0];
    }

    private static String page(VipContentFragment fragment) {
        // The HTML last given to loadDataWithBaseURL; this throws a NullPointerException when
        // nothing was loaded, as in the web page case.
        return shadowOf(fragment.bodyWebView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void anUnpaidReaderOfTheVipRowSeesTheTeaserAndTheSubscriptionOffer() throws Exception {
        VipContentFragment shown = open();
        // The page's own fetch is a POST to the article path on misc.news.example.
        assertTrue(server.requests().contains("POST misc.news.example/" + ARTICLE));
        assertEquals("訂閱專欄：央行利率決策背後的三個訊號", shown.headlineName.getText().toString());
        // The API leaves the body out for a reader without the right to the article: the teaser and the offer show.
        String page = page(shown);
        // The teaser paragraph must be followed directly by the unlock block.
        assertTrue(page, page.contains("<p>央行維持利率不變，專欄解析三個值得注意的訊號。</p><div id=\"unlock_permission\">"));
        // The offer must contain a div whose text is 99 and the link for the vip_month product.
        assertTrue(page.contains(">99</div>") && page.contains("loginAndDirectToIab?productId=vip_month"));
        assertTrue(page.contains("loginAndDirectToIab?productId=vip_year"));
        assertTrue(page.contains("<a class=\"button\" href=\"memberOnlyLogin?wallType=3\"><button onclick=\"\">已訂閱？登入</button>"));
    }

    @Test
    public void aFreeVipArticleIsShownWithItsFullText() throws Exception {
        // With memberOnly set to 0 and the body filled, the full text shows and the offer block
        // does not.
        publish("<p>全文內容</p>");
        String page = page(open());
        assertTrue(page.contains("<p>全文內容</p>"));
        assertTrue(!page.contains("unlock_permission"));
    }

    @Test
    public void withVideosSetToPlayByThemselvesAVipArticlesVideoGetsItsTitle() throws Exception {
        // Adds a one-item mediaList before entity in both hosts' copies; the 7001 at the end of
        // the video url matches the id in the video API answer written below.
        for (String host : new String[] {"misc.news.example/", "misc.news-app.example/"}) {
            Path file = root.resolve(host + ARTICLE);
            String served = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("\"entity\":",
                    "\"mediaList\":[{\"mediaId\":1,\"title\":\"專欄影音\",\"cover\":\"\",\"url\":\"https://video.news.example/v/7001\","
                    + "\"description\":\"\",\"producer\":\"\",\"mediaTime\":\"02:00\"}],\"entity\":");
            Files.write(file, served.getBytes(StandardCharsets.UTF_8));
        }
        // The video API answer, holding the title the player must show.
        Files.write(root.resolve("video.news.example/api-cowork/com-app-video"), ("{\"image\":{\"small\":\"https://pic.news.example/photo/61.jpg\",\"large\":\"https://pic.news.example/photo/61.jpg\"},"
                + "\"id\":\"7001\",\"title\":\"央行利率決策解析\",\"content\":\"\",\"news_date\":\"2026-12-17\",\"news_time\":\"06:30\","
                + "\"category\":\"財經\",\"embed\":\"\",\"duration\":120,\"hls\":\"\",\"ad\":\"\"}").getBytes(StandardCharsets.UTF_8));
        // The reader chose in the settings that videos always play by themselves.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putBoolean("setting_auto_play_first", true).putInt("setting_auto_play", 0).commit();
        // The settings are committed before open, so the screen already has them when it starts.
        VipContentFragment shown = open();
        // Both must hold together: the player shows the title from the video API and the progress
        // bar is visible.
        assertTrue(user.waitFor(() -> "央行利率決策解析".equals(shown.mediaController.titleText.getText().toString())
                && shown.videoProgressBar.getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void whenThePagesArticleFetchFailsTheArticleOpensAsAWebPage() throws Exception {
        Files.delete(root.resolve("misc.news.example/" + ARTICLE)); // the page's own fetch fails
        // Only the misc.news.example copy was deleted, so the page loads the article's web address
        // into noBodyWebView and nothing into bodyWebView.
        VipContentFragment shown = open();
        assertEquals("https://vip.news.example/vip/story/8501/9000101", shadowOf(shown.noBodyWebView).getLastLoadedUrl());
        assertNull(shadowOf(shown.bodyWebView).getLastLoadDataWithBaseURL());
    }

    @Test
    public void aVipArticleOpenedFromTheBotReportsBackOnClosing() throws Exception {
        // The screen is opened straight from an intent carrying bot_news and the article's ids and
        // address, not from the list.
        user.start();
        android.content.Intent bot = new android.content.Intent(user.top(), VipContentActivity.class).putExtra("bot_news", true)
                .putExtra("cateId", 8501).putExtra("articleId", 9000101).putExtra("content_url", "https://vip.news.example/vip/story/8501/9000101");
        VipContentActivity page = (VipContentActivity) user.open(bot).top();
        // Back must finish the screen and leave the result code and the botBack extra that the
        // asserts read.
        user.back();
        assertTrue(page.isFinishing());
        assertEquals(1234, shadowOf(page).getResultCode()); // what the caller receives as the page finishes
        assertEquals("true", shadowOf(page).getResultIntent().getStringExtra("botBack"));
    }
}
