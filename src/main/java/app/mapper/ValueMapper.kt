/*
 * Converts a value into another form chosen by type. 0 wraps a byte array in a ByteBuffer; 1 turns
 * a file Uri, or a Uri with no scheme and an absolute path, into a File; 2 turns an HttpUrl into a
 * string; 3 turns a resource id into an android.resource Uri; 4 rewrites a type/name
 * android.resource Uri into an id-based one; any other type parses a String as a Uri. null means
 * the value does not apply to this type.
 */
package app.mapper

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri

import java.io.File
import java.nio.ByteBuffer

import image.isAndroidAsset

import coil.request.Options as ChannelVideoController

import okhttp3.HttpUrl

// Converts a model value into a loadable form; the conversion is chosen by [type].
class ValueMapper(val type: Int) {

    /**
     * data must be of the class that type expects; a mismatch throws ClassCastException out of
     * map. options is used only for its context, in types 3 and 4.
     */
    fun map(data: Any, options: ChannelVideoController): Any? {
        return when (type) {
            0 -> ByteBuffer.wrap(data as ByteArray)

            1 -> {
                val uri = data as Uri
                // A Uri for which isAndroidAsset is true gives null.
                if (!uri.isAndroidAsset()) {
                    val scheme = uri.scheme
                    if (scheme == null || scheme == ContentResolver.SCHEME_FILE) {
                        // The path must be absolute and have at least one segment; "/" alone has
                        // no segments and gives null.
                        if (uri.path.orEmpty().startsWith('/') &&
                            uri.pathSegments.firstOrNull() != null
                        ) {
                            if (uri.scheme != ContentResolver.SCHEME_FILE) {
                                return File(uri.toString())
                            }
                            val path = uri.path
                            if (path != null) {
                                return File(path)
                            }
                        }
                    }
                }
                null
            }

            2 -> (data as HttpUrl).toString()

            3 -> {
                // Any Number is truncated to Int.
                val resId = (data as Number).toInt()
                val context = options.context
                try {
                    context.resources.getResourceEntryName(resId) ?: return null
                } catch (_: Resources.NotFoundException) {
                    return null
                }
                Uri.parse("android.resource://${context.packageName}/$resId")
            }

            4 -> {
                val uri = data as Uri
                val isAndroidResource = uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE
                if (isAndroidResource) {
                    val authority = uri.authority
                    val isSinglePackage = !authority.isNullOrBlank() && uri.pathSegments.size == 2
                    if (isSinglePackage) {
                        val packageName = uri.authority ?: ""
                        // Throws PackageManager.NameNotFoundException when the package is not
                        // installed; map does not catch it.
                        val resources = options.context.packageManager.getResourcesForApplication(packageName)
                        val pathSegments = uri.pathSegments
                        val resourceType = pathSegments[0]
                        val name = pathSegments[1]
                        val id = resources.getIdentifier(name, resourceType, packageName)
                        // getIdentifier returns 0 when no resource matches; error() then throws
                        // IllegalStateException.
                        if (id == 0) {
                            error("Invalid android.resource URI: $uri")
                        }
                        return Uri.parse("android.resource://$packageName/$id")
                    }
                }
                null
            }

            else -> Uri.parse(data as String)
        }
    }
}
