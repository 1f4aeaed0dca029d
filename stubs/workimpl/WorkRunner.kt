// Stand-in for a renamed internal of WorkManager's worker wrapper (used by kinds of app.ads.TaskDispatcher that the program does not construct): how a run ended, and the work's state updates.
package workimpl

import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.DependencyDao
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao

sealed class WorkStatus

/** The worker finished with [result]. */
class Retry(val result: ListenableWorker.Result) : WorkStatus()

/** The work was cancelled; [result] is what it reported. */
class Cancel(val result: ListenableWorker.Result) : WorkStatus()

/** The system stopped the work for [reason]. */
class Interrupted(val reason: Int) : WorkStatus()

class WorkRunner(val workSpecId: String, val workSpec: WorkSpec, val database: WorkDatabase) {
    val workSpecDao: WorkSpecDao get() = database.workSpecDao()
    val dependencyDao: DependencyDao get() = database.dependencyDao()

    /** Enqueues the work again now; [reason] is why it stopped. */
    fun reschedule(reason: Int) {
        workSpecDao.setState(WorkInfo.State.ENQUEUED, workSpecId)
        workSpecDao.setLastEnqueueTime(workSpecId, System.currentTimeMillis())
        workSpecDao.setStopReason(workSpecId, reason)
        workSpecDao.markWorkSpecScheduled(workSpecId, -1L)
    }

    /** Enqueues periodic work for its next period. */
    fun resetPeriodic() {
        workSpecDao.setLastEnqueueTime(workSpecId, System.currentTimeMillis())
        workSpecDao.setState(WorkInfo.State.ENQUEUED, workSpecId)
        workSpecDao.markWorkSpecScheduled(workSpecId, -1L)
    }

    fun setFailed(result: ListenableWorker.Result) {
        workSpecDao.setState(WorkInfo.State.FAILED, workSpecId)
        if (result is ListenableWorker.Result.Failure) workSpecDao.setOutput(workSpecId, result.outputData)
    }
}
