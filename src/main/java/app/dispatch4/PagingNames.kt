package app.dispatch4

import f2.HintFlow
import f2.ViewportHint

/*
 * The paging names that this package's files use, joined to the served paging classes and to the program's own
 * hint classes in f2 (FunctionDispatcher kind 0 sets a load direction's hint the way app.function.FunctionDispatcher
 * kind 1 does).
 */
typealias LoadType = androidx.paging.LoadType
typealias AccessHint = ViewportHint
typealias HintState = HintFlow

typealias LoadedPage<Key, Value> = androidx.paging.PagingSource.LoadResult.Page<Key, Value>
typealias PageConfig = androidx.paging.PagingConfig

/** Another version's name of paging's page event (internal to the served paging), kept for ChannelCollector kind 2, which nothing constructs. */
abstract class PagingEvent

/** The producer scope that ChannelCollector kind 2 sends page events into. */
typealias ChannelScope = kotlinx.coroutines.channels.ProducerScope<PagingEvent>
