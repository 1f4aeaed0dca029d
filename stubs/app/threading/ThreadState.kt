// Stand-in for kotlinx-coroutines' private thread-context state (the served class is not
// accessible). Used by app.context.ParseStep, whose fold step saves each ThreadContextElement's
// previous value while it installs the element's value for [context].
package app.threading

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/** Room for [size] elements of [context] and the thread values they replaced, filled from [index] 0. */
class ThreadState(@JvmField val context: CoroutineContext, size: Int) {
    @JvmField
    val values = arrayOfNulls<Any?>(size)

    @JvmField
    val elements = arrayOfNulls<ThreadContextElement<*>>(size)

    @JvmField
    var index = 0
}
