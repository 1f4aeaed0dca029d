// Stand-in for a renamed internal of WorkManager (b: hands the enqueued work to the schedulers; there is no scheduler
// here, so nothing is started) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package l3

object h {
    @JvmStatic
    fun b(configuration: Any?, database: m_2.Database, schedulers: List<Any?>) {}
}
