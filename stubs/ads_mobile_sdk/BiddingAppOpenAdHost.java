// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the host of a bidding app-open ad: its activity and the app context.
package ads_mobile_sdk;

import android.content.Context;

public class BiddingAppOpenAdHost {
    public final ActivityRef activity;
    public final Context context;

    public BiddingAppOpenAdHost(ActivityRef activity, Context context) { this.activity = activity; this.context = context; }
}
