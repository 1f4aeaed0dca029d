/*
 * Receives web member data once it has been fetched and extracts an um2 value from it. It then
 * starts an auth check with the device id and that value on the thread-pool executor, and the
 * results go to a TaskDispatcher tied to this listener.
 */
package app.iab;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.async.CheckAuthTask;
import app.news.util.NewsGlobals;

import com.android.billingclient.api.Purchase;
import com.galmebex.tools.snslogin.member.GetWebMemberDataTask;
import com.galmebex.tools.snslogin.member.WebMemberData;

public final class CookieSyncListener implements GetWebMemberDataTask.OnGetMemberDataListener {
    public final SubscriptionManager listener;
    public final SharedPreferences preferences;
    public final Purchase purchase;

    public CookieSyncListener(SubscriptionManager subscriptionManager, SharedPreferences sharedPreferences, Purchase purchase) {
        this.listener = subscriptionManager;
        this.preferences = sharedPreferences;
        this.purchase = purchase;
    }

    @Override
    public final void onFinished(WebMemberData gridResponse) {
        String um2;
        // um2 stays empty in three cases: the response is null, or it has no um2 and no cookie
        // string, or its cookie string contains no semicolon.
        if (gridResponse != null) {
            if (gridResponse.getUm2() != null) {
                um2 = gridResponse.getUm2();
            } else {
                if (gridResponse.getCookies() != null && gridResponse.getCookies().contains(";")) {
                    um2 = "";
                    // Scans the semicolon-separated cookie segments and keeps the last one
                    // containing sum2, leading whitespace included. For example, "a=1; sum2=x"
                    // gives " sum2=x", and that segment is also stored in NewsGlobals.memberUm2.
                    for (int i = 0; i < gridResponse.getCookies().split(";").length; i++) {
                        if (gridResponse.getCookies().split(";")[i].contains("sum2")) {
                            NewsGlobals.memberUm2 = gridResponse.getCookies().split(";")[i];
                            um2 = gridResponse.getCookies().split(";")[i];
                        }
                    }
                } else {
                    um2 = "";
                }
            }
        } else {
            um2 = "";
        }
        CheckAuthTask task = new CheckAuthTask(NewsGlobals.deviceId, um2);
        task.callback = new TaskDispatcher(this, 0);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
