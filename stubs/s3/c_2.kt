// Stand-in for a renamed internal of WorkManager (a: whether an enqueued continuation needs scheduling: it has work) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package s3

object c_2 {
    @JvmStatic
    fun a(continuation: l3.WorkContinuationImpl): Boolean = continuation.ids.isNotEmpty()
}
