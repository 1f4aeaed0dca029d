// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the result of a step that succeeded, holding its value.
package ads_mobile_sdk;

public class hv0 {
    public final Object b_3;

    public hv0(Object value) { b_3 = value; }
}
