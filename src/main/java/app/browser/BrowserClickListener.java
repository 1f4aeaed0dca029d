/*
 * Handles clicks on the in-app browser's buttons. Type 0 closes the browser; any other type opens
 * a share chooser for the page shown in the activity's WebView. For sharing, it asks the package
 * manager for every activity that accepts a text/plain SEND intent and builds one explicit intent
 * per match carrying the page URL and title. It then wraps the first intent in a chooser and
 * passes the rest as initial intents. Sharing needs the activity's binding: when the binding is
 * null it only logs.
 */
package app.browser;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.galmebex.lib.inappbrowser.InAppBrowserActivity;

import java.util.ArrayList;
import java.util.List;

public final class BrowserClickListener implements View.OnClickListener {

    public final int type;
    public final InAppBrowserActivity mThis;

    public BrowserClickListener(final InAppBrowserActivity that, final int type) {
        this.type = type;
        this.mThis = that;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                final InAppBrowserActivity mThis = this.mThis;
                final int i = InAppBrowserActivity.sState;
                mThis.closeBrowser();
                break;
            }
            default:
                // With no binding there is no WebView to read the URL or title from, so the click
                // just logs.
                if (mThis.mBinding == null) {
                    mThis.log("ivShare.onClick(): mBinding == null");
                } else {
                    WebView webView = (WebView) mThis.mBinding.webView;
                    List<Intent> arrayList = new ArrayList<>();
                    List<ResolveInfo> queryIntentActivities;
                    String pageUrl;
                    Intent intent3 = new Intent();
                    intent3.setAction("android.intent.action.SEND");
                    intent3.setType("text/plain");
                    // Flags 0 applies no match filtering, so every activity that can receive a
                    // plain-text SEND is listed.
                    queryIntentActivities = mThis.getPackageManager().queryIntentActivities(intent3, 0);
                    pageUrl = webView.getUrl();
                    String url = webView.getUrl();
                    // If no app can receive the share, no chooser is started and the click has no
                    // visible effect.
                    if (!queryIntentActivities.isEmpty()) {
                        for (ResolveInfo next : queryIntentActivities) {
                            String packageName = next.activityInfo.packageName;
                            // Mail apps (the Gmail package, or any package name containing "mail")
                            // get the URL passed through Html.fromHtml, so their TEXT extra is a
                            // Spanned; every other app gets the raw URL string.
                            if (TextUtils.equals(packageName, "com.google.android.gm") || packageName.contains("mail")) {
                                Intent intent2 = new Intent();
                                // Each intent names its exact component, so the chooser lists each
                                // resolved activity once instead of resolving the SEND intent
                                // again.
                                intent2.setComponent(new ComponentName(packageName, next.activityInfo.name));
                                intent2.setAction("android.intent.action.SEND");
                                intent2.setType("text/plain");
                                intent2.putExtra("android.intent.extra.TEXT", Html.fromHtml(pageUrl));
                                intent2.putExtra("android.intent.extra.SUBJECT", webView.getTitle());
                                intent2.setPackage(packageName);
                                arrayList.add(intent2);

                            } else {
                                Intent intent22 = new Intent();
                                intent22.setComponent(new ComponentName(packageName, next.activityInfo.name));
                                intent22.setAction("android.intent.action.SEND");
                                intent22.setType("text/plain");
                                intent22.putExtra("android.intent.extra.TEXT", url);
                                intent22.putExtra("android.intent.extra.SUBJECT", webView.getTitle());
                                intent22.setPackage(packageName);
                                arrayList.add(intent22);
                            }
                        }
                        try {
                            // The first intent becomes the chooser's target, and the remaining
                            // ones are offered as initial intents so every matched app appears.
                            // For example, with three matches, one is the target and two go into
                            // INITIAL_INTENTS. Failures from building or starting the chooser are
                            // caught and logged.
                            Intent createChooser = Intent.createChooser(arrayList.remove(0), "Choose app to share");
                            createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", arrayList.toArray(new Parcelable[0]));
                            mThis.startActivity(createChooser);
                        } catch (Exception e) {
                            mThis.log("ivShare.onClick(): e = " + e);
                        }
                    }
                }
                break;
        }
    }
}
