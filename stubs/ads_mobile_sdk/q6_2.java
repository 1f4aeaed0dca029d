// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: an Open Measurement ad session; g is its context id.
package ads_mobile_sdk;

import java.util.UUID;

public class q6_2 {
    public final String g = UUID.randomUUID().toString();
}
