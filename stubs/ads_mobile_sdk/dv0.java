// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the result of a mediation load that failed.
package ads_mobile_sdk;

import com.google.android.libraries.ads.mobile.sdk.common.MediationAdError;

public class dv0 extends av0 {
    public final MediationAdError c;

    public dv0(MediationAdError error) { c = error; }
}
