// Stand-in for a renamed internal of a served library's callback (used by kinds of app.sdk.SdkHandler that the program does not construct).
package context

import ads.nativeads.NativeAdBridge
import androidx.fragment.app.FragmentActivity
import app.transform.Key2

interface ContextCallback {
    fun onFragmentChanged(event: FragmentActivity)

    fun onConfigured(key: Key2, writer: NativeAdBridge)
}
