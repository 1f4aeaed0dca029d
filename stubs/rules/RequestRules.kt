// Stand-in for a renamed internal of coil (the request rules an image loader checks a cached bitmap against) (used by kinds of app.iab.TaskDispatcher that the program does not construct).
package rules

import android.graphics.Bitmap
import coil.request.ImageRequest

class RequestRules {
    companion object {
        /** A hardware bitmap is valid only for a request that allows hardware bitmaps. */
        @JvmStatic
        fun isConfigValid(request: ImageRequest, config: Bitmap.Config): Boolean =
            config != Bitmap.Config.HARDWARE || request.allowHardware
    }
}
