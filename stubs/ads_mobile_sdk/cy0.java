// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: a request to create a calendar event.
package ads_mobile_sdk;

public class cy0 {}
