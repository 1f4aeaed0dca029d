package app.news.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.news.store.NewsDatabase;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.AppServer;

/** A member's collection: kept on the device and sent to the collection hosts (served here by the local app server). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsGlobalsCollectTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private AppServer server;
    private int status = 200;

    @Before
    public void startServer() throws Exception {
        server = new AppServer().host("interactive.news.example", this::answer).host("itsd.news.example", this::answer);
        server.start();
        NewsGlobals.memberCookies = "um2=abc";
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        NewsGlobals.memberCookies = "";
        NewsDatabase.getInstance(context).close();
        NewsDatabase.instance = null;
    }

    @Test
    public void savingAVipArticlePostsTheSwitchWithTheMembersCookieAndKeepsItOnTheDevice() throws Exception {
        NewsGlobals.saveCollectionItem(context, "8799", "v-1", "https://vip.news.example/v-1", true);
        String request = next();
        assertTrue(request, request.startsWith("POST /api/collect/switch\nCookie: um2=abc\n"));
        JSONObject body = new JSONObject(request.substring(request.lastIndexOf('\n') + 1));
        assertEquals("v-1", body.getString("id"));
        assertTrue(body.getBoolean("value"));
        NewsDatabase database = NewsDatabase.getInstance(context);
        assertTrue(database.isVipCollected("v-1"));
        assertFalse(database.isCollected("v-1"));

        NewsGlobals.saveCollectionItem(context, "8799", "v-1", null, false);
        assertFalse(new JSONObject(next().replaceAll("(?s).*\n", "")).getBoolean("value"));
        assertFalse(database.isVipCollected("v-1"));
    }

    @Test
    public void aNewsArticleIsSwitchedByQueryWithOneOrZero() throws Exception {
        NewsGlobals.saveCollectionItem(context, "2", "123", "https://news.example/123", true);
        assertEquals("GET /api/collect/switch?u=123&value=1\nCookie: um2=abc\n", next());
        NewsDatabase database = NewsDatabase.getInstance(context);
        assertTrue(database.isCollected("123"));
        assertEquals(123, database.getCollections().getJSONObject(0).getJSONObject("info").getInt("articleId"));

        NewsGlobals.saveCollectionItem(context, "2", "123", null, false);
        assertEquals("GET /api/collect/switch?u=123&value=0\nCookie: um2=abc\n", next());
        assertFalse(database.isCollected("123"));
    }

    @Test
    public void theUploadedListIsMarkedDoneOnlyOnceTheServerTakesIt() throws Exception {
        JSONArray items = new JSONArray("[{\"info\":{\"articleId\":\"11\"}},{\"uid\":\"u-2\"}]");
        status = 500;
        NewsGlobals.uploadChannelList(context, "2", items);
        assertEquals("GET /api/collect/batch?lists=11%2Cu-2\nCookie: um2=abc\n", next());
        Thread.sleep(300);
        assertFalse(done("processed_2"));

        status = 200;
        NewsGlobals.uploadChannelList(context, "8799", items);
        String request = next();
        assertTrue(request, request.startsWith("POST /api/collect/batch\n"));
        assertEquals("[\"11\",\"u-2\"]", new JSONObject(request.substring(request.lastIndexOf('\n') + 1)).getJSONArray("lists").toString());
        for (int i = 0; i < 50 && !done("processed_8799"); i++) {
            Thread.sleep(100);
        }
        assertTrue(done("processed_8799"));
        assertFalse(done("processed_2"));
    }

    private boolean done(String key) {
        return context.getSharedPreferences("SyncCollectionManager", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    private String next() throws InterruptedException {
        String request = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("no request reached the server", request);
        return request;
    }

    private void answer(HttpExchange exchange) throws java.io.IOException {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n"
                + (cookie == null ? "" : "Cookie: " + cookie + "\n") + body);
        byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }
}
