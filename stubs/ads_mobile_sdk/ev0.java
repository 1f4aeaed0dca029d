// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the result of a step that failed with a message and an error kind.
package ads_mobile_sdk;

public class ev0 extends av0 {
    public final String a;
    public final ae1 b;

    public ev0(String message, ae1 kind) { a = message; b = kind; }
}
