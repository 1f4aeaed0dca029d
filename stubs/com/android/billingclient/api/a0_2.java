// Stand-in for a renamed internal of Google Play Billing: a callback that accepts one value (used by kind 28
// of app.dispatch.DispatchRunnable, which the program does not construct).
package com.android.billingclient.api;

public interface a0_2 {
    void accept(Object value);
}
