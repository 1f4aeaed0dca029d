// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: a loaded mediation adapter, the base of the adapter wrappers.
package ads_mobile_sdk;

public abstract class q61 {}
