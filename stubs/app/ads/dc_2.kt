// Stand-in for a renamed internal of the Open Measurement SDK bundled with the next-gen Google Mobile Ads SDK (pushes a
// window-focus change into the SDK's focus state) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package app.ads

import android.view.ViewTreeObserver
import ads_mobile_sdk.m6_2

class dc_2 : ViewTreeObserver.OnWindowFocusChangeListener {
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        val state = m6_2.d
        if (state.c != hasFocus) {
            state.c = hasFocus
            if (state.b) {
                state.a(hasFocus)
                (state.e as u3_2?)?.a(hasFocus)
            }
        }
    }
}
