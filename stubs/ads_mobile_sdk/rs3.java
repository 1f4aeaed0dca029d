// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: a time length in milliseconds.
package ads_mobile_sdk;

public final class rs3 {
    public final long a;

    public rs3(long millis) { a = millis; }
}
