// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: an immutable byte string.
package ads_mobile_sdk;

public class ws3 {
    public final byte[] a;

    public ws3(byte[] bytes) { a = bytes; }

    public byte a(int index) { return a[index]; }
}
