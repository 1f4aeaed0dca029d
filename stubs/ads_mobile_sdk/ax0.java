// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the cache of the device hash.
package ads_mobile_sdk;

import java.util.concurrent.atomic.AtomicReference;

public final class ax0 {
    private ax0() {}

    /** The cached device hash, or null. */
    public static final AtomicReference<Object> g = new AtomicReference<>();
}
