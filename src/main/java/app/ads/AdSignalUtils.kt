/*
 * Turns JSON config into SDK values, falling back to defaults or null instead of letting most
 * exceptions escape, and paints a tiled view background from Base64 image data. The two signal
 * readers key a values object and then a defaults object by the signal's number as a string, and
 * read them in that order. Outside production, a signal missing from both objects throws. The file
 * also holds shared constants and a reflective registry loader.
 */
package app.ads

import ads_mobile_sdk.FlagValueKind
import ads_mobile_sdk.av2
import ads_mobile_sdk.cw2
import ads_mobile_sdk.fz2
import ads_mobile_sdk.JsonHelpers
import ads_mobile_sdk.i83
import ads_mobile_sdk.lw0
import ads_mobile_sdk.FlagSource
import ads_mobile_sdk.qr0
import ads_mobile_sdk.ul0
import ads_mobile_sdk.vq
import ads_mobile_sdk.wq
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.Base64
import android.view.View
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import image.ImageHelper
import java.util.Arrays
import java.util.ServiceConfigurationError
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

val SIGNAL_3 = EventName(3)

val SIGNAL_5 = EventName(5)

val SIGNAL_7 = EventName(7)

val SIGNAL_9 = EventName(9)

val SIGNAL_11 = EventName(11)

val SIGNAL_13 = EventName(13)

val SIGNAL_15 = EventName(15)

val SIGNAL_17 = EventName(17)

val SIGNAL_19 = EventName(19)

val SIGNAL_21 = EventName(21)

val SIGNAL_23 = EventName(23)

val SIGNAL_25 = EventName(25)

val SIGNAL_27 = EventName(27)

val sharedHelper = ImageHelper()

val ACTION_0 = IndexedAction(0)

val ACTION_2 = IndexedAction(2)

val ACTION_4 = IndexedAction(4)

val ACTION_6 = IndexedAction(6)

val ACTION_8 = IndexedAction(8)

val ACTION_10 = IndexedAction(10)

val SIGNAL_0 = EventName(0)

val SIGNAL_2 = EventName(2)

// Maps each constant, by declaration order, to its numeric format code
fun av2.mapAdFormatCode(): Int = when (ordinal) {
    // Keyed on ordinal, so reordering av2's constants changes the results: ordinal 1 gives 6, and
    // an ordinal above 8 throws.
    0 -> 1
    1 -> 6
    2 -> 2
    3 -> 8
    4 -> 3
    5 -> 7
    6 -> 4
    7 -> 5
    8 -> 9
    else -> throw NoWhenBranchMatchedException()
}

/**
 * Each key has its own default when absent. Any exception abandons the whole parse, such as an
 * allowed_headers element that is an object or JSON null and so has no string form. The message,
 * or the exception's class name when it has none, is logged and a default fz2() is returned.
 */
fun parseClickTrackingConfig(config: JsonObject): fz2 {
    return try {
        fz2(
            JsonHelpers.opt(config, "click_string", ""),
            JsonHelpers.opt(config, "report_url", ""),
            JsonHelpers.opt(config, "non_malicious_reporting_enabled", false),
            JsonHelpers.opt(config, "protection_enabled", false),
            ArrayList<String>().also { list ->
                JsonHelpers.optArray(config, "allowed_headers")?.forEachIndexed { _, element ->
                    element.asString?.let { list.add(it) }
                }
            }
        )
    } catch (exception: Exception) {
        ParseErrorLog.forException(exception).messages.add(exception.message ?: exception.javaClass.name)
        fz2()
    }
}

/**
 * When the loader class is found, every path inside the try ends in an exception. The function
 * returns only when that class is absent, and then it gives null.
 */
fun loadExtensionRegistry(): ul0? {
    val classLoader = EventName::class.java.classLoader
    if (ul0::class.java == ul0::class.java) {
        try {
            val loaderClass = Class.forName(
                "com.google.protobuf.BlazeGeneratedExtensionRegistryLiteLoader",
                true,
                classLoader
            )
            val loader = try {
                loaderClass.getConstructor().newInstance()
            } catch (e: ReflectiveOperationException) {
                throw IllegalStateException(e)
            }
            // A loader that is found never has this registry's type
            if (loader != null) {
                throw ClassCastException()
            }
            throw NullPointerException()
        } catch (e: ClassNotFoundException) {
            // No generated loader present; fall through to the service lookup
        }
    }
    val iterator = try {
        // This is an empty array, so the loop below never runs and registries stays empty.
        Arrays.asList(*arrayOfNulls<Any>(0)).iterator()
    } catch (e: Throwable) {
        throw ServiceConfigurationError(e.message, e)
    }
    val registries = ArrayList<ul0>()
    while (iterator.hasNext()) {
        try {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
        } catch (e: ServiceConfigurationError) {
            Logger.getLogger(FlagSource::class.java.name).log(Level.SEVERE, "Unable to load ul0", e)
            continue
        }
        throw NullPointerException()
    }
    // One registry is returned as is, none gives null, and two or more are merged by a static
    // combine method found through reflection.
    if (registries.size == 1) {
        return registries[0]
    }
    if (registries.size == 0) {
        return null
    }
    try {
        return ul0::class.java.getMethod("combine", Collection::class.java).invoke(null, registries) as ul0?
    } catch (e: ReflectiveOperationException) {
        throw IllegalStateException(e)
    }
}

/**
 * A missing key gives a null element whose access throws, as does JSON null, so the defaults
 * object is tried next. For signal number 12, both lookups use the key "12". Production returns
 * false when both fail.
 */
fun getSignalBoolean(values: JsonObject, defaults: JsonObject, signalId: lw0): Boolean {
    return try {
        values.get(signalId.number.toString()).asBoolean
    } catch (exception: Exception) {
        try {
            defaults.get(signalId.number.toString()).asBoolean
        } catch (e: Exception) {
            if (vq.a != wq.PRODUCTION) {
                throw Exception("No default value for signal: $signalId")
            }
            false
        }
    }
}

/**
 * A flag value that is not a JsonObject fails this cast and throws here instead of reaching the
 * fallback.
 */
fun getSignalTimeout(config: qr0, signalId: lw0): Duration {
    val defaults = qr0.C
    return parseSignalTimeout(
        values = config.a("gads:signal_source_timeouts_ms", defaults, FlagValueKind.JSON) as JsonObject,
        defaults = defaults,
        signalId = signalId,
        fallback = i83.MEDIUM.a
    )
}

fun parseSignalTimeout(
    values: JsonObject,
    defaults: JsonObject,
    signalId: lw0,
    fallback: Duration
): Duration {
    // Values are whole milliseconds: 250 under the signal's key gives a 250 ms Duration. A
    // non-numeric string throws and moves the lookup to the defaults.
    return try {
        val element = values.get(signalId.number.toString())
        element.asLong.toDuration(DurationUnit.MILLISECONDS)
    } catch (exception: Exception) {
        try {
            val element = defaults.get(signalId.number.toString())
            element.asLong.toDuration(DurationUnit.MILLISECONDS)
        } catch (e: Exception) {
            if (vq.a != wq.PRODUCTION) {
                throw Exception("No default value for signal: $signalId")
            }
            fallback
        }
    }
}

/**
 * Only the first element of a non-empty array counts, and only if it is an object. For example,
 * [{"rb_type":"coins","rb_amount":5}] gives cw2("coins", 5), and missing keys give "" and 1.
 */
fun parseRewardItem(json: JsonElement): cw2? {
    if (json.isJsonArray) {
        val jsonArray = json.asJsonArray
        if (!jsonArray.isEmpty()) {
            val firstElement = jsonArray[0]
            if (firstElement.isJsonObject) {
                val jsonObject = firstElement.asJsonObject
                val type = JsonHelpers.opt(jsonObject, "rb_type", "")
                val amount = JsonHelpers.opt(jsonObject, "rb_amount", 1)
                return cw2(type, amount)
            }
        }
    }
    return null
}

/**
 * A null parent, a missing or non-object key, or an unusable r, g or b all give null. For example,
 * {"r":255,"g":128,"b":0} gives Color.rgb(255, 128, 0).
 */
fun parseColor(parent: JsonObject?, key: String): Int? {
    val jsonObject = try {
        parent?.getAsJsonObject(key)
    } catch (e: Exception) {
        null
    }

    return try {
        jsonObject?.let {
            val r = jsonObject.get("r").asInt
            val g = jsonObject.get("g").asInt
            val b = jsonObject.get("b").asInt
            Color.rgb(r, g, b)
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * Clicks and focus are turned off before any check, so an empty string or bad data still leaves
 * the view non-interactive.
 */
fun setBase64Background(context: Context, view: View, base64String: String?) {
    view.isClickable = false
    view.isFocusable = false

    if (!TextUtils.isEmpty(base64String)) {
        val resources = (context.applicationContext ?: context).resources
        val displayMetrics = resources?.displayMetrics

        if (displayMetrics != null) {
            val imageBytes = try {
                // Malformed Base64 leaves the current background in place.
                Base64.decode(base64String, Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                return
            }
            val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            val drawable = BitmapDrawable(resources, bitmap)
            // Sizes the bitmap for the screen's density and repeats it on both axes to fill the
            // view.
            drawable.setTargetDensity(displayMetrics.densityDpi)
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
            view.background = drawable
        }
    }
}

/**
 * Example: 10, 5, 3 and 2 give 10 + 5 - 3 + 2 = 14.
 */
fun combineOffsets(a: Int, b: Int, c: Int, d: Int): Int {
    return a + b - c + d
}
