// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the kinds of signal a request carries.
package ads_mobile_sdk;

public enum SignalKind { UNKNOWN, COLLECTED_BIDDING_SIGNAL }
