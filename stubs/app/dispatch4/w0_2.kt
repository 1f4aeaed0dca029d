// Stand-in for a renamed internal of AndroidX paging (the load states of one source: a refresh, b prepend, c append) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package app.dispatch4

data class w0_2(@JvmField val a: v0, @JvmField val b: v0, @JvmField val c: v0)
