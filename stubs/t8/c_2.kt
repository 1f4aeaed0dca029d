// Stand-in for a renamed internal of the Open Measurement SDK bundled with the next-gen Google Mobile Ads SDK (a: its
// activation check before a focus change is pushed; the SDK is never activated here, so there is nothing to do) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package t8

object c_2 {
    @JvmStatic
    fun a() {}
}
