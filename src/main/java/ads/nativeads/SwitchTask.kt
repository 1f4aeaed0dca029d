/*
 * Runs one of many unrelated operations picked by an integer kind on a single untyped payload, so
 * one function type can carry many small actions. invoke casts the payload to the type that kind
 * expects and returns that branch's result, or Unit for branches that only act. The longest
 * branches decode a bitmap in two passes over one buffered source, format an IPv6 address, enqueue
 * a work continuation inside a database transaction, and list a class loader's resource roots. Two
 * private helpers serve those branches: one reads EXIF orientation from a peek of the source, and
 * one reads a ZIP archive's central directory into a ZipFileSystem.
 */
package ads.nativeads

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.NoMatchingBranchException
import androidx.savedstate.SavedStateRegistryOwner
import app.garvavan.ChannelSettingsAdapter
import app.garvavan.NavigationHost
import app.garvavan.GarvaVanFragment
import com.galmebex.news.sub_navigate.GarvaVanActivity
import app.dispatch4.a1_2
import app.dispatch4.PageEventStorage
import app.dispatch4.InsertPageEvent
import app.dispatch4.PageEvent
import androidx.paging.LoadType
import aws.smithy.kotlin.runtime.client.region.RegionProvider
import aws.smithy.kotlin.runtime.time.TimestampFormat
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.Callable
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import okhttp3.Handshake
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.WebSocketWriter
import okhttp3.internal.closeQuietly
import okio.Path.Companion.toOkioPath
import okio.BufferedSource
import okio.FileHandle
import okio.FileSystem
import okio.Path
import okio.buffer
import ql.ZipFileSystem

/**
 * payload and kind are fixed at construction and never checked there; a payload whose runtime type
 * does not match the cast its kind makes fails with ClassCastException only when invoke runs.
 */
class SwitchTask(@JvmField val payload: Any?, @JvmField val kind: Int) : () -> Any? {

    /**
     * Kinds 0 to 28 have their own branch, and any other kind falls to the last branch, which
     * expects a Credentials payload.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> return payload
            1 -> return (payload as androidx.lifecycle.ViewModelStoreOwner).viewModelStore
            2 -> {
                val rh = payload as c6.CanonicalRequest
                return "Canonical request:\n${rh.requestString}"
            }
            3 -> {
                // decoder.options supplies the target size, config, colour space and flags, while
                // decoder.source supplies the bytes and their metadata.
                val decoder = payload as c8.BitmapFactoryDecoder
                val options = BitmapFactory.Options()
                val b = decoder.options
                val source = decoder.source

                // Pass 1: decode bounds and MIME type from a peek, leaving the buffered source unread for pass 2.
                val buffer = c8.ExceptionCatchingSource(source.source())
                val peeked = buffer.buffer()

                // With inJustDecodeBounds set, BitmapFactory fills outWidth, outHeight,
                // outMimeType and outConfig without allocating pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(peeked.peek().inputStream(), null, options)
                buffer.exception?.let { throw it }
                // Cleared before pass 2 so the real decode returns a bitmap instead of only
                // bounds.
                options.inJustDecodeBounds = false

                val mimeType = options.outMimeType

                // Ordinal 0 ignores EXIF, ordinal 1 reads it only for MIME types listed in
                // c8.ExifMimeTypes.RESPECT_PERFORMANCE, and ordinal 2 always reads it.
                val orientation: c8.ExifData = when (decoder.exifOrientationPolicy.ordinal) {
                    0 -> c8.ExifData.NONE
                    1 -> if (mimeType != null && mimeType in c8.ExifMimeTypes.RESPECT_PERFORMANCE) {
                        exifOrientationStuff(peeked)
                    } else {
                        c8.ExifData.NONE
                    }
                    2 -> exifOrientationStuff(peeked)
                    else -> throw NoMatchingBranchException()
                }

                val rotationDegrees = orientation.rotationDegrees
                val flipped = orientation.isFlipped
                // An EXIF read failure is raised here, before any pixel decoding starts.
                buffer.exception?.let { throw it }

                // Pass 2: decode for real.
                options.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt >= Build.VERSION_CODES.O) {
                    // inPreferredColorSpace exists only from API 26, hence the version check; a
                    // null colorSpace leaves the decoder default.
                    b.colorSpace?.let { options.inPreferredColorSpace = it }
                }
                val premultiplyAlpha = b.premultipliedAlpha
                val context = b.context
                val parameters = b.size

                options.inPremultiplied = premultiplyAlpha

                val seeder = b.config
                // A flipped or rotated image is drawn into a new bitmap, so ARGB_8888 is used when
                // no config was given or bm.Bitmaps.isHardware accepts the requested one.
                val currentConfig = if ((flipped || rotationDegrees > 0) && (seeder == null || bm.Bitmaps.isHardware(seeder))) {
                    Bitmap.Config.ARGB_8888
                } else {
                    seeder
                }
                // RGB_565 halves memory but has no alpha channel, so it is chosen only for JPEG
                // input, only when allowRgb565 is on, and only when ARGB_8888 was the config
                // picked above.
                val decodedConfig = if (b.allowRgb565 && currentConfig == Bitmap.Config.ARGB_8888 &&
                    options.outMimeType == "image/jpeg"
                ) {
                    Bitmap.Config.RGB_565
                } else {
                    currentConfig
                }
                // A source whose pass-1 outConfig is RGBA_F16 keeps that wide format on API 26 and
                // up, unless HARDWARE was chosen.
                options.inPreferredConfig =
                    if (sdkInt >= Build.VERSION_CODES.O &&
                        options.outConfig == Bitmap.Config.RGBA_F16 &&
                        decodedConfig != Bitmap.Config.HARDWARE
                    ) { Bitmap.Config.RGBA_F16 } else { decodedConfig }

                val metadata = source.metadata()

                if (metadata is coil.decode.ResourceMetadata && parameters == m8.Size.ORIGINAL) {
                    // A drawable resource: decode it at its native density.
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.density
                    // BitmapFactory scales by inTargetDensity over inDensity, so a resource at
                    // density 160 on a 480 display is decoded at three times its pixel size on
                    // each side.
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight

                    // Zero or negative bounds mean pass 1 could not read the header; the else
                    // branch then decodes without sampling or scaling.
                    if (outWidth > 0 && outHeight > 0) {

                        // Swap width/height if rotated.
                        val rotatedOutWidth = if (rotationDegrees == 90 || rotationDegrees == 270) {
                            outHeight
                        } else {
                            outWidth
                        }
                        val rotatedOutHeight = if (rotationDegrees == 90 || rotationDegrees == 270) {
                            outWidth
                        } else {
                            outHeight
                        }

                        val scale = b.scale

                        // A requested size of ORIGINAL makes the target equal the rotated source,
                        // which later yields a sample size of 1 and a scale of 1.0.
                        val dstClampedWidth = when (parameters) {
                            m8.Size.ORIGINAL -> rotatedOutWidth
                            else -> q8.Utils.toPx(parameters.width, scale)
                        }
                        val dstClampedHeight = when (parameters) {
                            m8.Size.ORIGINAL -> rotatedOutHeight
                            else -> q8.Utils.toPx(parameters.height, scale)
                        }
                        // Calculate the input sample size.
                        val widthInSampleSize = Integer.highestOneBit(rotatedOutWidth / dstClampedWidth)
                        val heightInSampleSize = Integer.highestOneBit(rotatedOutHeight / dstClampedHeight)

                        // highestOneBit rounds each ratio down to a power of two. Example: a
                        // 4000x3000 source and a 1000x1000 target give 4 for width and 2 for
                        // height; ordinal 0 takes 2 and ordinal 1 takes 4. A ratio below 1 gives
                        // 0, which coerceAtLeast(1) turns into no sampling.
                        val inSampleSize = when (scale.ordinal) {
                            0 -> min(widthInSampleSize, heightInSampleSize)
                            1 -> max(widthInSampleSize, heightInSampleSize)
                            else -> throw NoMatchingBranchException()
                        }.coerceAtLeast(1)
                        options.inSampleSize = inSampleSize

                        // Calculate the image's density scale so it's targeted correctly
                        // in the canvas based on the size of the dst.
                        val sampledOutWidth = rotatedOutWidth / inSampleSize.toDouble()
                        val sampledOutHeight = rotatedOutHeight / inSampleSize.toDouble()

                        val widthScale = dstClampedWidth / sampledOutWidth
                        val heightScale = dstClampedHeight / sampledOutHeight
                        // Continuing the example, ordinal 0 samples to 2000x1500, giving scales
                        // 0.5 and about 0.667; max picks 0.667 so both sides still reach the
                        // target. Ordinal 1 samples to 1000x750, giving 1.0 and about 1.333; min
                        // picks 1.0 so the image fits inside and no further scaling happens.
                        val scalingAdjusted = when (scale.ordinal) {
                            0 -> max(widthScale, heightScale)
                            1 -> min(widthScale, heightScale)
                            else -> throw NoMatchingBranchException()
                        }
                        // Never upscale when the option is set.
                        val downscaledScalingFactor = if (!b.allowInexactSize) scalingAdjusted else {
                            if (scalingAdjusted > 1.0) { 1.0 } else { scalingAdjusted }
                        }

                        // BitmapFactory scales by inTargetDensity / inDensity; pinning one side to
                        // Int.MAX_VALUE keeps the ratio precise. For example 0.5 gives MAX_VALUE
                        // over (MAX_VALUE * 0.5).roundToInt().
                        options.inScaled = downscaledScalingFactor != 1.0
                        if (downscaledScalingFactor != 1.0) {
                            // Above 1.0 the target density is pinned and the source density is
                            // shrunk instead, so the rounded value never has to exceed
                            // Int.MAX_VALUE.
                            if (downscaledScalingFactor > 1.0) {
                                options.inDensity = (Int.MAX_VALUE / downscaledScalingFactor).roundToInt()
                                options.inTargetDensity = Int.MAX_VALUE
                            } else {
                                options.inDensity = Int.MAX_VALUE
                                options.inTargetDensity = (Int.MAX_VALUE * downscaledScalingFactor).roundToInt()
                            }
                        }
                    } else {
                        // Dimensions unknown: disable sampling and scaling.
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }

                // use closes peeked, and with it the underlying buffered source, once pass 2 has
                // read it; nothing reads the source after this.
                val output: Bitmap? = peeked.use { BitmapFactory.decodeStream(it.inputStream(), null, options) }

                buffer.exception?.let { throw it }

                if (output == null) {
                    throw IllegalStateException(
                        "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image " +
                                "data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid " +
                                "image format.",
                    )
                }
                // Giving the bitmap the display density makes the drawable draw it at its decoded
                // pixel size instead of rescaling it again.
                output.density = context.resources.displayMetrics.densityDpi

                val bitmap: Bitmap
                if (flipped || rotationDegrees > 0) {
                    // Flip and rotate the decoded image into a new bitmap.
                    val matrix = Matrix()
                    // Flip and rotation both pivot on the bitmap centre, and because postScale
                    // comes before postRotate, a flipped image is mirrored first and then turned.
                    val px = output.width / 2.0f
                    val py = output.height / 2.0f

                    if (flipped) { matrix.postScale(-1.0f, 1.0f, px, py) }
                    if (rotationDegrees > 0) { matrix.postRotate(rotationDegrees.toFloat(), px, py) }

                    val rectF = RectF(0f, 0f, output.width.toFloat(), output.height.toFloat())
                    // mapRect yields the transformed bounds. Turning a 200x100 bitmap 90 degrees
                    // about its centre gives left 50 and top -50, so the translate by (-50, 50)
                    // moves the result to the origin of the new canvas.
                    matrix.mapRect(rectF)

                    if (rectF.left != 0f || rectF.top != 0f) { matrix.postTranslate(-rectF.left, -rectF.top) }

                    val rotatedOutputWidth: Int
                    val rotatedOutputHeight: Int
                    val isRotated = rotationDegrees == 90 || rotationDegrees == 270

                    if (!isRotated) {
                        rotatedOutputWidth = output.width
                        rotatedOutputHeight = output.height
                    } else {
                        rotatedOutputWidth = output.height
                        rotatedOutputHeight = output.width
                    }
                    // Bitmap.config can be null for some bitmaps, so ARGB_8888 is the fallback for
                    // the new bitmap.
                    val safeConfig: Bitmap.Config = output.config ?: Bitmap.Config.ARGB_8888

                    val flippedBitmap = Bitmap.createBitmap(rotatedOutputWidth, rotatedOutputHeight, safeConfig)

                    val canvas = Canvas(flippedBitmap)
                    canvas.drawBitmap(output, matrix, c8.ExifUtils.PAINT)
                    // The decoded bitmap is recycled once drawn, because only the new bitmap is
                    // returned.
                    output.recycle()
                    bitmap = flippedBitmap
                } else {
                    bitmap = output
                }

                val resulting = BitmapDrawable(context.resources, bitmap)

                // True whenever pass 2 was asked to subsample or scale, including the
                // resource-density path, where inScaled is always set.
                val wasSampled = options.inSampleSize > 1 || options.inScaled

                return coil.decode.DecodeResult(resulting, wasSampled)
            }
            4 -> {
                val h = payload as aws.smithy.kotlin.runtime.businessmetrics.BusinessMetric
                return "Business metric '${h.identifier}' will be skipped due to length being > 2. " +
                        "This is likely a bug. Please raise an issue at https://github.com/awslabs/aws-sdk-kotlin/issues/new/choose"
            }
            5 -> {
                val skew = payload as mk.a_2?
                return "applying clock skew $skew to client"
            }
            6 -> {
                val context: Context = payload as GarvaVanActivity
                // Opens the private SharedPreferences file of that name through the activity
                // context.
                return context.getSharedPreferences("udnAccountData", Context.MODE_PRIVATE)
            }
            7 -> {
                val feature = payload as ChannelSettingsAdapter
                // runCatching keeps an exception from showSubPage from escaping, and the Result
                // itself is returned whether it succeeded or failed; a null activity, or one that
                // is not a GarvaVanActivity, skips the call and counts as success.
                val settingResult = runCatching<Unit> {
                    (feature.listener.fragment.activity as? GarvaVanActivity)?.showSubPage("iab_page")
                }
                settingResult.exceptionOrNull()?.toString()
                return settingResult
            }
            8 -> {
                val fragment = payload as GarvaVanFragment
                return NavigationHost(fragment)
            }
            9 -> {
                val accessor = payload as a1_2
                // Only the last stored event counts, and it is returned only when it is an
                // InsertPageEvent from a REFRESH load; an empty store or any other event gives
                // null.
                val event = ((accessor.b.a as a8.s_2).d as PageEventStorage).asEvents().lastOrNull() as PageEvent?
                return if (event is InsertPageEvent && event.loadType == LoadType.REFRESH) event else null
            }
            10 -> {
                (payload as f2.d_2).l.n(Unit)
                return Unit
            }
            11 -> {
                // Formats the address, compressing the longest run of zero segments.
                val address = payload as g7.IpV6Addr
                val segments = address.segments
                val bytes = address.octets
                val scopeId = address.zoneId
                // The address is IPv4-mapped when every leading octet equals the mapped prefix;
                // the remaining octets then become the IPv4 tail.
                val ipv4Prefix = g7.IpV6Addr.IPV4_MAPPED_PREFIX_OCTETS
                var prefixMatches = true
                for (index in ipv4Prefix.indices) {
                    if (bytes[index] != ipv4Prefix[index]) {
                        prefixMatches = false
                        break
                    }
                }
                val ipv4Tail = if (prefixMatches) {
                    g7.IpV4Addr(bytes.sliceArray(ipv4Prefix.size until bytes.size))
                } else {
                    null
                }

                val resultingAddress: String
                // LOCALHOST and UNSPECIFIED are tested before the mapped form and the general
                // case, so they always get their short forms.
                when {
                    address == g7.IpV6Addr.LOCALHOST -> {
                        resultingAddress = "::1"
                    }
                    address == g7.IpV6Addr.UNSPECIFIED -> {
                        resultingAddress = "::"
                    }
                    ipv4Tail != null -> {
                        resultingAddress = "::ffff:$ipv4Tail"
                    }
                    else -> {
                        val out = StringBuilder()

                        // Assigning best = current shares one Span object, so best keeps growing
                        // while that zero run continues; a nonzero segment replaces current with a
                        // new Span and leaves best intact. On equal lengths the earlier run is
                        // kept.
                        var current = g7.Span()
                        var best = g7.Span()
                        (segments.value as gh.UShortArray).storage.forEachIndexed { index, segment ->
                            if (segment != 0.toShort()) {
                                // Reset the counter.
                                current = g7.Span()
                            } else {
                                // Increment the counter and possibly update the best counter.
                                if (current.length == 0) { current.start = index }
                                current.length++
                                if (current.length > best.length) { best = current }
                            }
                        }

                        // Example: segments 2001, 0, 0, 0, db8, 0, 0, 1 give a best run starting
                        // at index 1 with length 3, so segment 0 is written, then ::, then
                        // segments 4 to 7. A run of length 1 is not compressed.
                        if (best.length > 1) {
                            address.appendSegments(out, (0 until best.start))
                            out.append("::")
                            address.appendSegments(out, (best.start + best.length until (segments.value as gh.UShortArray).storage.size))
                        } else {
                            address.appendSegments(out, IntRange(0, (segments.value as gh.UShortArray).storage.size - 1))
                        }

                        resultingAddress = out.toString()
                    }
                }

                // A zone id is appended after a percent sign, as in fe80::1%eth0.
                return if (scopeId != null) resultingAddress + '%' + scopeId else resultingAddress
            }
            12 -> {
                val array = payload as Array<Any?>
                return array.iterator()
            }
            13 -> {
                return (payload as Iterable<*>).iterator()
            }
            14 -> {
                val receiver = payload as il.DispatchedContinuation
                return kl.DispatchedTask.getSuccessfulResult(receiver, receiver.state)
            }
            15 -> {
                // Rejects cyclic continuations, then enqueues in one transaction and schedules when needed.
                val continuation = payload as l3.WorkContinuationImpl
                val workManager = continuation.workManagerImpl
                val visited = HashSet<String>()
                visited.addAll(continuation.ids)
                // A continuation whose own ids appear among its prerequisites depends on itself,
                // so any overlap is rejected before anything is written.
                val prerequisites = l3.WorkContinuationImpl.prerequisitesFor(continuation)

                if (visited.any { prerequisites.contains(it) }) {
                    throw IllegalStateException("WorkContinuation has cycles ($continuation)")
                }
                visited.removeAll(continuation.ids)

                val workDatabase = workManager.workDatabase
                val configuration = workManager.configuration
                // The enqueue and the scheduling check run in one transaction; setTransactionSuccessful()
                // marks it successful and endTransaction() in the finally block always ends it, so a
                // failure rolls the work back.
                workDatabase.beginTransaction()
                try {
                    s3.f_2.b(workDatabase, configuration, continuation)
                    val needsScheduling = s3.c_2.a(continuation)
                    workDatabase.setTransactionSuccessful()
                    // When nothing needs scheduling the branch returns from inside try, and the
                    // finally still ends the transaction.
                    if (!needsScheduling) {
                        return Unit
                    }
                } finally { workDatabase.endTransaction() }

                // Scheduling runs only after the transaction has ended, so schedulers see the
                // committed work.
                l3.Schedulers.schedule(configuration, workManager.workDatabase, workManager.schedulers)
                return Unit
            }
            16 -> {
                val provider = payload as RegionProvider?
                return "failed to resolve region from $provider"
            }
            17 -> {
                return (payload as Callable<*>).call()
            }
            18 -> {
                (payload as Runnable).run()
                return Unit
            }
            19 -> {
                // Each peer certificate is cast to X509Certificate; a certificate of any other
                // type throws ClassCastException.
                return (payload as Handshake).peerCertificates.map { it as java.security.cert.X509Certificate }
            }
            20 -> {
                (payload as Http2Connection).writePing(false, 2, 0)
                return Unit
            }
            21 -> {
                (payload as RealWebSocket).cancel()
                return Unit
            }
            22 -> {
                (payload as WebSocketWriter).closeQuietly()
                return Unit
            }
            23 -> {
                return (payload as n1.o_2).h(":memory:")
            }
            24 -> {
                val engine = payload as q2.u_2
                return engine.a.h(engine.b)
            }
            25 -> {
                // Collects the class loader's directory roots and the jar archives holding a manifest.
                val resourceSystem = payload as rl.ResourceFileSystem
                val classLoader = resourceSystem.classLoader
                val systemFileSystem = resourceSystem.systemFileSystem

                val directoryRoots = ArrayList<Pair<Any, Path>>()
                for (url in Collections.list(classLoader.getResources(""))) {
                    // Only file URLs for the empty resource name become directory roots on the
                    // system file system; URLs with any other protocol are dropped.
                    val root: Pair<Any, Path>? = if (url.protocol != "file") {
                        null
                    } else {
                        Pair(systemFileSystem, File(url.toURI()).toOkioPath())
                    }
                    if (root != null) {
                        directoryRoots.add(root)
                    }
                }

                val jarRoots = ArrayList<Pair<Any, Path>>()
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val location = url.toString()
                    var root: Pair<Any, Path>? = null
                    // A jar URL has the form jar:file:/path/app.jar!/META-INF/MANIFEST.MF; the
                    // substring from 4 up to the exclamation mark keeps file:/path/app.jar, which
                    // URI.create and File turn into the archive path. A jar URL without the
                    // separator is skipped.
                    if (location.startsWith("jar:file:", false)) {
                        val separator = location.indexOf("!", 6)
                        if (separator != -1) {
                            val archive = File(URI.create(location.substring(4, separator))).toOkioPath()
                            val fileHandle = systemFileSystem.openReadOnly(archive)
                            // If reading the archive fails, the handle is closed and any close
                            // error is attached as suppressed, so the read error is the one
                            // thrown.
                            val zipFileSystem = try {
                                openZipFileSystem(fileHandle, systemFileSystem, archive)
                            } catch (e: Throwable) {
                                try {
                                    fileHandle.close()
                                } catch (closeError: Throwable) {
                                    e.addSuppressed(closeError)
                                }
                                throw e
                            }
                            try {
                                fileHandle.close()
                            } catch (ignored: Throwable) {
                                // A failed close after a successful read is ignored.
                            }
                            // Each jar becomes a ZipFileSystem, and ROOT is used as its root path.
                            root = Pair(zipFileSystem, rl.ResourceFileSystem.ROOT)
                        }
                    }
                    if (root != null) {
                        jarRoots.add(root)
                    }
                }

                // Directory roots come before jar roots in the returned list.
                return directoryRoots + jarRoots
            }
            26 -> {
                val owner: androidx.lifecycle.LifecycleOwner = payload as SavedStateRegistryOwner
                owner.lifecycle.addObserver(u2.Recreator(owner, 0))
                return Unit
            }
            27 -> {
                return payload as u6.a_2?
            }
            28 -> {
                val source = payload as x3.c_2
                val builder = w4.o_2()
                builder.e = source.a
                builder.c = source.c
                return w4.d_2(builder)
            }
            else -> {
                // Any kind outside 0 to 28 lands here; a null expiration is printed as the text
                // null.
                val expiration = (payload as aws.smithy.kotlin.runtime.auth.awscredentials.Credentials).expiration
                return "obtained credentials from container metadata service; expiration=" +
                        expiration?.format(TimestampFormat.ISO_8601)
            }
        }
    }

    /**
     * Reads the EXIF orientation tag through a fresh peek, so the source position is untouched; a
     * missing tag counts as ORIENTATION_NORMAL. Values 2, 4, 5 and 7 are mirrored, and 3 and 4 map
     * to 180 degrees, 6 and 7 to 90, 5 and 8 to 270. For example, 7 gives flipped with 90 degrees,
     * which the caller applies as a mirror followed by a 90-degree turn.
     */
    private fun exifOrientationStuff(peekedSource: BufferedSource): c8.ExifData {
        val exifInterface = ExifInterface(aa.ExifInterfaceInputStream(peekedSource.peek().inputStream()))

        val flipped = when (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            2, 7, 4, 5 -> true
            else -> false
        }

        val rotationDegrees = when (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            3, 4 -> 180
            5, 8 -> 270
            6, 7 -> 90
            else -> 0
        }

        return c8.ExifData(flipped, rotationDegrees)
    }

    // Reads the central directory of the archive behind the given handle.
    private fun openZipFileSystem(fileHandle: FileHandle, systemFileSystem: FileSystem, archive: Path): ZipFileSystem {
        // The end of central directory record is at least 22 bytes long, so the last place it can
        // start is the file size minus 22; a shorter file cannot be a ZIP.
        var scanOffset = fileHandle.size() - 22
        if (scanOffset < 0L) {
            throw IOException("not a zip: size=" + fileHandle.size())
        }
        // The record's comment is at most 65535 bytes, so scanning back 65536 bytes from the last
        // candidate covers every valid start position.
        val stopOffset = max(scanOffset - 65536L, 0L)
        lateinit var record: e2.EocdRecord
        var commentByteCount = 0

        // Scan backwards for the end of central directory record.
        while (true) {
            // Each candidate offset opens a new source, which the finally block closes whether or
            // not the signature matches.
            val source = fileHandle.source(scanOffset).buffer()
            try {
                if (source.readIntLe() == 101010256) {
                    val diskNumber = source.readShortLe().toInt() and 0xffff
                    val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                    val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                    val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                    // Differing entry counts or a nonzero disk number mean the archive spans
                    // several disks, and such archives are rejected.
                    if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                        throw IOException("unsupported zip: spanned")
                    }
                    // The four skipped bytes hold the central directory size, which is not needed
                    // because entries are read by count.
                    source.skip(4L)
                    val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                    commentByteCount = source.readShortLe().toInt() and 0xffff
                    record = e2.EocdRecord(entryCount, centralDirectoryOffset, commentByteCount)
                    source.skip(commentByteCount.toLong())
                    break
                }
            } finally {
                source.close()
            }
            scanOffset--
            if (scanOffset < stopOffset) {
                throw IOException("not a zip: end of central directory signature not found")
            }
        }

        // A ZIP64 locator, if present, replaces the record.
        val zip64LocatorOffset = scanOffset - 20
        if (zip64LocatorOffset > 0L) {
            fileHandle.source(zip64LocatorOffset).buffer().use { locator ->
                if (locator.readIntLe() == 117853008) {
                    val diskWithZip64Record = locator.readIntLe()
                    val zip64RecordOffset = locator.readLongLe()
                    // The last locator field is the total disk count, which must be 1 for a
                    // single-file archive.
                    if (locator.readIntLe() != 1 || diskWithZip64Record != 0) {
                        throw IOException("unsupported zip: spanned")
                    }
                    fileHandle.source(zip64RecordOffset).buffer().use { zip64Source ->
                        val signature = zip64Source.readIntLe()
                        if (signature != 101075792) {
                            throw IOException(
                                "bad zip: expected " + rl.ZipFiles.getHex(101075792) + " but was " + rl.ZipFiles.getHex(signature)
                            )
                        }
                        // Skips the 8-byte record size and the two 2-byte version fields to reach
                        // the disk numbers.
                        zip64Source.skip(12L)
                        val diskNumber = zip64Source.readIntLe()
                        val diskWithCentralDir = zip64Source.readIntLe()
                        val entryCount = zip64Source.readLongLe()
                        if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || diskWithCentralDir != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        zip64Source.skip(8L)
                        val centralDirectoryOffset = zip64Source.readLongLe()
                        // commentByteCount carries over from the plain record, because the ZIP64
                        // record has no comment length.
                        record = e2.EocdRecord(entryCount, centralDirectoryOffset, commentByteCount)
                    }
                }
            }
        }

        val entries = ArrayList<rl.ZipEntry>()
        // Entries are read in order from the start of the central directory; an entry whose local
        // header offset is at or past that start fails the whole archive.
        fileHandle.source(record.centralDirectoryOffset).buffer().use { source ->
            val entryCount = record.entryCount
            var index = 0L
            while (index < entryCount) {
                val entry = rl.ZipFiles.readEntry(source)
                if (entry.offset >= record.centralDirectoryOffset) {
                    throw IOException("bad zip: local file header offset >= central directory offset")
                }
                // Every entry is read so the source stays aligned, but only those that keepPath
                // accepts are indexed.
                if (k7.ResourceFileSystem.keepPath(entry.canonicalPath)) {
                    entries.add(entry)
                }
                index++
            }
        }

        return ZipFileSystem(archive, systemFileSystem, rl.ZipFiles.buildIndex(entries))
    }
}
