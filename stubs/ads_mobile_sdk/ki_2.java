// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: what the app set ID lookup needs: the context (a) and the error reporter (b).
package ads_mobile_sdk;

import android.content.Context;

public class ki_2 {
    public final Context a;
    public final ah3 b;

    public ki_2(Context context, ah3 reporter) { a = context; b = reporter; }
}
