// Stand-in for a renamed internal of the ads SDK's signal engine (used by kinds of app.ads.TaskDispatcher that the program does not construct): encodes serialized signals as web-safe Base64.
package signals

import android.util.Base64

object SignalEngine {
    @JvmStatic
    fun encode(bytes: ByteArray?): String? =
        bytes?.let { Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) }
}
