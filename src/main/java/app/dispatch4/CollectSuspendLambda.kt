package app.dispatch4

import androidx.lifecycle.g1
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Coroutine body that collects [flow], counting its values, and passes each of them on to [state].
 */
fun collectSuspendLambda(
    flow: Flow<Any?>,
    state: g1,
): suspend CoroutineScope.() -> Unit = {
    flow.collect(IndexedCollector(ChannelCollector<Any?>(state, 0), Ref.IntRef()))
}
