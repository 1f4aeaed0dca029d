// Stand-in for a renamed internal of the Open Measurement SDK bundled with the next-gen Google Mobile Ads SDK (the
// listener told of the app's window focus) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package app.ads

fun interface WindowFocusListener {
    fun onWindowFocusChanged(hasFocus: Boolean)
}
