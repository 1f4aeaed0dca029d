package app.ads

import ads_mobile_sdk.BundleEventBody
import ads_mobile_sdk.ScopedBlockBody

import android.os.Bundle

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BundleEventForwarder(
    scope: CoroutineScope,
    map: Map<*, *>
) : androidx.appcompat.app.AdEventForwarder(scope, map), BundleEventObserver {

    override suspend fun dispatchBundle(bundle: Bundle?) {
        // One coroutine is launched per entry of listeners, and each receives the same bundle, which may
        // be null.
        for ((key, value) in listeners as Map<*, *>) {
            val scope = coroutineScope as CoroutineScope
            val task = BundleEventBody(key as String, value, null, bundle)
            scope.launch(EmptyCoroutineContext, block = ScopedBlockBody(task, null))
        }
    }
}
