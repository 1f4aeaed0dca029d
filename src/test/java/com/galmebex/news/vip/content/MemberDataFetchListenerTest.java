/*
 * Drives the app through taps to log a member in against a local member server, then opens the VIP
 * row while a local app server records each checkAuth request body and replies with whatever the
 * answer field holds. Each test sets answer before opening the row. The order is: log in, set the
 * answer, note how many checks have been recorded, open the row, then wait for that count to grow.
 * The asserts read the shared login state in NewsGlobals and the member type kept in shared
 * preferences. The after method clears that shared state and stops both servers.
 */
package com.galmebex.news.vip.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import app.news.util.NewsGlobals;

import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;
import com.galmebex.news.sub_navigate.GarvaVanActivity;
import com.galmebex.tools.snslogin.PublicVariable;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;
import stubserver.MemberServer;

/**
 * The VIP article screen's member check: a logged-in member's data is read again as the screen opens, and the auth
 * server (served here by the local app server) is asked about the member; its answer decides whether the member stays.
 */
@RunWith(HostRunner.class)
public class MemberDataFetchListenerTest {

    /**
     * One app server per test instance; it serves the files under the hosts folder plus the
     * handler that loggedIn registers, and stopServers stops it.
     */
    private final AppServer server = new AppServer();
    /**
     * Assigned only in loggedIn, so it is still null for a test that fails before that point; the
     * null check in stopServers covers this.
     */
    private MemberServer members;
    /**
     * Request bodies of the checks, in arrival order. The server's handler thread appends to it
     * while the test thread reads it, so a copy-on-write list is used. Tests compare its size
     * before and after opening the row to know a new check arrived.
     */
    private final List<String> checks = new CopyOnWriteArrayList<>();
    /** The auth server's answer to a member check. */
    private volatile String answer = "{\"status\":\"ok\",\"memberType\":\"1\",\"exceed\":false}";

    @After
    public void stopServers() throws Exception {
        // Both the member server address and the login state are static, so they are reset here or
        // they would carry into the next test in the same process.
        PublicVariable.memberServerUrl = null;
        NewsGlobals.logoutMember(RuntimeEnvironment.getApplication());
        if (members != null) {
            members.stop();
        }
        server.stop();
    }

    @Test
    public void anUnreadableAnswerKeepsTheMemberAndAFailedOneLogsTheMemberOutKeepingTheMemberType() throws Exception {
        User user = loggedIn();

        // An answer that is not JSON: the check must still be sent, and the member must stay
        // logged in.
        answer = "not json";
        // The count is taken before opening, so the wait below passes only on a check sent by this
        // opening, not one left from the login.
        int before = checks.size();
        openTheVipRow(user);
        assertTrue(user.waitFor(() -> checks.size() > before, 10000));
        // Gives the app time to handle the unreadable answer before the login state is read;
        // without it the asserts could run before any logout had a chance to happen.
        user.settle(1000);
        // The last body must be a form body with non-empty um2 and deviceId: um2=abc&deviceId=xyz
        // matches, while um2=&deviceId=xyz does not, because .+ needs at least one character.
        assertTrue(checks.get(checks.size() - 1), checks.get(checks.size() - 1).matches("um2=.+&deviceId=.+"));
        assertTrue(NewsGlobals.isLoggedIn);
        assertFalse(NewsGlobals.memberUm2.isEmpty());
        // Back to the list, so the same row can be tapped again.
        user.back();

        // A fail status with member type 2 must log the member out.
        answer = "{\"status\":\"fail\",\"memberType\":\"2\",\"exceed\":false}";
        int again = checks.size();
        openTheVipRow(user);
        // Both conditions must hold together: a new check arrived and the member is logged out.
        assertTrue(user.waitFor(() -> checks.size() > again && !NewsGlobals.isLoggedIn, 10000));
        assertEquals("", NewsGlobals.memberUm2);
        // The member type from the fail answer is still written to preferences, even though the
        // member is now logged out.
        assertEquals("2", user.top().getSharedPreferences("udnAccountData", Context.MODE_PRIVATE).getString("member_type", null));
    }

    @Test
    public void aFailedAnswerWithoutAMemberTypeLogsTheMemberOut() throws Exception {
        User user = loggedIn();

        // A fail answer with no memberType field must still log the member out.
        answer = "{\"status\":\"fail\",\"exceed\":false}";
        int before = checks.size();
        openTheVipRow(user);
        assertTrue(user.waitFor(() -> checks.size() > before && !NewsGlobals.isLoggedIn, 10000));
        assertEquals("", NewsGlobals.memberUm2);
    }

    /** Starts the program with the VIP checks answered by {@code answer}, and logs a member in from the settings. */
    private User loggedIn() throws Exception {
        // Relative to the working directory of the test run.
        Path hosts = Paths.get("src/test/resources/hosts");
        // Only the misc.news-app.example host gets this handler. A path ending in /checkAuth
        // records the body and replies with the current answer. Any other path is served from that
        // host's folder under hosts, or gets a 404 if there is no such file.
        server.files(hosts).host("misc.news-app.example", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            if (path.endsWith("/checkAuth")) {
                checks.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                body = answer.getBytes(StandardCharsets.UTF_8);
            } else {
                Path file = hosts.resolve("misc.news-app.example" + path);
                body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            }
            // A length of -1 sends the 404 with no body; for a 200 the length is the exact byte
            // count of the body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body == null ? new byte[0] : body);
            }
        }).start();
        // The member server knows one account, the one the login steps below type in; its address
        // reaches the app through PublicVariable.
        members = new MemberServer(0).member("reader@mail.com", "secret1", "Reader");
        members.start();
        PublicVariable.memberServerUrl = members.baseUrl();
        User user = new User().stepMillis(1500);
        user.start();
        // The login path from the main screen: settings, then login, then the member list's email
        // and password form.
        user.click("icon_setting").collapse("app_bar_layout").click("login_label").click("member_list_udn_btn")
                .type("editText_udn_email_or_phone", "reader@mail.com").type("editText_udn_password", "secret1")
                .click("member_page_login_button");
        // Login counts as done once GarvaVanActivity is on top and the member is logged in; back
        // then returns to the channel list.
        assertTrue(user.waitFor(() -> user.top() instanceof GarvaVanActivity && NewsGlobals.isLoggedIn, 10000));
        user.back();
        return user;
    }

    /** Taps the VIP row of the first channel's news list. */
    private static void openTheVipRow(User user) throws Exception {
        // Waits for four rows, so that row 3, the fourth one, exists.
        assertTrue(user.waitForRows("channel_list_recyclerView", 4));
        user.row("channel_list_recyclerView", 3);
        // The tap only has to leave MainActivity; which screen opened is not checked here.
        assertFalse(user.top() instanceof com.galmebex.news.MainActivity);
    }
}
