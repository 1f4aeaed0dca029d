// Stand-in for a renamed internal of Glide (the factory of a pool's objects) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package ba

fun interface a_2 {
    fun c(): Any
}
