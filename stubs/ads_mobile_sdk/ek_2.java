// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the app's ad state the live-ad counter belongs to.
package ads_mobile_sdk;

public class ek_2 {}
