// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: a timestamp (a time length since an origin).
package ads_mobile_sdk;

public final class st3 {
    public final long millis;

    private st3(long millis) { this.millis = millis; }

    public static st3 a(rs3 length) { return new st3(length.a); }
}
