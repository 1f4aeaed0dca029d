/*
 * Drives the article page end to end: a User taps through the app while an AppServer serves each
 * host from a copied directory tree. A test changes a response by editing or deleting a file under
 * root before the page fetches it. open() taps a row of the first channel, and loaded() waits
 * until the pager's current fragment shows the expected headline. The tests then read the page's
 * fields, the WebView shadows and the server's request log. The read-aloud tests build the player
 * service themselves and hand it the intents that the app and the notification start.
 */
package com.galmebex.news.content_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

import app.content.ui.ArticleFragment;
import app.news.store.NewsDatabase;

import com.galmebex.news.R;
import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.Hosts;
import com.galmebex.news.start.User;
import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.view.MemberListActivity;
import com.galmebex.tts.ttsplayermodel.TTSPlayerService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.AppServer;
import stubserver.MemberServer;

/** The article page, opened from the first channel's news list as a reader taps a row, loading its article from the app's API. */
@RunWith(HostRunner.class)
public class ContentFragmentTest {

    /**
     * The second row's article on the web, which a page loads when the article's data cannot be
     * had.
     */
    static final String URL = "https://news.example/story/6638/7000102";
    /**
     * The article's JSON as a path under root: host directory first, then the request path, the
     * same form as the "GET " lines in server.requests().
     */
    static final String API = "api.news.example/datafeed/newsapp/article/6638/7000102.json";
    /**
     * A per-test copy of the hosts tree, so one test's edits stay out of the others.
     */
    private Path root;
    private AppServer server;
    private final User user = new User();

    @Before
    public void serve() throws Exception {
        root = Hosts.copy();
        for (String host : new String[] {"speech.example/tts", "misc.news.example", "pic.example", "itsd.news.example"}) {
            Files.createDirectories(root.resolve(host)); // read-aloud, page views, photos, the member's collection
        }
        // Files are served from root as they are at request time, so edits made after start still
        // apply.
        server = new AppServer().files(root);
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.stop();
        // Closing the database and clearing the singleton makes the next test open its own
        // database, with no collected articles left over.
        NewsDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        NewsDatabase.instance = null;
    }

    /** Serves the second row's article with this body (a JSON string's content) and the two photos. */
    private void publish(String body) throws Exception {
        String served = new String(Files.readAllBytes(root.resolve(API)), StandardCharsets.UTF_8);
        // replaceFirst treats backslash and dollar in its replacement as special, so both are
        // escaped to reach the file as written; then every "}}" in the file gains a two-photo
        // photoList before its final brace.
        served = served.replaceFirst("\"body\":\"[^\"]*\"", "\"body\":\"" + body.replace("\\", "\\\\").replace("$", "\\$") + "\"")
                .replace("}}", "},\"photoList\":[{\"photoId\":41,\"fileName\":\"https://pic.example/a.jpg\",\"description\":\"港口\",\"producer\":\"本報\"},"
                        + "{\"photoId\":42,\"fileName\":\"https://pic.example/b.jpg\",\"description\":\"碼頭\",\"producer\":\"本報\"}]}");
        Files.write(root.resolve(API), served.getBytes(StandardCharsets.UTF_8));
    }

    /** From the start, taps row N of the first channel's list; returns the article page that opens. */
    private ContentFragment open(int row) throws Exception {
        user.start();
        // Waits for three rows in the first channel's list, so the tapped index exists.
        assertTrue(user.waitForRows("channel_list_recyclerView", 3));
        user.row("channel_list_recyclerView", row);
        assertTrue(user.top() instanceof ContentFragment);
        return (ContentFragment) user.top();
    }

    private ArticleFragment loaded(ContentFragment page) throws Exception {
        // Waits up to 30 s for the pager's primary fragment to exist and show the second row's
        // headline, which appears only once the article's data is bound.
        assertTrue(user.waitFor(() -> page.pagerAdapter != null && page.pagerAdapter.getPrimaryFragment() != null
                && page.pagerAdapter.getPrimaryFragment().headlineView != null
                && page.pagerAdapter.getPrimaryFragment().headlineView.getText().toString().equals("市立圖書館延長開放 週末至晚間九點"), 30000));
        return page.pagerAdapter.getPrimaryFragment();
    }

    @Test
    public void aTappedRowOpensItsArticleWithTheBodyOnScreen() throws Exception {
        ArticleFragment fragment = loaded(open(1));
        ContentFragment page = (ContentFragment) user.top();

        // The article's data was fetched from the API, not taken only from the list entry.
        assertTrue(server.requests().contains("GET " + API));
        // The page view is reported to the misc host with article id, category id and 1; it
        // arrives asynchronously, hence the wait.
        assertTrue(user.waitFor(() -> server.requests().contains("GET misc.news.example/record/app_pageview/7000102/6638/1/"), 10000));
        // The page title is the channel's name.
        assertEquals("焦點", page.titleView.getText().toString());
        assertEquals("本報", fragment.categoryNameView.getText().toString());
        assertTrue(shadowOf(fragment.bodyWebView).getLastLoadDataWithBaseURL().data.contains("<p>市立圖書館自下週起週末延長開放至晚間九點"));
        assertTrue(shadowOf(fragment.bodyWebView).getLastLoadDataWithBaseURL().data.contains(">本報 記者陳志明</p>")); // the reporter line
        // Robolectric's WebView keeps no frame of its own (its provider draws nothing): its size on screen is the one
        // that the page's layout measures for it, inside the page's scrolling content that shows on screen.
        Rect content = new Rect();
        assertTrue(((View) fragment.bodyWebView.getParent()).getGlobalVisibleRect(content));
        assertEquals(content.width(), fragment.bodyWebView.getMeasuredWidth());
        assertTrue(fragment.bodyWebView.getMeasuredHeight() > 100);
        assertEquals(View.VISIBLE, page.soundButton.getVisibility()); // showTts 1
        assertEquals(View.GONE, fragment.offlineLayout.getVisibility());
        // A successful load writes the article into the cache's channels directory, under its
        // article id.
        assertTrue(new File(page.getCacheDir(), "channels/7000102").isFile());
    }

    @Test
    public void aRowWhoseListEntryHasNoSummaryOpensItsArticle() throws Exception {
        // The first channel's feed; the summary is removed from the second row's entry.
        Path feed = root.resolve("api.news.example/datafeed/newsapp/category/focus.json");
        String list = new String(Files.readAllBytes(feed), StandardCharsets.UTF_8);
        // Without its summary the list entry's article has no entity; the page loads the article from the API.
        Files.write(feed, list.replace(",\"summary\":\"圖書館週末延長開放至晚間九點。\"", "").getBytes(StandardCharsets.UTF_8));
        ArticleFragment fragment = loaded(open(1));
        assertTrue(shadowOf(fragment.bodyWebView).getLastLoadDataWithBaseURL().data.contains("<p>市立圖書館自下週起週末延長開放至晚間九點"));
    }

    @Test
    public void aMetaRefreshInTheBodySetsTheReloadDelay() throws Exception {
        // The quotes are escaped because the string goes into a JSON string value; in the decoded
        // body they are plain quotes.
        publish("<meta http-equiv=\\\"refresh\\\" content=\\\"30\\\"><p>雨</p>");
        // A refresh content of 30 seconds gives 30 × 1000 = 30000.
        assertEquals(30000, loaded(open(1)).scrollDelay); // in ms
    }

    /**
     * Each tap on icon_love toggles both the stored collection and the heart's selected state.
     */
    @Test
    @Config(qualifiers = "xlarge") // tablets show the heart instead of the menu item
    public void theHeartCollectsAndUncollectsTheArticle() throws Exception {
        ContentFragment page = open(1);
        loaded(page);
        NewsDatabase store = NewsDatabase.getInstance(page);
        assertEquals(View.VISIBLE, page.loveButton.getVisibility());

        user.click("icon_love");
        assertTrue(store.isCollected("7000102"));
        assertTrue(page.loveButton.isSelected());
        user.click("icon_love");
        assertFalse(store.isCollected("7000102"));
        assertFalse(page.loveButton.isSelected());
    }

    @Test
    public void theSoundButtonDownloadsTheArticlesSpeechAndThePlayerPlaysIt() throws Exception {
        Files.write(root.resolve("speech.example/tts/TTS"), new byte[] {73, 68, 51, 4}); // an mp3 of the article's text
        ContentFragment page = open(1);
        loaded(page);

        user.click("icon_sound");
        // The downloaded speech is named by category id and article id, in the app's files
        // directory.
        File speech = new File(page.getFilesDir(), "6638_7000102.mp3");
        Intent[] play = new Intent[1];
        // Polls the started-service queue for an intent carrying a file path, which appears only
        // after the download has finished.
        assertTrue(user.waitFor(() -> (play[0] = startedWithFile()) != null, 20000));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET speech.example/tts/TTS?") && r.endsWith("&category_id=6638&news_id=7000102")));
        // The file holds exactly the four bytes served.
        assertEquals(4, speech.length());
        assertEquals(speech.getPath(), play[0].getStringExtra("filePath"));
        assertEquals("市立圖書館延長開放 週末至晚間九點", play[0].getStringExtra("ttsNotifiTitle"));

        // Tells Robolectric's MediaPlayer that this file lasts 60000 ms and prepares with no
        // delay, so the service can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(speech.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The service is built from the intent the app sent; startId 1 marks the first start.
        ServiceController<TTSPlayerService> player = Robolectric.buildService(TTSPlayerService.class, play[0]).create().startCommand(0, 1);
        TTSPlayerService service = player.get();
        user.settle(500);
        assertTrue(TTSPlayerService.Companion.getPlayerState().isPlaying());
        assertEquals(DataSource.toDataSource(speech.getPath()), shadowOf(TTSPlayerService.Companion.getPlayerState()).getDataSource());
        assertEquals("市立圖書館延長開放 週末至晚間九點", shadowOf(service).getLastForegroundNotification().extras.getString("android.title"));

        // The notification's buttons: pause turns the middle one to play, play resumes where it was, close stops the service.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        tapNotification(player, "pause");
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(TTSPlayerService.Companion.getPlayerState()).getState());
        // The middle action's title has switched from pause to play.
        assertEquals("play", shadowOf(service).getLastForegroundNotification().actions[1].title.toString());
        int paused = TTSPlayerService.Companion.getPlayerState().getCurrentPosition();
        assertTrue(paused >= 10000);
        tapNotification(player, "play");
        assertTrue(TTSPlayerService.Companion.getPlayerState().isPlaying());
        // Resuming keeps the position reached at pause.
        assertEquals(paused, TTSPlayerService.Companion.getPlayerState().getCurrentPosition());
        tapNotification(player, "close");
        // close ends the service through stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void thePlayerBarsHereAndOnTheMainScreenShowTheHeadlineOfTheArticleRead() throws Exception {
        Files.write(root.resolve("speech.example/tts/TTS"), new byte[] {73, 68, 51, 4});
        loaded(open(1));
        user.click("icon_sound");
        // The article page's player bar shows the headline as soon as the sound button is tapped.
        assertEquals("市立圖書館延長開放 週末至晚間九點", ((android.widget.TextView) user.view("media_title")).getText().toString());
        user.back();
        // Back leads to MainActivity, whose own player bar shows the same headline.
        assertEquals(com.galmebex.news.MainActivity.class, user.top().getClass());
        assertEquals("市立圖書館延長開放 週末至晚間九點", ((android.widget.TextView) user.view("media_title")).getText().toString());
    }

    @Test
    public void onceThePlayerIsPausedItsNotificationCanBeDismissed() throws Exception {
        Files.write(root.resolve("speech.example/tts/TTS"), new byte[] {73, 68, 51, 4});
        loaded(open(1));
        user.click("icon_sound");
        Intent[] play = new Intent[1];
        assertTrue(user.waitFor(() -> (play[0] = startedWithFile()) != null, 20000));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(play[0].getStringExtra("filePath")), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ServiceController<TTSPlayerService> player = Robolectric.buildService(TTSPlayerService.class, play[0]).create().startCommand(0, 1);
        user.settle(500);
        // While the player plays, the notification is ongoing and cannot be swiped away.
        assertTrue((shadowOf(player.get()).getLastForegroundNotification().flags & android.app.Notification.FLAG_ONGOING_EVENT) != 0);

        tapNotification(player, "pause");
        assertEquals("play", shadowOf(player.get()).getLastForegroundNotification().actions[1].title.toString());
        // After pause the ongoing flag is cleared, so the reader can dismiss the notification.
        assertEquals(0, shadowOf(player.get()).getLastForegroundNotification().flags & android.app.Notification.FLAG_ONGOING_EVENT);
    }

    /** Taps the button of that title on the player's notification; Android hands the commands it sends to the service. */
    private static void tapNotification(ServiceController<TTSPlayerService> player, String title) throws Exception {
        // Sends each action whose title matches.
        for (android.app.Notification.Action action : shadowOf(player.get()).getLastForegroundNotification().actions) {
            if (action.title.toString().equals(title)) {
                action.actionIntent.send();
            }
        }
        // Runs the main looper so the sent pending intents are processed before the started
        // services are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Robolectric records started services without delivering them to the running controller,
        // so each recorded intent is passed in here, with startId 2.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            player.withIntent(started).startCommand(0, 2);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Intent startedWithFile() {
        // Drains the queue of started services: intents without a file path are discarded, and
        // null means none has arrived yet, so waitFor polls again.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (started.getStringExtra("filePath") != null && !started.getStringExtra("filePath").isEmpty()) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void onPhonesTheMenusCollectAsksForALoginAndOnceLoggedInCollectsWithTheMembersCookie() throws Exception {
        user.stepMillis(1500);
        // A thread-safe list, because the server's handler adds to it on its own thread while the
        // test reads it.
        java.util.List<String> collects = new java.util.concurrent.CopyOnWriteArrayList<>();
        server.stop();
        // The new server also answers the collection host with an empty JSON object and records
        // each request's URI and Cookie header.
        server = new AppServer().files(root).host("itsd.news.example", exchange -> {
            collects.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Cookie"));
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // A name in ASCII: the stand-in hands the name on in a cookie, which an HTTP header carries in ASCII only.
        MemberServer members = new MemberServer(0).member("reader@mail.com", "secret1", "Reader");
        members.start();
        // Points the member login at this server; finally resets it.
        PublicVariable.memberServerUrl = members.baseUrl();
        try {
            ContentFragment page = open(1);
            loaded(page);
            MenuBuilder menu = (MenuBuilder) page.optionMenu.getMenu();
            menu.performItemAction(menu.findItem(R.id.menu_collect), 0); // the menu's item, as the reader taps it
            user.settle(2000);
            // With no member logged in, collecting opens the member list instead of storing the
            // article.
            assertEquals(MemberListActivity.class, user.top().getClass());
            assertFalse(NewsDatabase.getInstance(page).isCollected("7000102"));
            // Two backs leave the member list and the article page.
            user.back().back();

            // Logged in on the settings screen, the reader collects the article from its menu.
            user.click("icon_setting").collapse("app_bar_layout").click("login_label").click("member_list_udn_btn")
                    .type("editText_udn_email_or_phone", "reader@mail.com").type("editText_udn_password", "secret1")
                    .click("member_page_login_button");
            // A successful login lands on GarvaVanActivity.
            assertTrue(user.waitFor(() -> user.top() instanceof com.galmebex.news.sub_navigate.GarvaVanActivity, 10000));
            user.back();
            // Back on the start screen, the same row is tapped again.
            user.row("channel_list_recyclerView", 1);
            ContentFragment again = (ContentFragment) user.top();
            loaded(again);
            menu = (MenuBuilder) again.optionMenu.getMenu();
            menu.performItemAction(menu.findItem(R.id.menu_collect), 0);
            user.settle(2000);
            assertTrue(NewsDatabase.getInstance(page).isCollected("7000102"));
            assertTrue(user.waitFor(() -> !collects.isEmpty(), 10000));
            // The collect call carries the article id, value 1 for adding, and a cookie with um2
            // set after login; the first argument prints the request if the match fails.
            assertTrue(collects.get(0), collects.get(0).matches("/api/collect/switch\\?u=7000102&value=1 .*um2=.*"));
        } finally {
            PublicVariable.memberServerUrl = null;
            // Logging out and stopping the member server keep the login from reaching later tests.
            app.news.util.NewsGlobals.logoutMember(RuntimeEnvironment.getApplication());
            members.stop();
        }
    }

    @Test
    public void anArticleInsideTheListIsShownOnThePagersMiddlePageAndWithoutItsDataAsItsWebAddress() throws Exception {
        Files.delete(root.resolve(API.replace("7000102", "7000103"))); // its data not served: the page shows its web address
        // Row 2 is the article whose data was deleted.
        ContentFragment page = open(2);
        assertTrue(user.waitFor(() -> page.pagerAdapter.getPrimaryFragment() != null && page.pagerAdapter.getPrimaryFragment().noBodyWebView != null
                && "https://news.example/story/6638/7000103".equals(shadowOf(page.pagerAdapter.getPrimaryFragment().noBodyWebView).getLastLoadedUrl()), 30000));
        // currentIndex counts positions in the whole article list and getCurrentItem counts the
        // pager's own pages, so the two differ here.
        assertEquals(2, page.currentIndex);
        assertEquals(1, page.viewPager.getCurrentItem()); // the third of four: neither first nor last
        ArticleFragment fragment = page.pagerAdapter.getPrimaryFragment();
        assertEquals(View.VISIBLE, fragment.noBodyWebView.getVisibility());
        // With no article data, the sound button stays hidden.
        assertEquals(View.GONE, page.soundButton.getVisibility());
    }

    @Test
    public void aBotEntryWhoseArticleTheSearchNoLongerFindsLoadsItFromTheApiAndNotFromAnOldCopy() throws Exception {
        // The search host's answer is a file whose name includes the query string.
        Files.createDirectories(root.resolve("misc.news.example/service"));
        // An empty item list: the search finds nothing for 7000102.
        Files.write(root.resolve("misc.news.example/service/search_in_term?id=7000102.json"), "{\"item\":[]}".getBytes(StandardCharsets.UTF_8));
        File copy = new File(RuntimeEnvironment.getApplication().getCacheDir(), "contents/7000102"); // left by an earlier push
        copy.getParentFile().mkdirs();
        Files.copy(root.resolve(API), copy.toPath());
        user.start();
        // Opened with the extras the bot uses: numeric ids and the web address.
        user.open(new Intent(RuntimeEnvironment.getApplication(), ContentFragment.class).putExtra("bot_news", true)
                .putExtra("articleId", 7000102).putExtra("cateId", 6638).putExtra("content_url", URL));
        ContentFragment page = (ContentFragment) user.top();
        loaded(page);
        assertTrue("the page is built from the old copy", page.pagerAdapter.infoMode);
        // The API is asked for the article although a copy lies in the cache.
        assertTrue(server.requests().contains("GET " + API));
    }

    @Test
    public void aFailedFetchShowsTheCachedCopyButA404ShowsTheWebAddress() throws Exception {
        user.stepMillis(1500);
        // The first visit caches the article's data.
        loaded(open(1));
        user.back();

        Files.delete(root.resolve(API)); // 404: the cached copy is not used
        user.row("channel_list_recyclerView", 1);
        ContentFragment missing = (ContentFragment) user.top();
        // Waits for the web address to load in the no-body WebView.
        assertTrue(user.waitFor(() -> missing.pagerAdapter.getPrimaryFragment() != null && missing.pagerAdapter.getPrimaryFragment().noBodyWebView != null
                && URL.equals(shadowOf(missing.pagerAdapter.getPrimaryFragment().noBodyWebView).getLastLoadedUrl()), 30000));
        user.back();

        // With the server stopped and HTTPS sent through a closed local port, the next fetch fails
        // at connection rather than with a status.
        server.stop();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9"); // nothing listens: the fetch fails
        try {
            user.row("channel_list_recyclerView", 1);
            ArticleFragment cached = loaded((ContentFragment) user.top());
            assertTrue(shadowOf(cached.bodyWebView).getLastLoadDataWithBaseURL().data.contains("<p>館方表示")); // the article's, not the list's text
        } finally {
            // A fresh server, so that stop() in @After has one to stop.
            server = new AppServer();
            server.start();
        }
    }

    @Test
    public void aRelatedArticleOpenedFromAnArticleIsKeptInThePagesList() throws Exception {
        user.start();
        // A related-news link of an article page opens the linked article with these extras.
        Intent related = new Intent(user.top(), ContentFragment.class).putExtra("form_udn", true).putExtra("push_url", URL)
                .putExtra("push_subcategory_id", "6638").putExtra("push_art_id", "7000102").putExtra("is_contentClick", true).putExtra("fromePage", "相關新聞");
        ContentFragment page = (ContentFragment) user.open(related).top();
        // Opened this way, the page's list holds only the linked article, its id parsed from the
        // string extra.
        assertEquals(1, page.articleList.size());
        assertEquals(7000102, ((com.galmebex.news.content.util.ArticleResult) page.articleList.get(0)).getInfo().getArticleId());
    }

    @Test
    public void anArticleOpenedFromTheBotReportsBackOnClosing() throws Exception {
        user.start();
        Intent bot = new Intent(user.top(), ContentFragment.class).putExtra("bot_news", true).putExtra("cateId", 6638)
                .putExtra("articleId", 7000102).putExtra("content_url", URL);
        ContentFragment fromBot = (ContentFragment) user.open(bot).top();
        user.back();
        // Back finishes the page rather than leaving it open.
        assertTrue(fromBot.isFinishing());
        assertEquals(1234, shadowOf(fromBot).getResultCode()); // what the caller receives as the page finishes
        assertEquals("true", shadowOf(fromBot).getResultIntent().getStringExtra("botBack"));
    }
}
