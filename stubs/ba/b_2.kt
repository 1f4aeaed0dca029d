// Stand-in for a renamed internal of Glide (a pooled object; b() its state verifier, whose a tells it is back in the pool) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package ba

interface b_2 {
    fun b(): Verifier

    class Verifier {
        @JvmField var a = false
    }
}
