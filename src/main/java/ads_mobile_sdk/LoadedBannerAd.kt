// The program's class in the ads SDK's renamed package: the banner ad that app.ads.BannerAdLoader returns (the loader is
// a copy of the SDK's; the program does not construct it): the loaded ad and the view that shows it.
package ads_mobile_sdk

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd

class LoadedBannerAd(@JvmField val ad: Any, @JvmField val view: Any) : BannerAd
