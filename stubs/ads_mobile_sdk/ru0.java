// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: access to the SDK's component, which exists only once the SDK has started (never, here).
package ads_mobile_sdk;

public final class ru0 {
    private ru0() {}

    /** The started SDK's component. */
    public static sb0 component;

    public static Object a() {
        if (component == null) throw new IllegalStateException("The Mobile Ads SDK has not been started.");
        return component;
    }
}
