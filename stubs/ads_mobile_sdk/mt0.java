// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: a full-screen ad's controller; it records how the ad was closed.
package ads_mobile_sdk;

public class mt0 {
    public AdCloseReason closedBy;

    public void a(AdCloseReason reason) { closedBy = reason; }
}
