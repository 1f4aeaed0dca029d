/*
 * Turns an ad load outcome into an rm0 category by checking its wrapper type, then the wrapped
 * exception or error code. awaitResult in AdUtils produces the hv0 and iv0 outcomes, which map
 * here to FILL and TIMEOUT.
 */
package app.ads

import ads_mobile_sdk.bv0
import ads_mobile_sdk.dv0
import ads_mobile_sdk.hv0
import ads_mobile_sdk.iv0
import ads_mobile_sdk.rm0

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError

import java.util.concurrent.CancellationException

/** 廣告回應結果分類器 - 依回應碼（NOT_FOUND/NO_FILL）和例外類型（逾時/取消/一般錯誤）分類回應結果 */
object LoadResultMapper {

    /** 根據回應碼和例外類型將回應分類為 FILL/TIMEOUT/NO_FILL/NOT_FOUND/CANCELLED/EXCEPTION/ERROR */
    @JvmStatic
    fun toLoadResult(result: LoadResult): rm0 {
        return when (result) {
            is hv0 -> rm0.FILL
            is iv0 -> rm0.TIMEOUT
            is bv0 -> {
                // Coroutine cancellations count as CANCELLED too, since on the JVM kotlinx's
                // CancellationException is this class; any other throwable in c gives EXCEPTION.
                when (result.c) {
                    is CancellationException -> rm0.CANCELLED
                    else -> rm0.EXCEPTION
                }
            }
            is dv0 -> {
                when (result.c.code) {
                    LoadAdError.ErrorCode.NOT_FOUND.value -> rm0.NOT_FOUND
                    LoadAdError.ErrorCode.NO_FILL.value -> rm0.NO_FILL
                    else -> rm0.ERROR
                }
            }
            else -> rm0.ERROR
        }
    }
}
