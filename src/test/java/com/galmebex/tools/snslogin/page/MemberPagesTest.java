package com.galmebex.tools.snslogin.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.galmebex.tools.snslogin.verify.VerifyActivity;

import stubserver.MemberServer;

/** The register and forgot-password pages, their e-mail check going to the local member server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberPagesTest {

    private MemberServer server;

    @Before
    public void startServer() throws Exception {
        server = new MemberServer(0);
        server.start();
        PublicVariable.memberServerUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        PublicVariable.memberServerUrl = null;
        server.stop();
    }

    @Test
    public void registerFormIsCheckedFieldByFieldInOrder() {
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class, pageIntent(RegisterActivity.class, "app_udnnews")).setup().get();
        assertEquals(page.getString(R.string.alert_message_email_is_empty), confirm(page, "", "", ""));
        assertEquals(page.getString(R.string.alert_message_password_is_empty), confirm(page, "a@b.com", "", ""));
        assertEquals(page.getString(R.string.alert_message_phone_is_empty), confirm(page, "a@b.com", "secret", ""));
        assertEquals(page.getString(R.string.alert_message_email_format_error), confirm(page, "ab.com", "secret", "0912345678"));
        assertEquals(page.getString(R.string.alert_message_email_format_error), confirm(page, "a@b.org", "secret", "0912345678"));
        assertEquals(page.getString(R.string.alert_message_password_less_six), confirm(page, "a@b.com", "12345", "0912345678"));
        assertEquals(page.getString(R.string.alert_message_password_more_twenty), confirm(page, "a@b.com", "123456789012345678901", "0912345678"));
        assertEquals(page.getString(R.string.alert_message_phone_format_error), confirm(page, "a@b.com", "123456", "091234567"));
    }

    @Test
    public void registerPageMarksAFreeEmailOnceTheServerAnswers() throws Exception {
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class, pageIntent(RegisterActivity.class, "app_udnnews")).setup().get();
        EditText email = page.findViewById(R.id.editText_udn_email);
        View icon = page.findViewById(R.id.udn_email_check_icon);
        email.setText("no-at-sign.com");
        email.getOnFocusChangeListener().onFocusChange(email, false);
        assertEquals(View.INVISIBLE, icon.getVisibility());

        email.setText("free@mail.com");
        email.getOnFocusChangeListener().onFocusChange(email, false);
        assertEquals(View.VISIBLE, awaitVisibility(icon, View.VISIBLE));
    }

    @Test
    public void registerSendsTheFormAndTheServerKeepsTheMember() throws Exception {
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class, pageIntent(RegisterActivity.class, "app_udnnews")).setup().get();
        ((EditText) page.findViewById(R.id.editText_udn_email)).setText("new@mail.com");
        ((EditText) page.findViewById(R.id.editText_udn_password)).setText("secret1");
        ((EditText) page.findViewById(R.id.editText_udn_phone)).setText("0912345678");
        page.findViewById(R.id.button_confirm).performClick();
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(page.getString(R.string.member_udn_register_success_message), latestDialogMessage());
        // Stored with its password, not yet verified.
        assertEquals("L03", new JSONObject(post("/member/cas/CasLoginByEmail", "email=new%40mail.com&password=secret1")).getString("statusCode"));
    }

    @Test
    public void forgotPasswordMarksOnlyRegisteredEmails() throws Exception {
        post("/member/cas/CasRegisterByEmail", "email=known%40mail.com&password=secret1");
        ForgotPasswordActivity page = Robolectric.buildActivity(ForgotPasswordActivity.class, pageIntent(ForgotPasswordActivity.class, "app_udnnews")).setup().get();
        EditText email = page.findViewById(R.id.editText_udn_email);
        View icon = page.findViewById(R.id.udn_email_check_icon);
        email.setText("free@mail.com");
        assertEquals(View.INVISIBLE, awaitVisibility(icon, View.INVISIBLE));
        email.setText("known@mail.com");
        assertEquals(View.VISIBLE, awaitVisibility(icon, View.VISIBLE));
    }

    @Test
    public void forgotPasswordShowsWebPageForFinanceSiteAndChecksEmptyEmail() {
        ForgotPasswordActivity finance = Robolectric.buildActivity(ForgotPasswordActivity.class, pageIntent(ForgotPasswordActivity.class, "app_money_edn")).setup().get();
        assertEquals(View.GONE, finance.findViewById(R.id.native_layout).getVisibility());
        assertEquals(View.VISIBLE, finance.findViewById(R.id.password_web).getVisibility());

        ForgotPasswordActivity page = Robolectric.buildActivity(ForgotPasswordActivity.class, pageIntent(ForgotPasswordActivity.class, "app_udnnews")).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.native_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.password_web).getVisibility());
        page.findViewById(R.id.button_confirm).performClick();
        assertEquals(page.getString(R.string.alert_message_email_is_empty), latestDialogMessage());
    }

    @Test
    public void phoneCodeGoesToTheServerWhichRefusesAWrongOne() throws Exception {
        String casId = new JSONObject(post("/member/cas/CasRegisterByPhone", "phone=0912345678&password=secret1"))
                .getJSONObject("data").getString("cas_id");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyActivity.class).putExtra("phone", "0912345678")
                .putExtra("cas_id", casId).putExtra("site", "app_udnnews").putExtra("isOfficial", true);
        VerifyActivity page = Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
        assertEquals("******5678", ((TextView) page.findViewById(R.id.phone)).getText().toString());

        EditText code = page.findViewById(R.id.editCode);
        for (String digit : new String[] {"1", "2", "3", "4", "5"}) {
            code.setText(digit);
        }
        assertEquals("4", ((TextView) page.findViewById(R.id.txtCode4)).getText().toString());
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("請再嘗試一次", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private static Intent pageIntent(Class<?> page, String site) {
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("siteName", site)
                .putExtra("member_binding_service", "https://members.example/rules")
                .putExtra("member_binding_privacy", "https://members.example/privacy");
    }

    private static String confirm(RegisterActivity page, String email, String password, String phone) {
        ((EditText) page.findViewById(R.id.editText_udn_email)).setText(email);
        ((EditText) page.findViewById(R.id.editText_udn_password)).setText(password);
        ((EditText) page.findViewById(R.id.editText_udn_phone)).setText(phone);
        page.findViewById(R.id.button_confirm).performClick();
        return latestDialogMessage();
    }

    private static String latestDialogMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Runs the main looper until the view has the wanted visibility (the e-mail check answers) or 10 s pass. */
    private static int awaitVisibility(View view, int wanted) throws InterruptedException {
        for (int i = 0; i < 200 && view.getVisibility() != wanted; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getVisibility();
    }

    private String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
