// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the count of live ad instances.
package ads_mobile_sdk;

import java.util.concurrent.atomic.AtomicInteger;

public final class rl1 {
    private rl1() {}

    public static final AtomicInteger a = new AtomicInteger();
    /** The last count read from a. */
    public static int b;
}
