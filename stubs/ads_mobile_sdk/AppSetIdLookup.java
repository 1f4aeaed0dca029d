// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: what the app set ID lookup needs: the context and the error reporter.
package ads_mobile_sdk;

import android.content.Context;

public class AppSetIdLookup {
    public final Context context;
    public final ah3 reporter;

    public AppSetIdLookup(Context context, ah3 reporter) { this.context = context; this.reporter = reporter; }
}
