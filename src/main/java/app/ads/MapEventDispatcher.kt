/*
 * Fans three sync operations out over the listeners map inherited from AdEventForwarder. Start,
 * stop and refresh each walk every key and value pair and launch one coroutine per entry in the
 * inherited scope. They wrap an nq1, lq1 or mq1 task respectively in ScopedBlockBody and differ in
 * nothing else.
 */
package app.ads

import ads_mobile_sdk.lq1
import ads_mobile_sdk.mq1
import ads_mobile_sdk.nq1
import ads_mobile_sdk.ScopedBlockBody
import androidx.appcompat.app.AdEventForwarder
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MapEventDispatcher(
    scope: CoroutineScope,
    map: Map<String, Any?>
) : AdEventForwarder(scope, map), SyncHandler {

    /**
     * Each entry gets its own coroutine in coroutineScope. The method returns without waiting for them,
     * the tasks may finish in any order, and an empty map launches nothing.
     */
    override suspend fun startSync() {
        for ((key, value) in listeners as Map<String, Any?>) {
            val context = coroutineScope as CoroutineScope
            // EmptyCoroutineContext adds no elements, so each coroutine runs with the scope's own
            // context and dispatcher.
            val launcher = EmptyCoroutineContext
            val task = nq1(key, value, null)
            context.launch(launcher, block = ScopedBlockBody(task, null))
        }
    }

    /**
     * Returns as soon as the coroutines are launched, and nothing here orders them against those
     * from startSync, so a stop may run while a start for the same key is still working.
     */
    override suspend fun stopSync() {
        for ((key, value) in listeners as Map<String, Any?>) {
            val context = coroutineScope as CoroutineScope
            val launcher = EmptyCoroutineContext
            val task = lq1(key, value, null)
            context.launch(launcher, block = ScopedBlockBody(task, null))
        }
    }

    override suspend fun refreshSync() {
        for ((key, value) in listeners as Map<String, Any?>) {
            val context = coroutineScope as CoroutineScope
            val launcher = EmptyCoroutineContext
            val task = mq1(key, value, null)
            context.launch(launcher, block = ScopedBlockBody(task, null))
        }
    }
}
