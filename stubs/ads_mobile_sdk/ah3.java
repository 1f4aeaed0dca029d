// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the SDK's error reporter.
package ads_mobile_sdk;

public interface ah3 {
    /** Reports a failure under a name. */
    void a(String name, Throwable error);
}
