// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the host of a bidding interstitial: its activity (d) and the app context (c).
package ads_mobile_sdk;

import android.content.Context;

public class xi1 {
    public final ActivityRef d;
    public final Context c;

    public xi1(ActivityRef activity, Context context) { d = activity; c = context; }
}
