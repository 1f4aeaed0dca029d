// Stand-in for a renamed internal of Google Play Billing (the billing client's state that a billing-override call
// reads: E the override service, null when unbound; C the context; H logs a failed call with its result)
// (used by kinds of app.news.list.VersatileHolder that the program does not construct).
package com.android.billingclient.api;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.play_billing.zzjd;

public class d0_2 {
    /** The billing-override service: answers a call named for an operation of the app's package. */
    public interface OverrideService {
        void zza(String packageName, String operation, b0_2 callback) throws Exception;
    }

    public OverrideService E;
    public Context C;

    public d0_2(Context context) {
        this.C = context;
    }

    public void H(int code, BillingResult result, zzjd reason) {
        Log.w("BillingClient", "call " + code + " failed (" + reason + "): " + result.getDebugMessage());
    }
}
