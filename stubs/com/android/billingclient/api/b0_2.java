// Stand-in for a renamed internal of Google Play Billing (the callback of a billing-override service call: it completes
// the pending result with the value the service returns) (used by kinds of app.news.list.VersatileHolder that the
// program does not construct).
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzp;

public final class b0_2 {
    public final zzp a;

    public b0_2(zzp completer) {
        this.a = completer;
    }

    /** The service's answer. */
    public void onResult(int value) {
        a.zzb(value);
    }
}
