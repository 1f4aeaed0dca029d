// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the result of a step that threw.
package ads_mobile_sdk;

public class bv0 extends av0 {
    public final Throwable c;
    public final String b;
    public final Object a;
    public final int d;

    public bv0(Throwable error, String message, Object detail, int mask) { c = error; b = message; a = detail; d = mask; }
}
