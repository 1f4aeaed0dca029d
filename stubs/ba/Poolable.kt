// Stand-in for a renamed internal of Glide (FactoryPools' Poolable, a pooled object; getVerifier() its StateVerifier, whose isRecycled tells it is back in the pool) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package ba

interface Poolable {
    fun getVerifier(): StateVerifier

    class StateVerifier {
        @JvmField var isRecycled = false
    }
}
