// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the result of a step that timed out.
package ads_mobile_sdk;

public class iv0 extends av0 {
    public final Throwable a;
    public final int b;

    public iv0(Throwable cause, int kind) { a = cause; b = kind; }
}
