// Stand-in for an internal class of the Open Measurement SDK bundled with the next-gen Google Mobile Ads SDK
// (renamed into this package; served by no registry); here: the integration partner, a = name, b = version
// (used by app.adsession.AdSession).
package com.android.billingclient.api;

public class p_2 {
    public final String a;
    public final String b;

    public p_2(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
