// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: a message type whose default instance p() gives.
package ads_mobile_sdk;

public class t70 {
    private static final t70 DEFAULT = new t70();

    public static t70 p() { return DEFAULT; }
}
