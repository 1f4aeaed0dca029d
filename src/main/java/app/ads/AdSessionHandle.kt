/*
 * Only getPriority and the suspending loadAd, which may throw tu0, must be implemented; every
 * other member has a default.
 */
package app.ads

import ads_mobile_sdk.cy0
import ads_mobile_sdk.tu0

interface AdSessionHandle {
    fun getPriority(): Int

    fun unwrap(): AdSessionHandle = this

    fun isReady(): Boolean = false

    fun adListener(): String? = null

    fun setAdKey(adKey: String) {
        // No-op by default.
    }

    @Throws(tu0::class)
    suspend fun loadAd(request: cy0, params: Map<*, *>): Any?
}
