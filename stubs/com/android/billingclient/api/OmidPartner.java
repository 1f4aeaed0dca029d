// Stand-in for an internal class of the Open Measurement SDK bundled with the next-gen Google Mobile Ads SDK
// (renamed into this package; served by no registry); here: the integration partner (its name and version)
// (used by app.adsession.AdSession).
package com.android.billingclient.api;

public class OmidPartner {
    public final String name;
    public final String version;

    public OmidPartner(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
