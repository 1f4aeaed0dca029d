// Stand-in for a renamed internal of AndroidX core (SimplePool, a pool that keeps up to maxPoolSize objects) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package z0

open class SimplePool(maxPoolSize: Int) : Pool {
    private val pool = arrayOfNulls<Any?>(maxPoolSize)
    private var size = 0

    override fun b(): Any? {
        if (size == 0) return null
        val o = pool[--size]
        pool[size] = null
        return o
    }

    override fun a(o1: Any?): Boolean {
        if (size == pool.size || (0 until size).any { pool[it] === o1 }) return false
        pool[size++] = o1
        return true
    }
}
