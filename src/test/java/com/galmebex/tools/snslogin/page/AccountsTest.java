package com.galmebex.tools.snslogin.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;
import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.MemberServer;

/**
 * The account screens the member module offers its host (nothing in this app opens them): two accounts are added
 * through the member login, listed, one is picked and one removed.
 */
@RunWith(HostRunner.class)
public class AccountsTest {

    private MemberServer members;
    private final User user = new User().stepMillis(1500);

    @Before
    public void startServer() throws Exception {
        members = new MemberServer(0).member("first@mail.com", "secret1", "").member("second@mail.com", "secret2", "");
        members.start();
        PublicVariable.memberServerUrl = members.baseUrl();
        System.setProperty("awsServerUrl", members.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("awsServerUrl");
        PublicVariable.memberServerUrl = null;
        members.stop();
    }

    @Test
    public void twoAccountsAreAddedListedPickedAndRemoved() throws Exception {
        // As a host app opens it: its site and the Cognito identity pool of its AWS clients.
        user.open(new Intent(RuntimeEnvironment.getApplication(), SelectAccountActivity.class).putExtra("siteName", "app_udnnews")
                .putExtra("AWS_Cognito_ID", "ap-northeast-1:00000000-0000-0000-0000-000000000000"));
        add("first@mail.com", "secret1");
        add("second@mail.com", "secret2");
        // The add page's register button opens the register page.
        ListView accounts = user.view("accountListView");
        accounts.getChildAt(2).findViewById(R.id.account_layout).performClick();
        user.settle(1500).click("btn_udn_register");
        assertTrue(user.top() instanceof RegisterActivity);
        user.back().back();
        ListView list = user.view("accountListView");
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("second@mail.com", ((SelectAccountActivity.AccountAdapter) list.getAdapter()).getItem(1).getEmail());

        user.click("icon_manage").click("account_remove");
        assertEquals(2, list.getAdapter().getCount());

        SelectAccountActivity screen = (SelectAccountActivity) user.top();
        user.click("account_layout");
        assertTrue(screen.isFinishing());
        assertEquals("second@mail.com", shadowOf(screen).getResultIntent().getStringExtra("selectAccount"));
    }

    private void add(String email, String password) throws Exception {
        ListView list = user.view("accountListView");
        list.getChildAt(list.getAdapter().getCount() - 1).findViewById(R.id.account_layout).performClick();
        user.settle(1500);
        assertTrue(user.top() instanceof AddAccountActivity);
        user.type("editText_udn_email", email).type("editText_udn_password", password).click("button_AddUdnAccount");
        String added = user.top().getString(R.string.member_udn_account_dialog_result_success);
        assertTrue(user.waitFor(() -> user.dialog() != null && user.dialog().findViewById(android.R.id.message) instanceof TextView
                && added.equals(((TextView) user.dialog().findViewById(android.R.id.message)).getText().toString()), 20000));
        user.back();
        assertTrue(user.waitFor(() -> user.top() instanceof SelectAccountActivity, 10000));
    }
}
