// Stand-in for a renamed internal of coil (the result of a failed request: its error drawable, request and cause) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package l8

class e_2(@JvmField val a: Any?, @JvmField val b: i_2, @JvmField val c: Throwable)
