package com.galmebex.tools.snslogin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import app.news.util.NewsGlobals;

import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;
import com.galmebex.news.sub_navigate.GarvaVanActivity;
import com.galmebex.tools.snslogin.PublicVariable;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;
import stubserver.MemberServer;

/** Member login from the settings screen's login label, against the member server stand-in. */
@RunWith(HostRunner.class)
public class MemberLoginTest {

    private final AppServer app = new AppServer();
    /**
     * Created in setup, because each test builds a fresh server with the single reader account.
     */
    private MemberServer members;
    private final User user = new User();

    @Before
    public void startServers() throws Exception {
        // The app's member check: this account is past its device limit until this device is recorded.
        app.files(Paths.get("src/test/resources/hosts")).host("misc.news-app.example", exchange -> {
            // A path ending in /checkAuth gets exceed true. Every other path on that host gets the
            // same answer without exceed.
            byte[] answer = (exchange.getRequestURI().getPath().endsWith("/checkAuth")
                    ? "{\"status\":\"ok\",\"memberType\":\"1\",\"exceed\":true}" : "{\"status\":\"ok\",\"memberType\":\"1\"}")
                    .getBytes(StandardCharsets.UTF_8);
            // The declared length equals the bytes written next, so the body is sent with a fixed
            // length.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }).start();
        members = new MemberServer(0).member("reader@mail.com", "secret1", "王小明");
        members.start();
        PublicVariable.memberServerUrl = members.baseUrl();
    }

    @After
    public void stopServers() throws Exception {
        PublicVariable.memberServerUrl = null;
        // The login state lives in static NewsGlobals fields, which outlive this test instance, so
        // it must be cleared here.
        NewsGlobals.logoutMember(RuntimeEnvironment.getApplication());
        members.stop();
        app.stop();
    }

    @Test
    public void theRightPasswordLogsTheMemberInAndTheSettingsHeaderShowsTheName() throws Exception {
        openLoginForm();
        user.type("editText_udn_email_or_phone", "reader@mail.com").type("editText_udn_password", "secret1")
                .click("member_page_login_button");
        // A login from settings returns to GarvaVanActivity. Its account_text then shows the
        // member's name from the server.
        assertTrue(user.waitFor(() -> user.top() instanceof GarvaVanActivity, 10000));
        assertTrue(user.waitFor(() -> "王小明".equals(((TextView) user.view("account_text")).getText().toString()), 10000));
    }

    @Test
    public void aFirstLoginFromTheNewsListsCollectReturnsToMainActivityWhichTakesTheMemberOverAndRecordsTheDevice() throws Exception {
        user.stepMillis(1500).start();
        // Waits up to 20 s, because the news list has to load before its collect icon appears.
        assertTrue(user.waitFor(() -> user.find("icon_collection") != null, 20000));
        user.click("icon_collection").click("member_list_udn_btn")
                .type("editText_udn_email_or_phone", "reader@mail.com").type("editText_udn_password", "secret1")
                .click("member_page_login_button");
        assertTrue(user.waitFor(() -> user.top() instanceof MainActivity, 10000));
        // memberData keeps the name URL-encoded in UTF-8, so the expected 王小明 is encoded the same
        // way before comparing.
        assertTrue(user.waitFor(() -> NewsGlobals.memberData != null && java.net.URLEncoder.encode("王小明", java.nio.charset.StandardCharsets.UTF_8).equals(NewsGlobals.memberData.getName()), 10000));

        // Past the device limit: continuing records this device, and the first login resets the member data.
        assertTrue(user.waitFor(() -> user.dialog() instanceof android.app.AlertDialog, 10000));
        ((android.app.AlertDialog) user.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainActivity main = (MainActivity) user.top();
        // isFirstLogin turns false once MainActivity has finished taking the member over. The
        // androidx dialog checked next is a different one from the platform dialog just confirmed.
        assertTrue(user.waitFor(() -> !main.isFirstLogin, 10000));
        assertTrue(user.dialog() instanceof androidx.appcompat.app.AlertDialog);
    }

    @Test
    public void aWrongPasswordAndEmptyFieldsAreMarkedOnTheForm() throws Exception {
        openLoginForm();
        // With both fields empty, both error labels become visible at once.
        user.click("member_page_login_button");
        assertEquals(View.VISIBLE, user.view("member_page_account_error_tv").getVisibility());
        assertEquals(View.VISIBLE, user.view("member_page_password_error_text").getVisibility());

        user.type("editText_udn_email_or_phone", "reader@mail.com").type("editText_udn_password", "wrong1")
                .click("member_page_login_button");
        // A wrong password shows its error only after the server answers, and the account error is
        // expected to clear when it does.
        assertTrue(user.waitFor(() -> user.view("member_page_account_error_tv").getVisibility() != View.VISIBLE, 10000));
        assertEquals("密碼錯誤", ((TextView) user.view("member_page_password_error_text")).getText().toString());
        assertEquals(View.VISIBLE, user.view("member_page_password_error_text").getVisibility());
        assertEquals(null, user.dialog());
        // The form stays open with no dialog, so the member can retry.
        assertTrue(user.top() instanceof MemberListActivity);
    }

    @Test
    public void aLoginFromAnArticlesCollectReturnsToTheArticleWhichThenKeepsIt() throws Exception {
        user.stepMillis(1500).start();
        // Waits for at least three channel rows before opening the second one.
        assertTrue(user.waitForRows("channel_list_recyclerView", 3));
        user.row("channel_list_recyclerView", 1);
        ContentFragment page = (ContentFragment) user.top();
        // Waits up to 30 s until the pager's primary fragment holds a loaded article, because
        // collecting needs it.
        assertTrue(user.waitFor(() -> page.pagerAdapter != null && page.pagerAdapter.getPrimaryFragment() != null
                && page.pagerAdapter.getPrimaryFragment().article != null, 30000));
        MenuBuilder menu = (MenuBuilder) page.optionMenu.getMenu();
        // Fires the collect item straight through MenuBuilder while logged out, which leads to the
        // member list.
        menu.performItemAction(menu.findItem(R.id.menu_collect), 0);
        user.settle(1500).click("member_list_udn_btn")
                .type("editText_udn_email_or_phone", "reader@mail.com").type("editText_udn_password", "secret1")
                .click("member_page_login_button");
        // The login must return to the same ContentFragment instance, with NewsGlobals.isLoggedIn
        // now true.
        assertTrue(user.waitFor(() -> user.top() == page && NewsGlobals.isLoggedIn, 10000));

        menu.performItemAction(menu.findItem(R.id.menu_collect), 0);
        // The second collect, now logged in, stores the article, and it is checked by its article
        // id as a string.
        assertTrue(page.collectManager.isCollected(String.valueOf(page.pagerAdapter.getPrimaryFragment().article.getInfo().getArticleId())));
    }

    @Test
    public void theSocialButtonsEndOnTheLoginListTheLineOneWithTheServersMessage() throws Exception {
        user.stepMillis(1500).start();
        user.click("icon_setting").collapse("app_bar_layout").click("login_label");
        // Facebook's sign-in is cancelled and Google's finds no Play services: the code ends both without a word.
        user.click("member_list_fb_btn").click("member_list_google_btn");
        assertTrue(user.top() instanceof MemberListActivity);
        assertEquals(null, user.dialog());

        // Only the line button ends in a dialog, which carries the server's message.
        user.click("member_list_line_btn");
        assertTrue(user.waitFor(() -> user.dialog() != null, 10000));
        assertEquals("找不到已登入的社群帳號", ((TextView) user.dialog().findViewById(android.R.id.message)).getText().toString());
    }

    private void openLoginForm() throws Exception {
        // The step time is set before start, so the launch and the clicks that follow all use it.
        user.stepMillis(1500).start();
        user.click("icon_setting").collapse("app_bar_layout").click("login_label").click("member_list_udn_btn");
    }
}
