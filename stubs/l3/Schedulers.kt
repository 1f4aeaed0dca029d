// Stand-in for a renamed internal of WorkManager (Schedulers; schedule hands the enqueued work to the schedulers; there is no scheduler
// here, so nothing is started) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package l3

object Schedulers {
    @JvmStatic
    fun schedule(configuration: Any?, database: WorkContinuationImpl.WorkDatabase, schedulers: List<Any?>) {}
}
