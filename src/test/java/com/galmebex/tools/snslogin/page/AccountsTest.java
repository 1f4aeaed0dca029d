package com.galmebex.tools.snslogin.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.ProgramRun;
import com.galmebex.news.start.User;
import com.galmebex.tools.snslogin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The account screens the member module offers its host (nothing in this app opens them), with both stand-ins
 * running as the program's start runs them: two accounts are registered through the add page's register form,
 * verified from their mail, added, listed, one is picked and one removed.
 */
@RunWith(HostRunner.class)
public class AccountsTest {

    private final ProgramRun program = new ProgramRun();
    private final User user = new User().stepMillis(1500);

    @Before
    public void startServers() throws Exception {
        program.startServers();
    }

    @After
    public void stopServers() throws Exception {
        program.stopServers();
    }

    @Test
    public void twoAccountsAreAddedListedPickedAndRemoved() throws Exception {
        // As a host app opens it: its site and the Cognito identity pool of its AWS clients.
        user.open(new Intent(RuntimeEnvironment.getApplication(), SelectAccountActivity.class).putExtra("siteName", "app_udnnews")
                .putExtra("AWS_Cognito_ID", "ap-northeast-1:00000000-0000-0000-0000-000000000000"));
        add("first@mail.com", "secret1");
        add("second@mail.com", "secret2");
        ListView list = user.view("accountListView");
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("second@mail.com", ((SelectAccountActivity.AccountAdapter) list.getAdapter()).getItem(1).getEmail());

        user.click("icon_manage").click("account_remove");
        assertEquals(2, list.getAdapter().getCount());
        // The remaining account keeps its 移除; the add row, recycled from an account row, shows none.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.account_remove).getVisibility());
        assertNotEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.account_remove).getVisibility());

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
        user.click("btn_udn_register").type("editText_udn_email", email).type("editText_udn_password", password)
                .type("editText_udn_phone", "0912345678").click("button_confirm");
        String registered = user.top().getString(R.string.member_udn_register_success_message);
        assertTrue(user.waitFor(() -> registered.equals(message()), 10000));
        ((AlertDialog) user.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(user.waitFor(() -> user.top() instanceof AddAccountActivity, 10000));
        // The member follows the mail that the message tells of.
        assertTrue(program.members.verify(email, program.members.code(email)));
        user.type("editText_udn_email", email).type("editText_udn_password", password).click("button_AddUdnAccount");
        String added = user.top().getString(R.string.member_udn_account_dialog_result_success);
        assertTrue(user.waitFor(() -> added.equals(message()), 20000));
        user.back();
        assertTrue(user.waitFor(() -> user.top() instanceof SelectAccountActivity, 10000));
    }

    private String message() {
        TextView message = user.dialog() == null ? null : user.dialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
