package app.dispatch4

import androidx.lifecycle.g1
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.withIndex

/**
 * Coroutine body that collects [flow], counting its values, and passes each of them on to [state].
 */
fun collectSuspendLambda(
    flow: Flow<Any?>,
    state: g1,
): suspend CoroutineScope.() -> Unit = {
    flow.withIndex().collect(ChannelCollector<Any?>(state, 0))
}
