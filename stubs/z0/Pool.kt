// Stand-in for a renamed internal of AndroidX core (Pool, an object pool: b takes an object or null, a puts one back) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package z0

interface Pool {
    fun b(): Any?
    fun a(o1: Any?): Boolean
}
