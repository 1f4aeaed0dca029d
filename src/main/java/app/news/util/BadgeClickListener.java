/*
 * Handles a click on a badge. Depending on mode, it either dismisses the helper's alert dialog, or
 * sets member cookies for a badge web page and opens that page in the in-app browser.
 */
package app.news.util;

import android.content.Context;
import android.view.View;

import com.galmebex.lib.inappbrowser.InAppBrowserActivity;

import app.util2.SharedHelper;

public final class BadgeClickListener implements View.OnClickListener
{
    public final SharedHelper dialog;
    public final int mode;

    /**
     * The first argument is not stored; only the mode and the helper are kept.
     */
    public BadgeClickListener(View.OnClickListener clickActionListener, SharedHelper sharedHelper, int mode)
    {
        this.mode = mode;
        dialog = sharedHelper;
    }

    /**
     * The single-argument form picks mode 3, which falls to the default branch and opens the badge
     * page.
     */
    public BadgeClickListener(SharedHelper helper)
    {
        mode = 3;
        dialog = helper;
    }

    @Override
    public void onClick(View v)
    {
        switch (mode)
        {
            case 0:
                dialog.getAlertDialog().dismiss();
                return;
            case 1:
                dialog.getAlertDialog().dismiss();
                break;
            case 2:
                dialog.getAlertDialog().dismiss();
                break;
            default:
                String url = "https://vip.portal.example/webview/badge";
                // Cookies are set before the browser opens, so its request to this URL carries
                // NewsGlobals.memberCookies.
                NewsGlobals.setWebCookies(url, NewsGlobals.memberCookies);
                // getPrimary() is cast to Context, so the helper must hold one or this throws
                // ClassCastException.
                InAppBrowserActivity.open((Context) dialog.getPrimary(), url);
                break;
        }
    }
}
