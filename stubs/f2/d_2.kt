// Stand-in for a renamed internal of AndroidX paging (l: where a retry signal is sent) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package f2

class d_2(@JvmField val l: Signal) {
    fun interface Signal {
        fun n(value: Any?): Boolean
    }
}
