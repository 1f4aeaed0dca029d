/*
 * Shows a mediated full-screen ad, with sdkEvent choosing one of six paths. Values 0 to 2 cast the
 * adapter to ko1 and read its interstitial, app-open or rewarded ad directly. Values 3, 4 and any
 * other value cast it to ly2 and read the ad while holding the adapter's monitor. Each path casts
 * owner to its matching host type. It passes the context returned by the host's b() call, or the
 * host's second context when that call returns null.
 */
package app.ads

import ads_mobile_sdk.di1
import ads_mobile_sdk.MediatedAppOpenAdHost
import ads_mobile_sdk.ko1
import ads_mobile_sdk.ly2
import ads_mobile_sdk.ow2
import ads_mobile_sdk.q61
import ads_mobile_sdk.sx2
import ads_mobile_sdk.xi1
import ads_mobile_sdk.BiddingAppOpenAdHost
import android.content.Context
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationRewardedAd

/** Shows a mediated full-screen ad through its adapter, using the owner's current context. */
class AdShowRunnable(
  val adapter: q61,
  val owner: FullScreenAdHost,
  val sdkEvent: Int
) : AdShowAction {
  override fun show() {
    // If sdkEvent does not match the adapter and owner types, the casts below throw
    // ClassCastException; no branch checks the types first.
    when (sdkEvent) {
      0 -> {
        val mediationAdapter = adapter as ko1
        val host = owner as di1
        // The context comes from host.d.b(); host.c is used only when that call returns null.
        val context: Context = (host.d.b() ?: host.c)
        val interstitialAd: MediationInterstitialAd = mediationAdapter.d
        interstitialAd.showAd(context)
      }
      1 -> {
        val mediationAdapter = adapter as ko1
        val host = owner as MediatedAppOpenAdHost
        val context: Context = (host.activity.b() ?: host.context)
        val appOpenAd: MediationAppOpenAd = mediationAdapter.f
        appOpenAd.showAd(context)
      }
      2 -> {
        val mediationAdapter = adapter as ko1
        val host = owner as ow2
        val context: Context = (host.e.b() ?: host.d)
        val rewardedAd: MediationRewardedAd = mediationAdapter.e
        rewardedAd.showAd(context)
      }
      3 -> {
        val mediationAdapter = adapter as ly2
        val host = owner as sx2
        val context: Context = (host.e.b() ?: host.d)
        // The ad field is read and shown while holding the adapter's lock, so other code
        // synchronized on the same adapter cannot run between the read and the show.
        synchronized(mediationAdapter) {
          val rewardedAd: MediationRewardedAd = mediationAdapter.f
          rewardedAd.showAd(context)
        }
      }
      4 -> {
        val mediationAdapter = adapter as ly2
        val host = owner as xi1
        val context: Context = (host.d.b() ?: host.c)
        synchronized(mediationAdapter) {
          val interstitialAd: MediationInterstitialAd = mediationAdapter.e
          interstitialAd.showAd(context)
        }
      }
      else -> {
        // Any sdkEvent outside 0 to 4, negatives included, lands here and needs a
        // BiddingAppOpenAdHost owner.
        val mediationAdapter = adapter as ly2
        val host = owner as BiddingAppOpenAdHost
        val context: Context = (host.activity.b() ?: host.context)
        synchronized(mediationAdapter) {
          val appOpenAd: MediationAppOpenAd = mediationAdapter.g
          appOpenAd.showAd(context)
        }
      }
    }
  }
}
