// Stand-in for a renamed internal of kotlinx-coroutines' dispatcher context element (used by kinds of app.flags.DispatchFunction that the program does not construct).
package app.coroutines

import kotlin.coroutines.CoroutineContext

interface ContextDispatcher : CoroutineContext.Element
