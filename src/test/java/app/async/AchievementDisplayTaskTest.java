/*
 * Checks that the achievement report is logged only for a send the server accepted. A local server
 * replies with whatever the reply field holds. SharedHelper.sendEvent is called twice, with "ok"
 * and then "fail", and afterwards the VipAchievementManager log tag must hold only the first
 * member's message. The send helper pumps the main looper until the expected POST count is
 * reached, then a while longer so each reply is handled before the next step.
 */
package app.async;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.util2.SharedHelper;

import com.galmebex.news.start.HostRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubserver.AppServer;

/** The achievement display that the VIP achievement dialog sends, and the report that it was sent. */
@RunWith(HostRunner.class)
public class AchievementDisplayTaskTest {

    private static final String SEND = "POST misc.news-app.example/AppFeedMaker/vipachievementdisplay";

    private final AppServer server = new AppServer();
    /**
     * volatile because the server's handler thread reads it while the test thread changes it
     * between sends.
     */
    private volatile String reply;

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void onlyASendThatTheServerTookIsReportedAsSent() throws Exception {
        server.host("misc.news-app.example", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        }).start();
        SharedHelper helper = new SharedHelper(RuntimeEnvironment.getApplication(), 5);
        reply = "ok";
        send(helper, "member-a", 1);
        // With "fail" the second send still reaches the server, as send checks, but must leave no
        // log line.
        reply = "fail";
        send(helper, "member-b", 2);
        List<String> reports = ShadowLog.getLogsForTag("VipAchievementManager").stream().map(log -> log.msg).collect(Collectors.toList());
        // The whole list is compared, so a message for member-b or a repeated message fails.
        assertEquals("[achievement display sent for member-a]", reports.toString());
    }

    /** Sends as the achievement dialog does, and lets the program work until the reply has been handled. */
    private void send(SharedHelper helper, String member, int sends) throws Exception {
        helper.sendEvent(member, "newbuy");
        long end = System.currentTimeMillis() + 10000;
        // The count covers every POST so far on the same path, so the second call waits for a
        // total of 2; the loop gives up after 10 seconds.
        while (System.currentTimeMillis() < end && server.requests().stream().filter(SEND::equals).count() < sends) {
            // Idling in 100 ms steps runs queued main-thread work and advances Robolectric's
            // clock; the real sleep lets background threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(sends, server.requests().stream().filter(SEND::equals).count());
        // Twenty more rounds give about 2 seconds of simulated time for the reply to be processed
        // and logged.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
