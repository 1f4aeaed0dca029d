// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the ad formats; their order gives the format codes the program maps.
package ads_mobile_sdk;

public enum av2 { UNKNOWN, BANNER, INTERSTITIAL, REWARDED, NATIVE, APP_OPEN, REWARDED_INTERSTITIAL, ICON, H5 }
