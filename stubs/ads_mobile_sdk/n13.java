// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the state of an ad request, as its observers get it.
package ads_mobile_sdk;

public class n13 {
    public final String state;

    public n13(String state) { this.state = state; }
}
