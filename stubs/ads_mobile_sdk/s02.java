// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the tracker of the views an ad is shown in (weak references a to d).
package ads_mobile_sdk;

import java.lang.ref.WeakReference;

public class s02 {
    public WeakReference<Object> a, b, c, d;
}
