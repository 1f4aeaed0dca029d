package com.galmebex.tools.snslogin.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmebex.lib.hybridad.inappbrowser.InAppBrowserActivity;
import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;
import com.galmebex.tools.snslogin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The licence line under the add-account form (opened as a host app opens the account screens) and under the
 * register page that its register button opens: each link opens its page in the hybrid in-app browser.
 */
@RunWith(HostRunner.class)
public class LicenceLinksTest {

    private final User user = new User().stepMillis(1500);

    @Test
    public void theLoginAndRegisterFormsLicenceLinksOpenTheirPagesInTheInAppBrowser() throws Exception {
        user.open(new Intent(RuntimeEnvironment.getApplication(), SelectAccountActivity.class).putExtra("siteName", "app_udnnews"));
        ((ListView) user.view("accountListView")).getChildAt(0).findViewById(R.id.account_layout).performClick(); // 新增帳號
        user.settle(1500);
        assertTrue(user.top() instanceof AddAccountActivity);
        assertLinks("https://register.example/member/m_register_app.html", "https://privacy.example/members/privacy");

        user.click("btn_udn_register");
        assertTrue(user.top() instanceof RegisterActivity);
        assertLinks("https://members.example/register_app.html", "https://members.example/privacy");
    }

    /** Taps the licence line's links in turn: each opens the in-app browser on its page. */
    private void assertLinks(String... pages) throws Exception {
        for (int i = 0; i < pages.length; i++) {
            TextView line = user.view("textView_udnLicense");
            Spanned text = (Spanned) line.getText();
            ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
            assertEquals(pages.length, links.length);
            // What the line's LinkMovementMethod does on a tap (Robolectric lays out no glyph widths to aim a finger at).
            links[i].onClick(line);
            user.settle(1500);
            assertEquals(InAppBrowserActivity.class, user.top().getClass());
            assertEquals(pages[i], shadowOf((WebView) user.view("wvWebView")).getLastLoadedUrl());
            user.back();
        }
    }
}
