// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: an ad view's state; g tells whether it was closed.
package ads_mobile_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

public class jz2 {
    public final AtomicBoolean g = new AtomicBoolean();
}
