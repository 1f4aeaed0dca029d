// Stand-in for a renamed internal of WorkManager's processor internals (used by kinds of app.push.IamTaskRunner that the program does not construct): the listeners told when work ran, a start request and a cancel target.
package worker

import androidx.work.impl.ExecutionListener

class ExecutionTracker {
    val lock = Any()
    val listeners = ArrayList<ExecutionListener>()
}

class WorkStartRequest(val id: String)

interface WorkCancelTarget {
    fun cancel(id: String)
}
