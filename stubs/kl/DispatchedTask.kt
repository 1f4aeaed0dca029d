// Stand-in for a renamed internal of kotlinx.coroutines (DispatchedTask.getSuccessfulResult: the value a continuation hands on for its state: the state) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package kl

object DispatchedTask {
    @JvmStatic
    fun getSuccessfulResult(receiver: il.DispatchedContinuation, state: Any?): Any? = state
}
