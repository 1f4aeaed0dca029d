// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: an ad overlay's controller; it records a close request.
package ads_mobile_sdk;

public class rr1 {
    public boolean closeRequested;

    public void a(boolean close) { closeRequested = close; }
}
