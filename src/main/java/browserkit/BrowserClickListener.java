/*
 * Routes the browser's title-bar clicks by the kind fixed at construction. Kinds other than 0 and
 * 1 do nothing.
 */
package browserkit;

import android.content.Intent;
import android.view.View;

import com.galmebex.lib.hybridad.inappbrowser.InAppBrowserActivity;

/**
 * The in-app browser's title-bar buttons: 0 closes the browser, 1 shares the page on screen.
 */
public final class BrowserClickListener implements View.OnClickListener {
    public final InAppBrowserActivity activity;
    public final int kind;

    public BrowserClickListener(InAppBrowserActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finishWithTransition();
                break;
            case 1: {
                // Shares the url of the page on screen, not the one the browser was opened with.
                String url = activity.webView.getUrl();
                // With no loaded page there is nothing to share, so the click does nothing.
                if (url == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, url);
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.webView.getTitle());
                // The chooser has no title. The page title travels as the subject and may be null.
                activity.startActivity(Intent.createChooser(intent, null));
                break;
            }
            default:
                break;
        }
    }
}
