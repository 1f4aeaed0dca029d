// Stand-in for a renamed internal of kotlinx.coroutines (d: the value a continuation hands on for its state: the state) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package kl

object i0_2 {
    @JvmStatic
    fun d(receiver: il.e_2, state: Any?): Any? = state
}
