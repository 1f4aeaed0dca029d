// Stand-in for a renamed internal of AndroidX paging (CombinedLoadStates: refresh, prepend, append, source the source's
// states, mediator the remote mediator's) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package f2

import app.dispatch4.v0
import app.dispatch4.w0_2

data class CombinedLoadStates(@JvmField val refresh: v0, @JvmField val prepend: v0, @JvmField val append: v0, @JvmField val source: w0_2, @JvmField val mediator: w0_2?)
