// Stand-in for a renamed internal of AndroidX core (an input-content info: e its content URI, g its link URI,
// getDescription its description, c the platform object, f asks for read permission) (used by kinds of
// ads.nativeads.NativeAdBridge and app.ads.CallbackAdapter).
package b1

import android.content.ClipDescription
import android.net.Uri

interface g_2 {
    fun e(): Uri?
    fun g(): Uri?
    fun getDescription(): ClipDescription?
    fun c(): Any?
    fun f()
}
