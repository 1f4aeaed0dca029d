/*
 * Shared image-loading helpers. They set bitmap configs by API level, close resources quietly and
 * look up a MIME type from a URL's extension. They also keep one RequestManager per ImageView as a
 * view tag, detect asset file URIs and turn a size into a pixel dimension.
 */
package image

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import android.widget.ImageView

import com.galmebex.news.R

import java.io.Closeable

import okhttp3.Headers

import request.RequestManager

import size.PixelSize
import size.Scale

import types.CategoryType

/** Bitmap configs supported on this API level. */
internal val allowedConfigs = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
    else -> arrayOf(Bitmap.Config.ARGB_8888)
}

/** HARDWARE where the API level allows it, ARGB_8888 otherwise. */
internal val defaultConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Bitmap.Config.HARDWARE else Bitmap.Config.ARGB_8888

/** An empty [Headers] instance. */
internal val defaultHeaders = Headers.Builder().build()

@Suppress("BlockingMethodInNonBlockingContext")
internal fun Closeable.closeQuietly() {
    try {
        close()
    } catch (rethrown: RuntimeException) {
        throw rethrown
    } catch (ignored: Exception) {
    }
}

internal fun getMimeType(mimeTypeMap: MimeTypeMap, url: String?): String? {
    if (url == null || url.isBlank()) return null
    // Fragment, then query, then directory are stripped before the extension is taken. For
    // example, "a/b/pic.png?w=1#top" gives "pic.png" and then "png". A name with no dot gives an
    // empty extension.
    val extension = url.substringBefore('#')
        .substringBefore('?')
        .substringAfterLast('/')
        .substringAfterLast('.', "")
    return mimeTypeMap.getMimeTypeFromExtension(extension)
}

internal fun ImageView.requestManager(): RequestManager {
    // The first lookup runs without a lock. The manager is also added as an attach-state listener,
    // so it is notified when the view attaches or detaches.
    var requestManager = getTag(R.id.coil_request_manager) as? RequestManager
    if (requestManager == null) {
        // Check again under the view's lock so only one manager gets attached.
        synchronized(this) {
            val tag = getTag(R.id.coil_request_manager)
            requestManager = tag as? RequestManager ?: RequestManager().also {
                addOnAttachStateChangeListener(it)
                setTag(R.id.coil_request_manager, it)
            }
        }
    }
    return requestManager!!
}

internal fun Uri.isAndroidAsset(): Boolean {
    return scheme == ContentResolver.SCHEME_FILE && pathSegments.firstOrNull() == "android_asset"
}

/**
 * A PixelSize returns its pixel count. Any other size maps by scale to the extreme Int values:
 * FILL gives Integer.MIN_VALUE and FIT gives Integer.MAX_VALUE.
 */
internal fun resolveDimension(size: CategoryType, scale: Scale): Int {
    return when (size) {
        is PixelSize -> size.pixels
        else -> when (scale) {
            Scale.FILL -> Integer.MIN_VALUE
            Scale.FIT -> Integer.MAX_VALUE
        }
    }
}
