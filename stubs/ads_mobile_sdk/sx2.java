// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the host of a bidding rewarded ad: its activity (e) and the app context (d).
package ads_mobile_sdk;

import android.content.Context;

public class sx2 {
    public final ActivityRef e;
    public final Context d;

    public sx2(ActivityRef activity, Context context) { e = activity; d = context; }
}
