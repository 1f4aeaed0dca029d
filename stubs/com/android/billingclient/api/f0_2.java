package com.android.billingclient.api;

/**
 * Stand-in for a renamed internal interface of the Play Billing library that
 * app.dispatch3.GenericWorker implements (no member of it is called).
 */
public interface f0_2 {
}
