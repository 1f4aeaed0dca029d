package sk

import kotlin.coroutines.CoroutineContext

/**
 * The context a flow collector was created in ([u]); FunctionDispatcher kind 10 compares each
 * element of an emitting coroutine's context against it.
 */
class w_2(@JvmField val u: CoroutineContext)
