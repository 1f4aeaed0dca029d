// Stand-in for internals of the AWS SDK for Kotlin's runtime (smithy-kotlin: its form-url serializer, attribute
// store and coroutine scope), which the program names under renamed packages and members; the served runtime keeps
// them internal or names them otherwise. Here: a scope of tasks and the handle (a
// supervising job) its tasks run under.
package app.tasks

import app.context.ExecutionContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/** Something that runs tasks in an execution context. */
interface TaskScope {
    val executionContext: ExecutionContext
}

/** The handle of a group of tasks: cancelling it cancels them all. */
class TaskHandle(val job: CompletableJob) : ExecutionContext

object CoroutineLauncher {
    /** A new handle whose tasks fail independently of each other. */
    @JvmStatic
    fun newHandle(): TaskHandle = TaskHandle(SupervisorJob())
}
