// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: how a full-screen ad was closed.
package ads_mobile_sdk;

public enum AdCloseReason { CLOSE_BUTTON }
