// Stand-in for a renamed internal of Glide (resets an object handed back to a pool) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package ba

fun interface c_2 {
    fun c(o: Any?)
}
