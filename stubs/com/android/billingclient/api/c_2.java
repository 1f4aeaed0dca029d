// Stand-in for a renamed internal of Google Play Billing: the billing client's own state that its timeout
// runnables touch (used by kinds 2, 3, 5, 6 of app.dispatch.DispatchRunnable, which the program does not construct).
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzjd;

public class c_2 {
    /** The client's broadcast manager; its c is the listener of purchase updates. */
    public final Broadcasts f = new Broadcasts();

    public static final class Broadcasts {
        public Object c;
    }

    /** Logs a call (apiCode) that ended with result for the given reason. */
    public void z(int apiCode, BillingResult result, zzjd reason) {
        zzc.zzo("BillingClient", "API " + apiCode + " failed (" + reason + "): " + result.getDebugMessage());
    }
}
