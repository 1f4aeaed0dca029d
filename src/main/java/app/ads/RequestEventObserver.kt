package app.ads

import ads_mobile_sdk.n13
import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest

/** The request events that RequestEventForwarder forwards to each client of its map. */
interface RequestEventObserver {
    suspend fun dispatchState(state: n13)

    suspend fun dispatchStart()

    fun dispatchStop()

    suspend fun dispatchParams(params: Map<*, *>)

    suspend fun dispatchRequest(request: BaseRequest)
}
