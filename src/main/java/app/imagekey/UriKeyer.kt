/*
 * Builds Coil cache keys for Uri data, adding the night-mode bits to android.resource URIs so
 * light and dark variants of one resource get separate keys.
 */
package app.imagekey

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

class UriKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: Options): String {
        // Ensure images loaded from resources consider the device's dark mode.
        if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val configuration = options.context.resources.configuration
            return data.toString() + '-' + (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        }

        return data.toString()
    }
}
