package sk

import kotlin.coroutines.CoroutineContext

/**
 * The context a flow collector was created in ([collectContext]); FunctionDispatcher kind 10 compares each
 * element of an emitting coroutine's context against it.
 */
class SafeCollector(@JvmField val collectContext: CoroutineContext)
