package com.google.firebase.inappmessaging.internal

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Executor
import work.Trace

/**
 * Stand-in for a renamed internal of WorkManager (used by SharedUtils.runTracedTask, which no
 * program caller reaches): runs an operation's block on its executor and posts its end state to the
 * operation's live data (Trace.DEFAULT on success, a new Trace after a failure, which is rethrown).
 */
class OperationRunnable(
    private val executor: Executor,
    private val tracer: Trace,
    private val label: String,
    private val block: Function0<*>,
    private val state: MutableLiveData<Trace>,
) : Runnable {
    override fun run() {
        executor.execute {
            try {
                block.invoke()
                state.postValue(Trace.DEFAULT)
            } catch (error: Throwable) {
                state.postValue(Trace())
                throw error
            }
        }
    }
}
