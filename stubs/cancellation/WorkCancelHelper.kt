// Stand-in for a renamed internal of WorkManager's cancel-work runnable (used by kinds of app.push.IamTaskRunner that the program does not construct).
package cancellation

import worker.WorkCancelTarget

object WorkCancelHelper {
    /** Cancels the work [id] through [target]. */
    @JvmStatic
    fun cancel(target: WorkCancelTarget, id: String) = target.cancel(id)
}
