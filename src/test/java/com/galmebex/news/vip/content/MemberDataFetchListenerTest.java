package com.galmebex.news.vip.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import app.news.util.NewsGlobals;

import com.galmebex.news.start.HostRunner;
import com.galmebex.tools.snslogin.member.WebMemberData;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.AppServer;

/**
 * The VIP screen's member check: fetched member data is applied, then the auth server (served here by the local
 * app server) is asked about the member, and its answer handled by the worker of kind 28 (app.dispatch3.GenericWorker).
 */
@RunWith(HostRunner.class)
public class MemberDataFetchListenerTest {

    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private AppServer server;

    @After
    public void stopServer() throws Exception {
        server.stop();
        NewsGlobals.clearMember(null);
    }

    @Test
    public void aFailedAuthLogsTheMemberOutAndKeepsTheMemberType() throws Exception {
        SharedPreferences prefs = check("{\"status\":\"fail\",\"memberType\":\"2\",\"exceed\":false}");
        assertEquals("um2=u-9&deviceId=dev-1", received.poll(10, TimeUnit.SECONDS));
        assertEquals("2", prefs.getString("member_type", null));
        assertFalse(NewsGlobals.isLoggedIn);
        assertEquals("", NewsGlobals.memberUm2);
    }

    @Test
    public void anUnreadableAnswerLeavesTheMemberAsApplied() throws Exception {
        SharedPreferences prefs = check("not json");
        assertEquals("um2=u-9&deviceId=dev-1", received.poll(10, TimeUnit.SECONDS));
        assertTrue(NewsGlobals.isLoggedIn);
        assertEquals("u-9", NewsGlobals.memberUm2);
        assertEquals("reader@example.org", NewsGlobals.memberAccount);
        assertEquals(null, prefs.getString("member_type", null));
    }

    /** Hands member data to the listener as the VIP screen does once the member's data has been fetched. */
    private SharedPreferences check(String answer) throws Exception {
        server = new AppServer().host("misc.news-app.example", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/AppFeedMaker/checkAuth") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        NewsGlobals.deviceId = "dev-1";
        NewsGlobals.isLoggedIn = true;
        VipContentActivity activity = Robolectric.buildActivity(VipContentActivity.class).get();
        SharedPreferences prefs = activity.getSharedPreferences("udnAccountData", Context.MODE_PRIVATE);
        WebMemberData data = new WebMemberData("200", "", "reader@example.org", "u-9", "1", "sid=1", "", "", "", "x:udn", "", "Reader");
        new MemberDataFetchListener(activity, prefs, false).onFinished(data);
        for (int i = 0; i < 100 && received.isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return prefs;
    }
}
