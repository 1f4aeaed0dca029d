package com.galmebex.news.vip.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.async.VipArticleLoadTask;
import app.news.util.NewsGlobals;

import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.start.HostRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;

/** The VIP article screen: an article read from the VIP article API, and what a reader who has not paid sees. */
@RunWith(HostRunner.class)
public class VipContentActivityTest {

    private static final String ARTICLE_URL = "https://vip.news.example/vip/story/5/101";
    private Path root;
    private AppServer server;

    @Before
    public void serveTheArticleApi() throws Exception {
        NewsGlobals.isLoggedIn = false;
        NewsGlobals.memberType = "";
        root = Files.createTempDirectory("hosts");
        Files.createDirectories(root.resolve("misc.news.example/AppFeedMaker/viparticle/5"));
        server = new AppServer().files(root);
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.stop();
        }
    }

    private static String article(int memberOnly, String body, String summary) {
        return "{\"info\":{\"articleId\":101,\"categoryId\":5,\"upperCategoryId\":1,\"categoryName\":\"Markets\","
                + "\"provider\":\"VIP\",\"reporter\":\"Lin\",\"url\":\"" + ARTICLE_URL + "\",\"memberOnly\":" + memberOnly + ","
                + "\"publishTime\":\"2026-12-01 08:00\",\"presentDate\":\"2026-12-01 08:00\",\"postDate\":\"2026-12-01 08:00\","
                + "\"weight\":1},\"entity\":{\"headline\":\"Rates hold\",\"body\":\"" + body + "\",\"summary\":\"" + summary + "\"}}";
    }

    /** Opens the screen as a VIP list does: the list entry has no body yet, so the article API is asked for it. */
    private VipContentFragment open(String served) throws Exception {
        if (served != null) {
            Files.write(root.resolve("misc.news.example/AppFeedMaker/viparticle/5/101"), served.getBytes(StandardCharsets.UTF_8));
        }
        ArrayList<ArticleResult> list = new ArrayList<>();
        list.add(ArticleResult.getArticleResult(article(0, "", "")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipContentActivity.class)
                .putExtra("articleId", 101).putExtra("cateId", 5).putExtra("cateName", "Markets")
                .putExtra("content_url", ARTICLE_URL).putExtra("channel_code", "vip").putExtra("udnMobileType", "news")
                .putExtra("channel_list", list);
        VipContentActivity activity = Robolectric.buildActivity(VipContentActivity.class, intent).setup().get();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof VipContentFragment && ((VipContentFragment) fragment).bodyWebView != null
                        && (shadowOf(((VipContentFragment) fragment).bodyWebView).getLastLoadDataWithBaseURL() != null
                        || shadowOf(((VipContentFragment) fragment).noBodyWebView).getLastLoadedUrl() != null)) {
                    return (VipContentFragment) fragment;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no article page shown; requests: " + server.requests());
    }

    private static String page(VipContentFragment fragment) {
        return shadowOf(fragment.bodyWebView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aVipArticleIsFetchedAndItsFullTextShown() throws Exception {
        VipContentFragment shown = open(article(0, "<p>The full story</p>", "Short"));
        assertTrue(server.requests().contains("POST misc.news.example/AppFeedMaker/viparticle/5/101"));
        assertTrue(page(shown).contains("<p>The full story</p>"));
    }

    @Test
    public void anUnpaidReaderSeesTheSummaryAndTheSubscriptionOffer() throws Exception {
        NewsGlobals.lastPageUrl = "{\"products\":[{\"store_id\":\"vip_month\",\"product_name\":\"Monthly\","
                + "\"product_discountprice\":99,\"product_orderunit\":\"month\"}],\"login_button\":\"Log in\"}";
        // The API leaves the body out for a reader without the right to the article.
        String page = page(open(article(2, "", "Only the summary")));
        assertTrue(page.contains("<p>Only the summary</p><div id=\"unlock_permission\">"));
        assertTrue(page.contains("loginAndDirectToIab?productId=vip_month"));
        assertTrue(page.contains("memberOnlyLogin?wallType=3"));
    }

    @Test
    public void whenTheArticleApiFailsTheArticleOpensAsAWebPage() throws Exception {
        VipContentFragment shown = open(null);
        assertEquals(ARTICLE_URL, shadowOf(shown.noBodyWebView).getLastLoadedUrl());
        assertNull(shadowOf(shown.bodyWebView).getLastLoadDataWithBaseURL());
    }

    @Test
    public void accessToAMemberArticleFollowsLoginSubscriptionAndFreeTimes() {
        String past = "2000-01-01 00:00:00";
        String future = "2999-01-01 00:00:00";
        assertEquals(0, NewsGlobals.checkAccessLevel(0, null, "article", past, past));
        assertEquals(0, NewsGlobals.checkAccessLevel(2, null, "article", past, future));
        assertEquals(NewsGlobals.STATUS_SUBSCRIBE, NewsGlobals.checkAccessLevel(2, null, "article", past, past));
        assertEquals(NewsGlobals.STATUS_ALLOWED, NewsGlobals.checkAccessLevel(2, null, "article", future, past));
        assertEquals(NewsGlobals.STATUS_SUBSCRIBE, NewsGlobals.checkAccessLevel(2, null, "paper", future, past));
        NewsGlobals.isLoggedIn = true;
        assertEquals(0, NewsGlobals.checkAccessLevel(1, null, "article", past, past));
        assertEquals(0, NewsGlobals.checkAccessLevel(2, null, "article", future, past));
        assertEquals(NewsGlobals.STATUS_MEMBER_LOGIN, NewsGlobals.checkAccessLevel(2, null, "article", past, past));
        NewsGlobals.memberType = "1";
        assertEquals(0, NewsGlobals.checkAccessLevel(2, null, "article", past, past));
    }

    @Test
    public void anArticleReadOnceIsServedFromTheCacheWhenTheApiIsDown() throws Exception {
        Files.write(root.resolve("misc.news.example/AppFeedMaker/viparticle/5/101"),
                article(0, "<p>Cached</p>", "s").getBytes(StandardCharsets.UTF_8));
        VipArticleLoadTask online = new VipArticleLoadTask(RuntimeEnvironment.getApplication(), "", false, 101, 5);
        assertEquals("<p>Cached</p>", online.doInBackground().getEntity().getBody());
        server.stop();
        server = null; // the app's hosts are now out of reach
        VipArticleLoadTask offline = new VipArticleLoadTask(RuntimeEnvironment.getApplication(), "", false, 101, 5);
        ArticleResult cached = offline.doInBackground();
        assertNotNull(cached);
        assertEquals("<p>Cached</p>", cached.getEntity().getBody());
        assertNull(new VipArticleLoadTask(RuntimeEnvironment.getApplication(), "", false, 102, 5).doInBackground());
    }
}
