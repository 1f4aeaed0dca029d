/*
 * Drives the member pages through the User helper while a MemberServer answers member calls and an
 * AppServer serves files from the hosts folder. Setup points the static
 * PublicVariable.memberServerUrl at the member server before the app starts, then walks the UI to
 * the login form; teardown clears that URL and stops both servers. Assertions combine on-screen
 * text and dialog checks with direct HTTP posts to the member server, so a test can confirm what
 * the server stored. MemberServer.code reads the verification code the server issued for an
 * account, so a test can type the right code or choose a wrong one.
 */
package com.galmebex.tools.snslogin.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;
import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.verify.VerifyActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppServer;
import stubserver.MemberServer;

/**
 * The member pages that the login form opens (register, e-mail and phone verification, forgot password), reached
 * from the settings screen's login label, against the member server stand-in.
 */
@RunWith(HostRunner.class)
public class MemberPagesTest {

    private final AppServer app = new AppServer();
    private MemberServer members;
    private final User user = new User().stepMillis(1500);

    @Before
    public void openTheLoginForm() throws Exception {
        // Started before user.start, because the app launched there requests these files.
        app.files(Paths.get("src/test/resources/hosts")).start();
        members = new MemberServer(0).member("known@mail.com", "secret1", "");
        members.start();
        // Set before user.start so the launched app sends its member calls to this server.
        PublicVariable.memberServerUrl = members.baseUrl();
        user.start();
        // Every test starts on this login form, even those that then open a screen directly by
        // intent.
        user.click("icon_setting").collapse("app_bar_layout").click("login_label").click("member_list_udn_btn");
    }

    @After
    public void stopServers() throws Exception {
        // Cleared before stopping the server so a later test never reaches a stopped server
        // through this static field.
        PublicVariable.memberServerUrl = null;
        members.stop();
        app.stop();
    }

    @Test
    public void anEmailRegistrationIsKeptByTheServerAndLeadsToTheEmailVerificationPage() throws Exception {
        register("new@mail.com", "secret1");
        assertTrue(user.waitFor(() -> "註冊成功".equals(dialogTitle()), 10000));
        user.back();
        // Back dismisses the success dialog, which leaves the e-mail verification page showing the
        // address that was registered.
        assertEquals("new@mail.com", text("member_page_verification_email"));
        // Stored with its password, not yet verified.
        assertEquals("L03", new JSONObject(post("/member/cas/CasLoginByEmail", "email=new%40mail.com&password=secret1")).getString("statusCode"));
    }

    @Test
    public void theRegisterFormMarksABadAccountATakenOneAndAShortPassword() throws Exception {
        // The first error is asserted at once, while the taken-account and short-password errors
        // are polled for up to 10 s each.
        register("no-at-sign", "secret1");
        assertEquals("帳號錯誤", text("member_page_account_error_tv"));
        // register reuses the register form that is already open, so these three attempts refill
        // the same fields.
        register("known@mail.com", "secret1");
        assertTrue(user.waitFor(() -> text("member_page_account_error_tv").equals("已有相同的帳號"), 10000));
        register("other@mail.com", "123");
        assertTrue(user.waitFor(() -> text("member_page_password_error_text").equals("密碼須為 6~20 碼"), 10000));
        assertEquals(View.VISIBLE, user.view("member_page_password_error_text").getVisibility());
    }

    @Test
    public void aPhoneRegistrationIsActivatedWithTheTextedCodeAndAMissingOrWrongCodeIsMarked() throws Exception {
        register("0912345678", "secret1");
        assertTrue(user.waitFor(() -> "註冊成功".equals(dialogTitle()), 10000));
        user.back();
        user.click("member_page_submit_button"); // no code, no name
        assertEquals("請輸入驗證碼", text("member_page_account_error_tv"));
        assertEquals("請輸入真實姓名", text("member_page_security_prompt_error_tv"));
        assertEquals(View.VISIBLE, user.view("member_page_security_prompt_error_tv").getVisibility());
        // Read after registration, once the server has issued a code for this phone.
        String code = members.code("0912345678");
        // Chooses a code that cannot match: for an issued 0000 it enters 1111, for any other code
        // it enters 0000.
        enterCode(code.equals("0000") ? "1111" : "0000");
        assertTrue(user.waitFor(() -> text("member_page_account_error_tv").equals("驗證碼錯誤"), 10000));

        // The same four boxes are overwritten with the issued code, and the real name is filled
        // again.
        enterCode(code);
        assertTrue(user.waitFor(() -> "帳號啟用完成，請重新登入會員".equals(dialogTitle()), 10000));
        // The same phone-login check, once the account is activated, gets 000 here, while the
        // unverified e-mail account in the first test gets L03.
        assertEquals("000", new JSONObject(post("/member/cas/CasLoginByPhone", "phone=0912345678&password=secret1")).getString("statusCode"));
    }

    @Test
    public void theVerifyPageTakesTheFirstFourDigitsOfAPasteLongerThanItsBoxesAndActivatesThePhone() throws Exception {
        // Registers straight on the server, bypassing the UI, only to obtain a cas_id for
        // VerifyActivity's extras.
        String casId = new JSONObject(post("/member/cas/CasRegisterByPhone", "phone=0912345678&password=secret1"))
                .getJSONObject("data").getString("cas_id");
        // As a host app opens it (nothing in this app does); it texts a new code on opening.
        user.open(new Intent(RuntimeEnvironment.getApplication(), VerifyActivity.class).putExtra("phone", "0912345678")
                .putExtra("cas_id", casId).putExtra("site", "2").putExtra("isOfficial", true));
        // Reads the code after the page has opened, because opening issues a new one. One extra
        // digit is appended, for example 1234 becomes 12349, and the page must keep only the first
        // four.
        user.type("editCode", members.code("0912345678") + "9");
        assertTrue(user.waitFor(() -> user.dialog() != null, 10000));
        assertEquals("您現在可以使用會員完整服務", ((TextView) user.dialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("000", new JSONObject(post("/member/cas/CasLoginByPhone", "phone=0912345678&password=secret1")).getString("statusCode"));
    }

    /**
     * Puts one character of code into each of the four OTP boxes, so code needs at least four
     * characters. It always fills a real name, so the code alone decides the result.
     */
    private void enterCode(String code) throws Exception {
        for (int i = 0; i < 4; i++) {
            ((TextView) user.view("otpBox" + (i + 1))).setText(code.substring(i, i + 1));
        }
        ((TextView) user.view("editText_udn_real_name")).setText("王小明");
        user.click("member_page_submit_button");
    }

    @Test
    public void forgotPasswordMarksAnUnknownAccountAndGoesOnToTheVerificationForAKnownOne() throws Exception {
        user.click("member_page_forgot_password_text");
        user.type("editText_udn_email_or_phone", "nobody@mail.com").click("member_page_submit_button");
        assertTrue(user.waitFor(() -> text("member_page_account_error_tv").equals("帳號錯誤"), 10000));

        user.type("editText_udn_email_or_phone", "known@mail.com").click("member_page_submit_button");
        // Success shows the verification page rather than an error, so the test waits for that
        // view to exist.
        assertTrue(user.waitFor(() -> user.find("member_page_verification_email") != null, 10000));
        assertEquals("known@mail.com", text("member_page_verification_email"));
    }

    @Test
    public void theForgotPasswordScreenOpenedWithoutExtrasSendsTheMailForThisAppsSite() throws Exception {
        // As a host app may open it, with no site name.
        user.open(new Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity.class));
        ((TextView) user.view("editText_udn_email")).setText("known@mail.com");
        user.click("button_confirm");
        // Opened without siteName, the screen still sends the mail, and the dialog message
        // confirms it.
        assertTrue(user.waitFor(() -> "已寄出重設密碼信".equals(dialogMessage()), 10000));
    }

    @Test
    public void theForgotPasswordScreenClosedBeforeTheServerAnswersShowsNoDialog() throws Exception {
        user.open(new Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity.class).putExtra("siteName", "app_udnnews"));
        // Taken before the request, because the server replaces this code when it handles the
        // reset. That change is the only sign of the answer once the screen is closed.
        String code = members.code("known@mail.com");
        // Any dialog shown after the screen closes would replace this latest dialog, so assertSame
        // proves that none was shown.
        Dialog before = ShadowDialog.getLatestDialog();
        ((TextView) user.view("editText_udn_email")).setText("known@mail.com");
        user.view("button_confirm").performClick();
        // Close is tapped straight after confirm, before the request can be answered.
        user.view("imgBtn_close").performClick(); // closed before the answer
        assertTrue(user.waitFor(() -> !code.equals(members.code("known@mail.com")), 10000)); // the server answered
        // Gives the app's callback time to run after the server's answer.
        user.settle(1000);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /**
     * Returns null when there is no dialog or the dialog has no message view.
     */
    private String dialogMessage() {
        Dialog dialog = user.dialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Opens the register form from the login form only if it is not already showing.
     */
    private void register(String account, String password) throws Exception {
        if (user.find("member_page_register_button") == null) {
            user.click("member_page_register_new_member");
        }
        user.type("editText_udn_email_or_phone", account).type("editText_udn_password", password)
                .click("member_page_register_button");
    }

    private String text(String id) {
        return ((TextView) user.view(id)).getText().toString();
    }

    /**
     * Only androidx AlertDialogs are read. Any other dialog, or a missing title view, gives null.
     */
    private String dialogTitle() {
        Dialog dialog = user.dialog();
        if (!(dialog instanceof AlertDialog)) {
            return null;
        }
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }

    /**
     * Sends form as a raw UTF-8 body. setDoOutput makes HttpURLConnection use POST. getInputStream
     * throws IOException on an HTTP error status, which fails the calling test.
     */
    private String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(members.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
