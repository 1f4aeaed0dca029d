// Stand-in for a renamed internal of AndroidX core (InputContentInfoCompat's InputContentInfoCompatImpl, an input-content
// info: getContentUri its content URI, getLinkUri its link URI, getDescription its description, getInputContentInfo the
// platform object, requestPermission asks for read permission) (used by kinds of ads.nativeads.NativeAdBridge and app.ads.CallbackAdapter).
package b1

import android.content.ClipDescription
import android.net.Uri

interface InputContentInfoCompatImpl {
    fun getContentUri(): Uri?
    fun getLinkUri(): Uri?
    fun getDescription(): ClipDescription?
    fun getInputContentInfo(): Any?
    fun requestPermission()
}
