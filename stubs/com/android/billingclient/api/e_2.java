package com.android.billingclient.api;

/**
 * Stand-in for a renamed internal of the Play Billing library: one product of a billing flow, a =
 * its details (used by app.dispatch3.GenericWorker's billing-flow kinds, which the program does not
 * construct).
 */
public class e_2 {
    public final n_2 a;

    public e_2(n_2 details) {
        this.a = details;
    }
}
