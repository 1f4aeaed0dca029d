// Stand-in for a renamed internal of AndroidX paging (combined load states: a refresh, b prepend, c append, d the source's
// states, e the remote mediator's) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package f2

import app.dispatch4.v0
import app.dispatch4.w0_2

data class y_2(@JvmField val a: v0, @JvmField val b: v0, @JvmField val c: v0, @JvmField val d: w0_2, @JvmField val e: w0_2?)
