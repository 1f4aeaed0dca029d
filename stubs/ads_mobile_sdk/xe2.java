// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: a component that app.ads.ComponentFactory builds: a keyed store.
package ads_mobile_sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class xe2 {
    public final Map<String, Object> a = new ConcurrentHashMap<>();
}
