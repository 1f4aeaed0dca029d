// Stand-in for a renamed internal of WorkManager (b: enqueues a continuation's work in the database) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package s3

object f_2 {
    @JvmStatic
    fun b(database: l3.WorkContinuationImpl.WorkDatabase, configuration: Any?, continuation: l3.WorkContinuationImpl) = database.add(continuation.ids)
}
