// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the host of a mediated app-open ad: its activity and the app context.
package ads_mobile_sdk;

import android.content.Context;

public class MediatedAppOpenAdHost {
    public final ActivityRef activity;
    public final Context context;

    public MediatedAppOpenAdHost(ActivityRef activity, Context context) { this.activity = activity; this.context = context; }
}
