// Stand-in for a renamed internal of coil (a cache policy: a = reads enabled, b = writes enabled) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package l8

enum class b_2(@JvmField val a: Boolean, @JvmField val b: Boolean) {
    ENABLED(true, true), READ_ONLY(true, false), WRITE_ONLY(false, true), DISABLED(false, false)
}
