package app.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.news.util.NewsGlobals;

import com.galmebex.news.api.model.DiscussAddCommentRequest;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import stubserver.AppServer;

/** The API clients' Retrofit: the member's cookie, and a comment's article and icon, go with each request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetrofitFactoryTest {

    private final BlockingQueue<String> cookies = new LinkedBlockingQueue<>();

    @After
    public void logOut() {
        NewsGlobals.isLoggedIn = false;
        NewsGlobals.memberCookies = "";
    }

    @Test
    public void aLoggedInMembersCommentSendsTheArticleAndIconCookies() throws Exception {
        NewsGlobals.isLoggedIn = true;
        NewsGlobals.memberCookies = "sid=x";
        DiscussAddCommentRequest comment = new DiscussAddCommentRequest("c", 42, "t", "u", "i.png", "hi");
        assertEquals("sid=x; disArtId=42; pickedIconOrg=i.png; pickedIcon=i.png;", cookieSent(comment));

        // Without a comment, the member's own cookie alone.
        assertEquals("sid=x", cookieSent(null));
        // A comment without an icon names the article only.
        assertEquals("sid=x; disArtId=42;", cookieSent(new DiscussAddCommentRequest("c", 42, "t", "u", null, "hi")));
    }

    @Test
    public void noCookieIsSentUnlessAMemberIsLoggedInWithOne() throws Exception {
        NewsGlobals.memberCookies = "sid=x";
        assertEquals("", cookieSent(null));
        NewsGlobals.isLoggedIn = true;
        NewsGlobals.memberCookies = "";
        assertEquals("", cookieSent(new DiscussAddCommentRequest("c", 42, "t", "u", "i.png", "hi")));
    }

    /** The Cookie header that a request through the factory's client carries to the discuss host. */
    private String cookieSent(DiscussAddCommentRequest comment) throws Exception {
        AppServer server = new AppServer().host("discuss.news.example", exchange -> {
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            cookies.add(exchange.getRequestURI() + " " + (cookie == null ? "" : cookie));
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // A base URL without its trailing slash gets one.
            Retrofit retrofit = RetrofitFactory.createRetrofit("https://discuss.news.example/funcap", comment);
            Request request = new Request.Builder().url(retrofit.baseUrl().resolve("discuss/list")).build();
            try (Response response = retrofit.callFactory().newCall(request).execute()) {
                assertEquals(200, response.code());
            }
            String seen = cookies.poll(10, TimeUnit.SECONDS);
            assertEquals("/funcap/discuss/list", seen.substring(0, seen.indexOf(' ')));
            return seen.substring(seen.indexOf(' ') + 1);
        } finally {
            server.stop();
        }
    }
}
