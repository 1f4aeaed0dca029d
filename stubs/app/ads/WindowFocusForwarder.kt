// Stand-in for a renamed internal of the Open Measurement SDK bundled with the next-gen Google Mobile Ads SDK (pushes a
// window-focus change into the SDK's focus state) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package app.ads

import android.view.ViewTreeObserver
import ads_mobile_sdk.WindowFocusState

class WindowFocusForwarder : ViewTreeObserver.OnWindowFocusChangeListener {
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        val state = WindowFocusState.INSTANCE
        if (state.lastFocus != hasFocus) {
            state.lastFocus = hasFocus
            if (state.measuring) {
                state.recordFocus(hasFocus)
                (state.listener as WindowFocusListener?)?.onWindowFocusChanged(hasFocus)
            }
        }
    }
}
