// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the Open Measurement ad-session types, as the measurement script names them.
package ads_mobile_sdk;

public enum OmidAdSessionType {
    NATIVE, HTML, JAVASCRIPT;

    @Override
    public String toString() { return name().toLowerCase(java.util.Locale.ROOT); }
}
