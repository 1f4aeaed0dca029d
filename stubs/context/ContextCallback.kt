// Stand-in for a renamed internal of a served library's callback (used by kinds of app.sdk.SdkHandler that the program does not construct).
package context

import ads.nativeads.NativeAdBridge
import androidx.fragment.app.o0_2
import app.transform.Key2

interface ContextCallback {
    fun onFragmentChanged(event: o0_2)

    fun onConfigured(key: Key2, writer: NativeAdBridge)
}
