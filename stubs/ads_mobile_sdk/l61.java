// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the runner of the SDK's initialization tasks, keeping
// the task provider and whether it runs them at once.
package ads_mobile_sdk;

import app.ads.InitializationTaskProvider;

public class l61 {
    public final InitializationTaskProvider a;
    public final boolean b;

    public l61(InitializationTaskProvider provider, boolean immediate) { a = provider; b = immediate; }
}
