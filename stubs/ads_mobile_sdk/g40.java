// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the warning kinds of an ad's safety check.
package ads_mobile_sdk;

public enum g40 {
    UNSPECIFIED, TAILORED_WARNING_CT_BASE, TAILORED_WARNING_CT, TAILORED_WARNING_CT_ACCOUNT_INFO,
    TAILORED_WARNING_SUSPICIOUS_BASE, TAILORED_WARNING_SUSPICIOUS
}
