// Stand-in for a renamed internal of a served library's task result handler (used by kinds of app.push.IamTaskRunner that the program does not construct): keeps the results handed to it.
package dispatch

class TaskResult(val value: Any?)

interface TaskHandler

open class TaskHandlerImpl : TaskHandler {
    val results = ArrayList<TaskResult>()

    fun handleResult(result: TaskResult, extra: Any?) {
        results.add(result)
    }
}
