// Stand-in for a renamed internal of Glide (FactoryPools' Resetter: reset resets an object handed back to a pool) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package ba

fun interface Resetter {
    fun reset(o: Any?)
}
