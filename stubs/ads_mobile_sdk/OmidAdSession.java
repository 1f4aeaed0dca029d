// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: an Open Measurement ad session; adSessionId is its context id.
package ads_mobile_sdk;

import java.util.UUID;

public class OmidAdSession {
    public final String adSessionId = UUID.randomUUID().toString();
}
