// Stand-in for a renamed internal of kotlinx.coroutines (a DispatchedContinuation; state its pending state) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package il

open class DispatchedContinuation {
    @JvmField
    var state: Any? = null
}
