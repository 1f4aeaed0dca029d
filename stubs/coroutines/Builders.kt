// Stand-in for a renamed internal of kotlinx-coroutines' launch, in its defaults-taking form (used by kinds of app.network2.NetworkCallbackHandler that the program does not construct).
package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

object Builders {
    /** Launches [block] (a suspend CoroutineScope.() -> Unit) in [scope]; a null [start] is the default start. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun launch(scope: Any?, context: CoroutineContext, start: CoroutineStart?, block: Any, mask: Int): Job =
        (scope as CoroutineScope).launch(context, start ?: CoroutineStart.DEFAULT, block as suspend CoroutineScope.() -> Unit)
}
