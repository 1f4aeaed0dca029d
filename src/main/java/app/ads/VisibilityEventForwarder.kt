/*
 * Notifies every entry of the inherited listeners map, each through a qn1 task in its own
 * coroutine, but only for visibility updates that pass a coverage check; other updates are
 * dropped.
 */
package app.ads

import ads_mobile_sdk.nn3
import ads_mobile_sdk.qn1
import ads_mobile_sdk.ScopedBlockBody

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VisibilityEventForwarder(
    scope: CoroutineScope,
    map: Map<*, *>
) : androidx.appcompat.app.AdEventForwarder(scope, map), VisibilityObserver {

    override suspend fun dispatchVisibility(visibility: nn3) {
        val bounds = visibility.d
        val secondaryArea = visibility.i
        val primaryArea = visibility.g
        val width = bounds.width()
        val height = visibility.d.height()
        // Forward only when both tracked areas cover the full bounds.
        val primaryVisible = visibility.h && primaryArea.height() == height && primaryArea.width() == width
        val secondaryVisible = visibility.j && secondaryArea.height() == height && secondaryArea.width() == width
        // Both areas need their flag set and an exact size match. For example, with bounds of 300
        // by 250, a primary area of 300 by 200 stops the fan-out even if the secondary area
        // matches.
        if (primaryVisible && secondaryVisible) {
            for ((key, value) in listeners as Map<*, *>) {
                val scope = coroutineScope as CoroutineScope
                val task = qn1(key as String, value, null)
                scope.launch(EmptyCoroutineContext, block = ScopedBlockBody(task, null))
            }
        }
    }
}
