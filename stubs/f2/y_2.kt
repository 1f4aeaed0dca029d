// Stand-in for a renamed internal of AndroidX paging (combined load states: a refresh, b prepend, c append, d the source's
// states, e the remote mediator's) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package f2

import androidx.paging.LoadState
import androidx.paging.LoadStates

data class y_2(@JvmField val a: LoadState, @JvmField val b: LoadState, @JvmField val c: LoadState, @JvmField val d: LoadStates, @JvmField val e: LoadStates?)
