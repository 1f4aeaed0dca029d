// The program's merged class in the ads SDK's renamed package: a holder whose kind picks what it is. Its users are kinds of
// app.dispatch3.GenericWorker (7, 9) and a JS message of app.ads.AdSdkBridge that the program does not construct.
package ads_mobile_sdk

import android.net.Uri
import android.webkit.WebView
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import java.io.ByteArrayOutputStream

/** Kind 19: the web message listener a GenericWorker registers ([value] is the worker); other kinds hold [value]. */
class SingleValueHolder(@JvmField val value: Any?, @JvmField val kind: Int) : WebViewCompat.WebMessageListener {
    /** Kind 0: an output buffer of [size] bytes for varints (AdUtils.writeVarint writes into [value]); [fill] is unused. */
    constructor(size: Int, fill: Byte) : this(ByteArrayOutputStream(size), 0)

    /** A view on [buffer]'s bytes (kind 4): writes go to the same buffer. */
    constructor(buffer: SingleValueHolder, kind: Int) : this(buffer.value, kind)

    /** The attestation arguments handed to the attestation launcher. */
    constructor(args: Map<String, Any?>) : this(args, 1)

    override fun onPostMessage(
        view: WebView,
        message: WebMessageCompat,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: JavaScriptReplyProxy,
    ) {
        // The worker's bridge takes no messages: it only names the JS object and hears when the feature is missing.
    }

    /** The SDK's application context, once set. */
    object AppContext {
        @JvmField
        var context: Any? = null
    }
}
