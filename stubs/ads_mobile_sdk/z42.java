// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the wrapper of a classic MediationAdapter.
package ads_mobile_sdk;

import com.google.android.gms.ads.mediation.MediationAdapter;

public class z42 extends q61 {
    public final MediationAdapter adapter;

    public z42(MediationAdapter adapter) { this.adapter = adapter; }
}
