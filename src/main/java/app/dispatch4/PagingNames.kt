package app.dispatch4

import f2.f4_2
import f2.o0_2
import kotlinx.coroutines.flow.MutableSharedFlow

/*
 * The paging names that this package's files use, joined to the served paging classes and to the program's own
 * hint classes in f2 (FunctionDispatcher kind 0 sets a load direction's hint the way app.function.FunctionDispatcher
 * kind 1 does).
 */
typealias LoadType = androidx.paging.LoadType
typealias AccessHint = f4_2
typealias HintState = o0_2

/** The latest hint of the direction. */
var HintState.value: AccessHint?
    get() = a
    set(hint) {
        a = hint
    }

/** The flow that carries the direction's hints to the loader. */
val HintState.flow: MutableSharedFlow<AccessHint>
    get() = b

typealias LoadedPage<Key, Value> = androidx.paging.PagingSource.LoadResult.Page<Key, Value>
typealias PageConfig = androidx.paging.PagingConfig

/** Another version's name of paging's page event (internal to the served paging), kept for ChannelCollector kind 2, which nothing constructs. */
abstract class PagingEvent

/** The producer scope that ChannelCollector kind 2 sends page events into. */
typealias ChannelScope = kotlinx.coroutines.channels.ProducerScope<PagingEvent>
