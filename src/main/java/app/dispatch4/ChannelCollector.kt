package app.dispatch4

import androidx.lifecycle.g1
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import recording.EventRecorder
import storage.FinalState
import storage.StoreController

/**
 * Flow collector whose handling of each emitted value is chosen by [kind]; [source] is the
 * object the value is passed on to.
 */
class ChannelCollector<T>(
    @JvmField val source: Any,
    @JvmField val kind: Int,
) : FlowCollector<T> {
    /**
     * Kind 1 forwards each value to the channel; send suspends until the channel accepts it.
     */
    constructor(channel: SendChannel<T>) : this(channel, 1)

    override suspend fun emit(value: T) {
        when (kind) {
            0 -> emitPage(value as IndexedValue<Any?>)
            1 -> (source as SendChannel<T>).send(value)
            2 -> collectState(value as PagingEvent)
            3 -> (source as FlowCollector<Unit>).emit(value as Unit)
            else -> {
                val controller = source as StoreController
                // Once the cache reaches FinalState, further emissions do nothing.
                if (controller.cache.currentState() !is FinalState) {
                    StoreController.readAndUpdate(controller, true)
                }
            }
        }
    }

    suspend fun emitPage(t: IndexedValue<Any?>) {
        // The recorder sees the value only after the shared-flow emit returns.
        val holder = source as g1
        (holder.second as MutableSharedFlow<IndexedValue<Any?>>).emit(t)
        (holder.first as EventRecorder<Any?>).record(t)
    }

    /**
     * A closed channel drops the event here instead of failing the upstream flow, unlike kind 1.
     */
    suspend fun collectState(event: PagingEvent) {
        try {
            (source as ChannelScope).channel.send(event)
        } catch (e: ClosedSendChannelException) {
            // The channel is already closed, so the event is dropped.
        }
    }
}
