// Stand-in for a renamed internal of the next-gen Google Mobile Ads SDK (the continuation a mediated native ad load resumes) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package androidx.concurrent.futures

fun interface p_2 {
    fun invoke(value: Any?): Any?
}
