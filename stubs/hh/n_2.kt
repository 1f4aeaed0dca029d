// Stand-in for a renamed internal of the Kotlin standard library (list helpers: t0 joins two lists, i0 the last element or
// null) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package hh

object n_2 {
    @JvmStatic
    fun t0(first: Collection<*>, second: Iterable<*>): List<Any?> = first + second

    @JvmStatic
    fun i0(list: List<*>): Any? = list.lastOrNull()
}
