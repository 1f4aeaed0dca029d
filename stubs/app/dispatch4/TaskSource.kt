// Stand-in for renamed internals of kotlinx-coroutines' flow collection (a source collected into a collector, and the
// exception a collector throws to stop it early) (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.dispatch4

import java.util.concurrent.CancellationException

/** Emits its values into [collector]. */
interface TaskSource {
    suspend fun execute(collector: Any)
}

/** Thrown by [owner] to stop collecting once it has what it needs. */
class AbortException(val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
