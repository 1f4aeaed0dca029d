// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: a source of flag values.
package ads_mobile_sdk;

public interface FlagSource {
    /** The value of the flag key, read as the given kind; def when the flag is not set. */
    Object a(String key, Object def, FlagValueKind kind);
}
