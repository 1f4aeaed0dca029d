package com.galmebex.news.content_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.viewpager.widget.ViewPager;

import app.content.ui.ArticleFragment;
import app.feed.ArticleLoadTask2;
import app.news.store.NewsDatabase;
import app.news.util.NewsGlobals;

import com.galmebex.news.R;
import com.galmebex.news.content.ContentPageSlideShowActivity;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.splash.SplashActivity;
import com.galmebex.news.start.HostRunner;
import com.galmebex.tools.snslogin.view.MemberListActivity;
import com.galmebex.tts.ttsplayermodel.TTSPlayerService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.AppServer;

/** The article page, opened from a channel list as the list's click does, loading its article from the app's API. */
@RunWith(HostRunner.class)
public class ContentFragmentTest {

    static final String URL = "https://news.example/story/7/123";
    private Path root;
    private AppServer server;

    static String article(String headline, String body) {
        return "{\"info\":{\"articleId\":123,\"categoryId\":7,\"upperCategoryId\":1,\"upperCategoryName\":\"News\","
                + "\"categoryName\":\"Focus\",\"sourceName\":\"Daily\",\"url\":\"" + URL + "\",\"publishTime\":\"2026-12-17 08:00:00\","
                + "\"presentDate\":\"2026-12-17 08:00:00\",\"postDate\":\"2026-12-17 08:00:00\",\"weight\":1,\"showTts\":1,\"memberOnly\":0},"
                + "\"entity\":{\"headline\":\"" + headline + "\",\"body\":\"" + body + "\",\"summary\":\"s\"},"
                + "\"photoList\":[{\"photoId\":41,\"fileName\":\"https://pic.example/a.jpg\",\"description\":\"Harbour\",\"producer\":\"AP\"},"
                + "{\"photoId\":42,\"fileName\":\"https://pic.example/b.jpg\",\"description\":\"Quay\",\"producer\":\"AP\"}]}";
    }

    @Before
    public void serve() throws Exception {
        root = Files.createTempDirectory("hosts");
        Files.createDirectories(root.resolve("api.news.example/datafeed/newsapp/article/7"));
        Files.createDirectories(root.resolve("speech.example/tts")); // the read-aloud server
        Files.createDirectories(root.resolve("misc.news.example")); // the page-view counter
        Files.createDirectories(root.resolve("pic.example")); // the article's photos
        Files.createDirectories(root.resolve("itsd.news.example")); // the member's collection
        server = new AppServer().files(root);
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.stop();
        NewsDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        NewsDatabase.instance = null;
    }

    private void publish(String json) throws Exception {
        Files.write(root.resolve("api.news.example/datafeed/newsapp/article/7/123.json"), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Opens the page with the extras that the channel list's article click gives. */
    static ContentFragment open() {
        ArrayList<ArticleResult> list = new ArrayList<>();
        list.add(ArticleResult.getArticleResult(article("List headline", "")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentFragment.class)
                .putExtra("cateId", 7).putExtra("articleId", 123).putExtra("cateName", "Focus")
                .putExtra("content_url", URL).putExtra("channel_code", "focus").putExtra("channel_list", list)
                .putExtra("udnMobileType", "news");
        return Robolectric.buildActivity(ContentFragment.class, intent).setup().get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static ArticleFragment loaded(ContentFragment page) throws InterruptedException {
        waitFor(() -> page.pagerAdapter != null && page.pagerAdapter.getPrimaryFragment() != null
                && page.pagerAdapter.getPrimaryFragment().headlineView != null
                && page.pagerAdapter.getPrimaryFragment().headlineView.getText().toString().equals("Full headline"));
        return page.pagerAdapter.getPrimaryFragment();
    }

    @Test
    public void theArticleIsFetchedFromTheApiAndShown() throws Exception {
        publish(article("Full headline", "<meta http-equiv=\\\"refresh\\\" content=\\\"30\\\"><p>Rain</p>"));
        ContentFragment page = open();
        ArticleFragment fragment = loaded(page);

        assertTrue(server.requests().contains("GET api.news.example/datafeed/newsapp/article/7/123.json"));
        waitFor(() -> server.requests().contains("GET misc.news.example/record/app_pageview/123/7/1/"));
        assertEquals("Daily", fragment.categoryNameView.getText().toString());
        assertTrue(shadowOf(fragment.bodyWebView).getLastLoadDataWithBaseURL().data.contains("<p>Rain</p>"));
        assertEquals(View.VISIBLE, page.soundButton.getVisibility()); // showTts 1
        assertEquals(View.GONE, fragment.offlineLayout.getVisibility());
        assertEquals(30000, fragment.scrollDelay); // the body's meta refresh, in ms
        assertTrue(new File(page.getCacheDir(), "channels/123").isFile());
    }

    @Test
    public void theStoredTextSizeIsAppliedToThePage() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().putInt("setting_text_size", 3).commit();
        publish(article("Full headline", "<p>Rain</p>"));
        ContentFragment page = open();
        ArticleFragment fragment = loaded(page);

        assertEquals(140, fragment.textSize);
        assertEquals("level 4", fragment.textSizeLevel);
        assertEquals(page.getResources().getDimensionPixelSize(R.dimen.bigger_title_l), fragment.headlineView.getTextSize(), 0.5f);
        assertTrue(shadowOf(fragment.bodyWebView).getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(shadowOf(fragment.bodyWebView).getLastLoadedUrl().contains("140"));
    }

    @Test
    @Config(qualifiers = "xlarge") // tablets show the heart instead of the menu item
    public void theHeartCollectsAndUncollectsTheArticle() throws Exception {
        publish(article("Full headline", "<p>Rain</p>"));
        ContentFragment page = open();
        loaded(page);
        NewsDatabase store = NewsDatabase.getInstance(page);
        assertEquals(View.VISIBLE, page.loveButton.getVisibility());

        page.loveButton.performClick();
        assertTrue(store.isCollected("123"));
        assertTrue(page.loveButton.isSelected());
        page.loveButton.performClick();
        assertFalse(store.isCollected("123"));
        assertFalse(page.loveButton.isSelected());
    }

    @Test
    public void aPhotoClickOpensTheSlideShowAtThatPhotoInBodyOrder() throws Exception {
        publish(article("Full headline", "<!--@IMAGE_42_CENTER@--><p>Rain</p><!--@IMAGE_41_CENTER@-->"));
        ContentFragment page = open();
        ArticleFragment fragment = loaded(page);
        WebResourceRequest click = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://news.example/story/7/123/img/photo/41"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        assertTrue(shadowOf(fragment.bodyWebView).getWebViewClient().shouldOverrideUrlLoading(fragment.bodyWebView, click));

        Intent slides = shadowOf(page).getNextStartedActivity();
        assertEquals(ContentPageSlideShowActivity.class.getName(), slides.getComponent().getClassName());
        ContentPageSlideShowActivity show = Robolectric.buildActivity(ContentPageSlideShowActivity.class, slides).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = show.findViewById(R.id.slide_show_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2  Harbour AP", ((TextView) show.findViewById(R.id.slide_show_description)).getText().toString());
    }

    @Test
    public void theSoundButtonDownloadsTheArticlesSpeechAndThePlayerPlaysIt() throws Exception {
        publish(article("Full headline", "<p>Rain</p>"));
        Files.write(root.resolve("speech.example/tts/TTS"), new byte[] {73, 68, 51, 4}); // an mp3 of the article's text
        ContentFragment page = open();
        loaded(page);

        page.soundButton.performClick();
        File speech = new File(page.getFilesDir(), "7_123.mp3");
        Intent[] play = new Intent[1];
        waitFor(() -> (play[0] = startedWithFile()) != null);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET speech.example/tts/TTS?") && r.endsWith("&category_id=7&news_id=123")));
        assertEquals(4, speech.length());
        assertEquals(speech.getPath(), play[0].getStringExtra("filePath"));
        assertEquals("Full headline", play[0].getStringExtra("ttsNotifiTitle"));

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(speech.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        TTSPlayerService service = Robolectric.buildService(TTSPlayerService.class, play[0]).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TTSPlayerService.Companion.getPlayerState().isPlaying());
        assertEquals(DataSource.toDataSource(speech.getPath()), shadowOf(TTSPlayerService.Companion.getPlayerState()).getDataSource());
        assertEquals("Full headline", shadowOf(service).getLastForegroundNotification().extras.getString("android.title"));
        waitFor(() -> server.requests().contains("GET pic.example/a.jpg")); // the notification's cover: the article's first photo
    }

    private static Intent startedWithFile() {
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (started.getStringExtra("filePath") != null && !started.getStringExtra("filePath").isEmpty()) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void onPhonesTheMenuCollectsForAMemberAndAsksOthersToLogIn() throws Exception {
        publish(article("Full headline", "<p>Rain</p>"));
        ContentFragment page = open();
        loaded(page);
        MenuBuilder menu = (MenuBuilder) page.optionMenu.getMenu();
        NewsDatabase store = NewsDatabase.getInstance(page);

        NewsGlobals.isLoggedIn = false;
        menu.performItemAction(menu.findItem(R.id.menu_collect), 0);
        assertEquals(MemberListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertFalse(store.isCollected("123"));

        NewsGlobals.isLoggedIn = true;
        try {
            menu.performItemAction(menu.findItem(R.id.menu_collect), 0);
        } finally {
            NewsGlobals.isLoggedIn = false;
        }
        assertTrue(store.isCollected("123"));
        waitFor(() -> server.requests().contains("GET itsd.news.example/api/collect/switch?u=123&value=1")); // the member's copy
    }

    @Test
    public void aPushOpensTheArticleNamedByItsUrlAndBackGoesThroughTheSplash() throws Exception {
        publish(article("Full headline", "<p>Rain</p>"));
        Files.write(root.resolve("api.news.example/datafeed/newsapp/onlypush.json"), ("{\"breakingNews\":{\"item\":["
                + article("Other", "").replace("\"articleId\":123", "\"articleId\":5") + "," + article("Push headline", "") + "]}}")
                .getBytes(StandardCharsets.UTF_8));
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ContentFragment.class)
                .putExtra("push_news", true).putExtra("push_url", URL + "/").putExtra("push_id", "p1");
        ContentFragment page = Robolectric.buildActivity(ContentFragment.class, push).setup().get();
        loaded(page);
        assertEquals(7, page.cateId);
        assertEquals(123, page.articleId);
        assertTrue(server.requests().contains("GET api.news.example/datafeed/newsapp/onlypush.json"));

        page.exitPage();
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("push", back.getStringExtra("enterType"));
    }

    @Test
    public void theLastOfTwoArticlesIsShownOnThePagersSecondPage() throws Exception {
        publish(article("Full headline", "<p>Rain</p>"));
        ArrayList<ArticleResult> list = new ArrayList<>();
        list.add(ArticleResult.getArticleResult(article("First", "").replace("\"articleId\":123", "\"articleId\":5")));
        list.add(ArticleResult.getArticleResult(article("List headline", "")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentFragment.class)
                .putExtra("cateId", 7).putExtra("articleId", 123).putExtra("cateName", "Focus").putExtra("content_url", URL)
                .putExtra("channel_code", "focus").putExtra("channel_list", list).putExtra("udnMobileType", "news");
        ContentFragment page = Robolectric.buildActivity(ContentFragment.class, intent).setup().get();
        ArticleFragment shown = loaded(page);
        assertEquals(1, page.currentIndex);
        assertEquals(1, page.viewPager.getCurrentItem());
        assertEquals(1, shown.getArguments().getInt("position"));
    }

    @Test
    public void withoutTheArticleThePageShowsItsWebAddress() throws Exception {
        ContentFragment page = open(); // the API answers 404
        waitFor(() -> page.pagerAdapter.getPrimaryFragment() != null && page.pagerAdapter.getPrimaryFragment().noBodyWebView != null
                && URL.equals(shadowOf(page.pagerAdapter.getPrimaryFragment().noBodyWebView).getLastLoadedUrl()));
        ArticleFragment fragment = page.pagerAdapter.getPrimaryFragment();
        assertEquals(View.VISIBLE, fragment.noBodyWebView.getVisibility());
        assertEquals(View.GONE, page.soundButton.getVisibility());
    }

    @Test
    public void aFailedFetchFallsBackToTheCachedCopyButA404DoesNot() throws Exception {
        ContentFragment page = open();
        publish(article("Full headline", "<p>Rain</p>"));
        assertEquals("Full headline", new ArticleLoadTask2(page, 7, 123, URL).doInBackground().getEntity().getHeadline());

        Files.delete(root.resolve("api.news.example/datafeed/newsapp/article/7/123.json"));
        assertNull(new ArticleLoadTask2(page, 7, 123, URL).doInBackground()); // 404: no cache

        server.stop();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9"); // nothing listens: the fetch throws
        try {
            assertEquals("Full headline", new ArticleLoadTask2(page, 7, 123, URL).doInBackground().getEntity().getHeadline());
        } finally {
            server = new AppServer();
            server.start();
        }
    }
}
