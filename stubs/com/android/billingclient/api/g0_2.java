// Stand-in for a renamed internal of Google Play Billing (its table of prepared results; r: an internal error)
// (used by kinds of app.news.list.VersatileHolder that the program does not construct).
package com.android.billingclient.api;

public final class g0_2 {
    public static final BillingResult r = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.ERROR)
            .setDebugMessage("An internal error occurred.")
            .build();

    /** k: an asynchronous service call that timed out. */
    public static final BillingResult k = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.SERVICE_TIMEOUT)
            .setDebugMessage("Timeout communicating with service.")
            .build();

    private g0_2() {
    }
}
