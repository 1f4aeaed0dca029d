package app.ads

import ads_mobile_sdk.bu1
import ads_mobile_sdk.l31
import ads_mobile_sdk.ls1
import ads_mobile_sdk.ms1
import ads_mobile_sdk.zf1
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadResult
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError

/** Factory for creating [AdLoadResult]s from loaded internal ads. */
object AdLoadResultFactory {
  /**
   * Returns an AdLoadResult for the given internalAd.
   *
   * The object returned by this method is either the loaded icon ad or a LoadAdError.
   */
  @JvmStatic
  fun toLoadResult(internalAd: InternalAd): AdLoadResult<l31> =
    when (internalAd) {
      is ls1 -> {
        // An ls1 means a banner came back for an icon request, which is reported as an internal
        // error rather than an invalid response.
        AdLoadResult.Failure(
          LoadAdError(
            LoadAdError.ErrorCode.INTERNAL_ERROR,
            "Invalid native ad response, icon ad requests should" + " never return a banner ad.",
            internalAd.a.responseInfo,
          ),
        )
      }

      is ms1 -> {
        val nativeAd = internalAd.a
        val icon: zf1? = nativeAd.p().g
        // A native response without an icon cannot become an icon ad, so it fails as an invalid
        // response with the same response info.
        if (icon == null) {
          AdLoadResult.Failure(
            LoadAdError(
              LoadAdError.ErrorCode.INVALID_AD_RESPONSE,
              "Icon ad response does not contain icon",
              nativeAd.responseInfo,
            ),
          )
        } else {
          AdLoadResult.Success(l31(bu1(nativeAd), icon.a()))
        }
      }
    }
}
