/*
 * Gathers ad-support helpers in one class whose instances also serve as many listener, factory and
 * WebView-boundary implementations, with type selecting how findValueByNumber maps numbers.
 * Instance methods store VIP results, copy and slice byte strings, run suspend blocks under a
 * timeout and issue GET requests. The companion holds stateless helpers for URLs, query strings,
 * hashing, varints and headers. fetch passes the connection's header map to toHeaderList, and
 * getDeviceHash hashes android_id with md5Hex before caching it. awaitResult returns hv0 or iv0
 * results, which LoadResultMapper maps to FILL and TIMEOUT.
 */
package app.ads

import ads_mobile_sdk.ax0
import ads_mobile_sdk.SingleValueHolder
import ads_mobile_sdk.g40
import ads_mobile_sdk.hh3
import ads_mobile_sdk.hv0
import ads_mobile_sdk.iv0
import ads_mobile_sdk.ox
import ads_mobile_sdk.rs3
import ads_mobile_sdk.st3
import ads_mobile_sdk.w1
import ads_mobile_sdk.ws3
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.webkit.BlockingStartUpLocation
import androidx.webkit.WebViewStartUpResult
import bytes.ByteRangeCopier
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.galmebex.news.content_video.ContentVideoActivity
import app.feed.FabStatusListener
import httpheader.HeaderEntry
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import netstack.ApiRequest
import netstack.AppPreferences
import netstack.ConnectionInputStream
import netstack.HttpResponse
import billing.ObserverRegistry
import org.chromium.support_lib_boundary.SpeculativeLoadingParametersBoundaryInterface
import org.json.JSONObject
import pools.ListResetter
import app.async.VipResultListener
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.lang.reflect.InvocationHandler
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Locale

/** 廣告相關工具：MD5、URL 組裝、網路請求、awaitResult、互動狀態、成就資料持久化 */
class AdUtils(
    @JvmField val type: Int,
) : androidx.databinding.BindingWeakListenerFactory,
    ListResetter,
    ByteStringOps,
    InstanceFactory,
    EnumLookup,
    ByteRangeCopier,
    FabStatusListener,
    VipResultListener,
    ObserverRegistry,
    WebViewStartUpResult,
    SpeculativeLoadingParametersBoundaryInterface {

    /**
     * These WebView start-up and speculative-loading getters report no data: the timing and
     * location getters and getNoVarySearchData return null, JavaScript reads as disabled, and each
     * getAdditionalHeaders call returns a new empty map.
     */
    fun getNonUiThreadBlockingStartUpLocations(): kotlin.collections.List<BlockingStartUpLocation>? = null

    override fun getMaxTimePerTaskInUiThreadMillis(): kotlin.Long? = null

    override fun getTotalTimeInUiThreadMillis(): kotlin.Long? = null

    fun getUiThreadBlockingStartUpLocations(): kotlin.collections.List<BlockingStartUpLocation>? = null

    override fun getBlockingStartUpLocations(): kotlin.collections.List<BlockingStartUpLocation>? = null

    override fun isJavaScriptEnabled(): Boolean = false

    override fun getNoVarySearchData(): java.lang.reflect.InvocationHandler? = null

    override fun getAdditionalHeaders(): MutableMap<String, String> = HashMap()

    override fun observe(id: Int, target: androidx.lifecycle.MutableLiveData<*>) {}

    fun clearObservers() {}

    /**
     * Both secondary constructors only fix type, to 8 or 18; neither is 9, so instances built
     * through them use the g40 branch of findValueByNumber.
     */
    constructor(flag: Boolean) : this(8)

    constructor(activity: ContentVideoActivity) : this(18)

    override fun onFabFound(
        vip: String?,
        achievementText: String?,
        achievementJson: String?,
        isAchievementReceived: Boolean
    ) {}

    override fun onFabMissing() {}

    /** A failed VIP fetch leaves the stored data as it was. */
    override fun onReceiveFailed() {}

    /**
     * Replaces any earlier vip_achievement_data with the whole JSON text. If AppPreferences.prefs
     * or its editor is null, nothing is written, and exceptions are printed rather than passed on.
     */
    override fun onReceiveSuccess(result: org.json.JSONObject) {
        try {
            result.toString()
            val d = AppPreferences.prefs
            val editor = d?.edit()
            if (editor != null) {
                val putString = editor.putString("vip_achievement_data", result.toString())
                if (putString != null) {
                    putString.apply()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Always yields a type-8 instance, whatever this.type is.
     */
    override fun newInstance(): InstanceFactory = AdUtils(false)

    /**
     * An out-of-range span makes System.arraycopy throw IndexOutOfBoundsException; a negative
     * length fails earlier, with NegativeArraySizeException.
     */
    override fun copyFrom(offset: Int, length: Int, bytes: ByteArray): ByteArray {
        val copy = ByteArray(length)
        System.arraycopy(bytes, offset, copy, 0, length)
        return copy
    }

    override fun byteAt(byteString: ws3, i: Int): Byte = byteString.a(i)

    /**
     * Type 9 defers to ox.a, and a null from it becomes ox.UNRECOGNIZED. Any other type maps 0
     * through 5 to g40 constants and every other number, such as 7 or -1, to g40.UNSPECIFIED, so
     * neither branch returns null.
     */
    override fun findValueByNumber(number: Int): Any? =
        when (type) {
            9 -> {
                ox.a(number) ?: ox.UNRECOGNIZED
            }
            else -> {
                val fallback = g40.UNSPECIFIED
                val value = when (number) {
                    0 -> fallback
                    1 -> g40.TAILORED_WARNING_CT_BASE
                    2 -> g40.TAILORED_WARNING_CT
                    3 -> g40.TAILORED_WARNING_CT_ACCOUNT_INFO
                    4 -> g40.TAILORED_WARNING_SUSPICIOUS_BASE
                    5 -> g40.TAILORED_WARNING_SUSPICIOUS
                    else -> null
                }
                value ?: fallback
            }
        }

    /**
     * obj must be a non-null MutableList, or the cast throws.
     */
    override fun reset(obj: Any?) {
        (obj as kotlin.collections.MutableList<*>).clear()
    }

    /**
     * Valid only for 0 <= start <= end <= source size, and the result is a fresh copy that shares
     * no array with byteString. On a 5-byte source, start 1 and end 4 give 3 bytes, start == end
     * gives an empty array, and end 6 throws IndexOutOfBoundsException.
     */
    override fun substring(byteString: ws3, start: Int, end: Int): ws3 {
        if (start >= 0 && start <= end) {
            val source = byteString.a
            if (end <= source.size) {
                if (start > end || end > source.size) {
                    throw IndexOutOfBoundsException()
                }
                val length = end - start
                val copy: ByteArray
                if (length == 0) {
                    copy = ByteArray(0)
                } else {
                    copy = ByteArray(length)
                    System.arraycopy(source, start, copy, 0, length)
                }
                return ws3(copy)
            }
        }
        throw IndexOutOfBoundsException()
    }

    override fun create(
        binding: androidx.databinding.ViewDataBinding,
        id: Int,
        referenceQueue: java.lang.ref.ReferenceQueue<androidx.databinding.ViewDataBinding>
    ): androidx.databinding.BindingWeakListener<*> =
        app.core.UiDelegate(binding, id, referenceQueue).listener as androidx.databinding.BindingWeakListener<*>

    /** 帶逾時執行 block；逾時時回報錯誤並回傳逾時結果 */
    suspend fun awaitResult(
        ra: kotlin.Long,
        block: suspend () -> Any?
    ): Any {
        // ra is in milliseconds, as withTimeout takes. Only TimeoutCancellationException is
        // caught, including one from a withTimeout nested inside block; it is passed to the
        // reporter from hh3.a() and returned as iv0, while other exceptions from block reach the
        // caller.
        try {
            return hv0(withTimeout(ra) { block() })
        } catch (timeout: TimeoutCancellationException) {
            val iv2 = iv0(timeout, 1)
            val reporter = hh3.a()
            reporter.e().m = false
            reporter.a(timeout)
            return iv2
        }
    }

    /** 以 GET 發出 HTTP 請求並回傳回應（含狀態碼、標頭、內容長度、輸入資料流） */
    @Throws(IOException::class)
    fun fetch(configRequest: ApiRequest, headers: Map<String, String>): HttpResponse {
        val urlString = configRequest.url
        val hashMap = HashMap<String, String>()
        // Headers go into a private copy, so the caller's map is not changed.
        hashMap.putAll(headers)
        hashMap.putAll(Collections.emptyMap())
        val url = URL(urlString)
        val urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
        urlConnection.instanceFollowRedirects = HttpURLConnection.getFollowRedirects()
        val timeoutConfig = configRequest.timeoutConfig
        // One timeoutMs value bounds both connecting and each read.
        urlConnection.connectTimeout = timeoutConfig.timeoutMs
        urlConnection.readTimeout = timeoutConfig.timeoutMs
        urlConnection.useCaches = false
        urlConnection.doInput = true
        "https".equals(url.protocol)
        // 有回應內容時連線交由輸入資料流持有，失敗時不在此關閉
        var closeConnection = true
        try {
            val it = hashMap.keys.iterator()
            while (it.hasNext()) {
                val name = it.next()
                urlConnection.setRequestProperty(name, hashMap[name])
            }

            urlConnection.requestMethod = "GET"

            val responseCode = urlConnection.responseCode
            // getResponseCode returns -1 when no valid status line is received.
            if (responseCode == -1) {
                throw IOException("Could not retrieve response code from HttpUrlConnection.")
            }
            // Every status except 1xx, 204 and 304 is treated as having a body. For example, 200
            // or 404 returns a ConnectionInputStream with contentLength, which is -1 when unknown,
            // while 204 returns the headers, length -1 and a null stream after disconnecting.
            if ((100 > responseCode || responseCode >= 200) && responseCode != 204 && responseCode != 304) {
                closeConnection = false
            }
            if (closeConnection) {
                val list = toHeaderList(urlConnection.headerFields)
                val response = HttpResponse(responseCode, list, -1, null)
                urlConnection.disconnect()
                return response
            }
            val list2 = toHeaderList(urlConnection.headerFields)
            val contentLength = urlConnection.contentLength
            val inputStream = ConnectionInputStream(urlConnection)
            return HttpResponse(responseCode, list2, contentLength, inputStream)
        } catch (th: Throwable) {
            if (closeConnection) urlConnection.disconnect()
            throw th
        }
    }

    companion object {

        @JvmStatic
        fun toDuration(value: Long): st3 {
            val p1 = rs3(value)
            return st3.a(p1)
        }

        /** 依數值取得 w1 列舉值，無對應時擲出例外 */
        @JvmStatic
        fun parseNumber(number: Int): w1 =
            (w1.c.get(number) as w1?) ?: throw Exception(
                "Invalid value for enum " + AdUtils::class.java.name + ": " + number
            )

        /** 附加 ms= 參數到 URL：含 adurl 參數時插在其前，否則附加為查詢參數 */
        @JvmStatic
        fun appendMsParam(uri: android.net.Uri, value: String): android.net.Uri {
            val s = uri.toString()
            var index = s.indexOf("&adurl")
            if (index == -1) index = s.indexOf("?adurl=")
            if (index != -1) {
                // The extra 4 covers "ms=" and the added "&". value is inserted unencoded here,
                // whereas appendQueryParameter below encodes it.
                val sb = StringBuilder(s.length + value.length + 4)
                sb.append(s.substring(0, index + 1)).append("ms=").append(value).append("&").append(s.substring(index + 1))
                return android.net.Uri.parse(sb.toString())
            }
            return uri.buildUpon().appendQueryParameter("ms", value).build()
        }

        /** 取得裝置雜湊值（android_id 的 MD5，結果會快取） */
        @JvmStatic
        fun getDeviceHash(context: android.content.Context): String? {
            // A non-null cached value is returned at once. Otherwise the key is the fixed constant
            // when DeviceCheck.useFixedDeviceId() is true or android_id is null or empty, and
            // md5Hex of android_id in all other cases; that hash is null only if both MD5 attempts
            // fail.
            val cache = ax0.g
            val str = cache.get() as String?
            if (str != null) return str
            val key =
                if (DeviceCheck.useFixedDeviceId()) {
                    "B3EEABB8EE11C2BE770B684D95219ECB"
                } else {
                    val string = Settings.Secure.getString(context.contentResolver, "android_id")
                    if (!string.isNullOrEmpty()) md5Hex(string) else "B3EEABB8EE11C2BE770B684D95219ECB"
                }
            cache.set(key)
            return cache.get() as String?
        }

        /** 寫入 varint（Protocol Buffers 變長整數編碼），zigZag 時先做 ZigZag 編碼 */
        @JvmStatic
        @Throws(IOException::class)
        fun writeVarint(value: Long, out: SingleValueHolder, zigZag: Boolean) {
            var num = value
            val values = longArrayOf(
                2000490107L, 1476547902L, 1834034217L, 268849430L, 1839467528L, 4368198174L, 449620248L,
                1652701270L, 1629190168L
            )
            val first = values[0]
            val num2 = ((first.inv() and values[1] or values[2]) + (first and values[3] or values[4]) - values[5] + values[6]) xor
                (values[7] % values[8])
            val shift = IntMixer.mix(1027101999, 1121861623, 2097482120, 23637094) xor 0x47a381c
            // ZigZag keeps small magnitudes short: 0 → 0, -1 → 1, 1 → 2, -2 → 3.
            if (zigZag) num = (num + num) xor (num shr 63)
            var i = 1
            // num drops 7 bits per byte written, and the loop ends after the byte written once
            // nothing remains. So 0 still writes one byte, and a negative value without zigZag
            // stops after 10 bytes because ushr fills with zeros. out.value must be a
            // ByteArrayOutputStream.
            while (true) {
                val num3 = num and num2
                num = num ushr 7
                val z2 = if (num != 0L || i < 0) 1 else 0
                var i2 = num3.toInt()
                // The 0x80 continuation bit marks every byte but the last.
                if (z2 != 0) i2 = (i2 or 0x80) shl shift shr shift
                (out.value as ByteArrayOutputStream).write(i2.toByte().toInt())
                if (z2 == 0) return
                i++
            }
        }

        /** 檢查是否已取得指定權限 */
        @JvmStatic
        fun hasPermission(context: android.content.Context, permission: String): Boolean =
            context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

        /** 以 & 串接查詢參數；isBasicType 為 true 或參數非空時加上首碼 ? */
        @JvmStatic
        fun buildQueryString(params: Sequence<Pair<String, String>>, isBasicType: Boolean): String {
            // With isBasicType false, iterator() runs here and again in joinToString, so params
            // must allow more than one pass.
            val prefix = if (!isBasicType) {
                if (!params.iterator().hasNext()) "" else "?"
            } else {
                "?"
            }
            // Keys and values are not encoded: [(a,1),(b,2)] gives ?a=1&b=2. An empty sequence
            // gives ? only when isBasicType is true, and an empty string otherwise.
            return params.joinToString("&", prefix) { (key, value) -> "$key=$value" }
        }

        /** 在文字中找到第一個非空白的 regex capture group */
        @JvmStatic
        fun findFirstGroup(pattern: String, text: String): String? {
            // The pattern is compiled on each call, an invalid one throws PatternSyntaxException,
            // and only the first match is read.
            val match = Regex(pattern).find(text)
            if (match != null) {
                val list = match.groupValues
                // groupValues[0] is the whole match and groups that took no part hold "", so the
                // scan from 1 returns the first group with text. For example, (a)?(b) on "b" gives
                // [b, "", b] and returns b, while a pattern without groups yields null.
                if (list.size >= 2) {
                    val size = list.size
                    for (i in 1 until size) {
                        if (!list[i].isBlank()) return list[i]
                    }
                }
            }
            return null
        }

        /** 將字串轉換為 32 字元大寫十六進位 MD5 雜湊 */
        @JvmStatic
        fun md5Hex(value: String): String? {
            // BigInteger(1, ...) reads the digest as positive and %032X pads with zeros, so a
            // digest with leading zero bytes still gives 32 characters.
            for (i in 0..1) {
                try {
                    val instance = MessageDigest.getInstance("MD5")
                    val bytes = value.toByteArray(Charsets.UTF_8)
                    instance.update(bytes)
                    return String.format(Locale.US, "%032X", BigInteger(1, instance.digest()))
                } catch (noSuchAlgorithmException: NoSuchAlgorithmException) {
                    // 再試一次，仍失敗則回傳 null
                }
            }
            return null
        }

        /** 將 HTTP 回應標頭 Map 轉換為 HeaderEntry 物件列表 */
        @JvmStatic
        fun toHeaderList(headers: Map<*, *>): ArrayList<HeaderEntry> {
            // The null key that HttpURLConnection uses for the status line is skipped. Each value
            // of a key becomes its own entry, so Set-Cookie with [a, b] gives two, and every key
            // and value must be a String or the cast throws.
            val list = ArrayList<HeaderEntry>(headers.size)
            for (entry in headers.entries) {
                if (entry.key != null) {
                    val iterator = (entry.value as List<*>).iterator()
                    while (iterator.hasNext()) {
                        list.add(HeaderEntry(entry.key as String, iterator.next() as String))
                    }
                }
            }
            return list
        }
    }
}
