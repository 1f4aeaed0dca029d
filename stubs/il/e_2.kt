// Stand-in for a renamed internal of kotlinx.coroutines (a dispatched continuation; j its pending state) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package il

open class e_2 {
    @JvmField
    var j: Any? = null
}
