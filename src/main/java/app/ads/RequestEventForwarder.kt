/*
 * Forwards request events to every entry of the inherited listeners map, one coroutine per entry.
 * Each method builds its task from the entry's key and value, a null, and, where the event has
 * one, the payload. sc1 takes the n13 state, tc1 the params map and vc1 the BaseRequest, while uc1
 * and wc1 take no payload.
 */
package app.ads

import ads_mobile_sdk.n13
import ads_mobile_sdk.sc1
import ads_mobile_sdk.tc1
import ads_mobile_sdk.uc1
import ads_mobile_sdk.vc1
import ads_mobile_sdk.wc1
import ads_mobile_sdk.ScopedBlockBody

import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each dispatch method launches one independent coroutine per entry of listeners in coroutineScope and returns
 * without waiting, so completion order across entries is not fixed.
 */
class RequestEventForwarder(
    scope: CoroutineScope,
    map: Map<*, *>
) : androidx.appcompat.app.AdEventForwarder(scope, map), RequestEventObserver {

    override suspend fun dispatchState(state: n13) {
        // Every key in listeners must be a String, or the cast throws.
        for ((key, value) in listeners as Map<*, *>) {
            val scope = coroutineScope as CoroutineScope
            val task = sc1(key as String, value, null, state)
            // EmptyCoroutineContext adds nothing, so each coroutine runs in the scope's own
            // context, and its failures follow that scope's rules.
            scope.launch(EmptyCoroutineContext, block = ScopedBlockBody(task, null))
        }
    }

    override suspend fun dispatchStart() {
        // With an empty listeners map, none of these methods launches anything.
        for ((key, value) in listeners as Map<*, *>) {
            val scope = coroutineScope as CoroutineScope
            val task = uc1(key as String, value, null)
            scope.launch(EmptyCoroutineContext, block = ScopedBlockBody(task, null))
        }
    }

    /**
     * Unlike the others, this method is not suspending; launch itself never suspends, so the
     * fan-out works the same from ordinary code.
     */
    override fun dispatchStop() {
        for ((key, value) in listeners as Map<*, *>) {
            val scope = coroutineScope as CoroutineScope
            val task = wc1(key as String, value, null)
            scope.launch(EmptyCoroutineContext, block = ScopedBlockBody(task, null))
        }
    }

    override suspend fun dispatchParams(params: Map<*, *>) {
        for ((key, value) in listeners as Map<*, *>) {
            val scope = coroutineScope as CoroutineScope
            val task = tc1(key as String, value, null, params)
            scope.launch(EmptyCoroutineContext, block = ScopedBlockBody(task, null))
        }
    }

    override suspend fun dispatchRequest(request: BaseRequest) {
        for ((key, value) in listeners as Map<*, *>) {
            val scope = coroutineScope as CoroutineScope
            val task = vc1(key as String, value, null, request)
            scope.launch(EmptyCoroutineContext, block = ScopedBlockBody(task, null))
        }
    }
}
