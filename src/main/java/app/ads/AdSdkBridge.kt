/*
 * Implements twelve unrelated callback, factory and serializer interfaces in one class, so one
 * instance can be passed wherever any of them is expected; only createDispatcher reads the
 * constructor's kind. The working overrides are a JS message handler that launches attestation, an
 * edit-text preference summary, a byte slicer, a helper factory and a GET request builder, while
 * the scroll, fab, dismiss and detach callbacks do nothing. The companion turns an IconAdRequest
 * into a loader and queues it on a runner taken from the shared ru0 context. It also holds small
 * parsing and path-joining utilities.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.ads

import ads_mobile_sdk.av2
import ads_mobile_sdk.SingleValueHolder
import ads_mobile_sdk.on2
import ads_mobile_sdk.IconAdLoadTask
import ads_mobile_sdk.rf1
import ads_mobile_sdk.ru0
import ads_mobile_sdk.sb0
import ads_mobile_sdk.RequestAdFormat
import ads_mobile_sdk.v62
import ads_mobile_sdk.vd0
import ads_mobile_sdk.z1_2
import android.content.Context
import android.text.TextUtils
import androidx.databinding.ViewDataBinding
import androidx.databinding.BindingWeakListener
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import app.sso.GetRoleCredentialsRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.iconad.IconAdRequest
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import com.galmebex.news.R
import com.galmebex.news.vip.content.VipContentActivity
import app.feed.FabStatusListener
import app.news.util.DismissListener
import app.http2.ByteSlicer
import app.url.SegmentEncoder
import app.http.HttpMethod
import app.dispatch3.DispatchingFunction
import app.preferences.PreferenceStore
import app.core.UiDelegate
import app.netcore.RateLimiter
import app.netcore.RateLimiterBuilder
import app.netcore.RateLimiterConfig
import app.strategy.Strategy
import app.strategy.StrategyBuilder
import app.strategy.StrategyConfig
import app.request.BodyEncoder
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding
import app.config.ConfigProvider
import app.config.DefaultConfig
import app.defaults.EmptyConfig
import app.factory.InstanceFactory
import app.helpers.Helper
import app.serde.HttpSerializer
import app.events.Subscriber
import java.lang.ref.ReferenceQueue
import java.util.Arrays
import java.util.Locale
import org.json.JSONObject

class AdSdkBridge(
    @JvmField val kind: Int
) : androidx.core.view.ScrollFeedbackCallbacks,
    androidx.databinding.BindingWeakListenerFactory,
    InstanceFactory,
    Preference.SummaryProvider<Preference>,
    JsMessageListener,
    DetachListener,
    ConfigProvider,
    FabStatusListener,
    DismissListener,
    ByteSlicer,
    HttpSerializer,
    Subscriber {

    /**
     * The activity is not kept; kind is fixed at 18, which createDispatcher sends to the
     * rate-limiter branch because it is not 27.
     */
    constructor(activity: VipContentActivity) : this(18)

    override fun getListenerName(): String = "omidJsAttestationListener"

    override fun onJsMessage(functionName: String, json: JSONObject) {
        // Messages with any other function name are ignored without effect.
        if ("attest" == functionName) {
            // A missing key makes getString or getJSONObject throw, and that or any failure in
            // conversion or launch is swallowed, so a malformed message starts no attestation and
            // reports nothing.
            try {
                val mechanism: String = json.getString("mechanism")
                val version: String = json.getString("version")
                val args: JSONObject = json.getJSONObject("attestationArgs")
                val map = v62.a(args)
                // Writing after the conversion means the message's own version replaces any
                // "version" entry taken from attestationArgs.
                map["version"] = version
                AttestationLauncher.launch((SingleValueHolder.AppContext.context as Context).applicationContext, mechanism, SingleValueHolder(map))
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The cast throws ClassCastException for any preference that is not an EditTextPreference;
     * TextUtils.isEmpty treats null text as empty, so both null and "" show the not_set string.
     */
    override fun provideSummary(preference: Preference): CharSequence? {
        val editPreference = preference as EditTextPreference
        if (TextUtils.isEmpty(editPreference.text)) {
            return editPreference.context.getString(R.string.not_set)
        }
        return editPreference.text
    }

    /**
     * The key is ignored and every lookup gets the same EmptyConfig.INSTANCE.
     */
    override fun getDefaultConfig(str: String): DefaultConfig {
        return EmptyConfig.INSTANCE
    }

    companion object {

        /**
         * Shared mutable slot that stays null until some caller assigns it.
         */
        @JvmField
        var instance: AdSdkBridge? = null

        @JvmStatic
        fun loadIconAd(request: IconAdRequest, version: Int, adLoadCallback: AdLoadCallback<*>) {
            val adLoader: on2 = buildIconAd(request, version)
            val context = ru0.a() as sb0
            (context.T2.get() as rf1).a(IconAdLoadTask(adLoader, adLoadCallback, null, 1))
        }

        @JvmStatic
        fun buildIconAd(request: IconAdRequest, version: Int): on2 {
            val context = ru0.a() as sb0
            val builder = vd0(context.c)
            builder.j = request
            builder.k = request
            builder.c = request
            builder.b_3 = request
            val adType = NativeAd.NativeAdType.NATIVE
            val regular: NativeAdRequest =
                NativeAdRequest.Builder(request.adUnitId, listOf(adType))
                    .apply {
                        if (request.isImageLoadingDisabled) {
                            disableImageDownloading()
                        }
                        setAdChoicesPlacement(request.adChoicesPlacement)
                        if (request.adPersistenceEnabled) {
                            setAdPersistenceEnabled()
                        }
                    }
                    .build()
            builder.h = regular
            // Built a second time from the same settings, so g and h hold separate but equal
            // request objects.
            val custom: NativeAdRequest =
                NativeAdRequest.Builder(request.adUnitId, listOf(adType))
                    .apply {
                        if (request.isImageLoadingDisabled) {
                            disableImageDownloading()
                        }
                        setAdChoicesPlacement(request.adChoicesPlacement)
                        if (request.adPersistenceEnabled) {
                            setAdPersistenceEnabled()
                        }
                    }
                    .build()
            builder.g = custom
            builder.d = av2.ICON
            builder.b(false)
            builder.a(false)
            return (builder as AdComponentBuilder).setVersion(version).build().getLoader()
        }

        @JvmStatic
        fun parseAdFormat(adFormat: String): RequestAdFormat =
            if (adFormat.lowercase(Locale.ROOT) == "app_open_ad") {
                RequestAdFormat.APP_OPEN
            } else {
                RequestAdFormat.valueOf(adFormat)
            }

        @JvmStatic
        fun enumFromNumber(version: Int): z1_2 {
            val enumValue = z1_2.c.get(version) as z1_2?
            return enumValue ?: throw Exception(
                "Invalid for value enum ${AdSdkBridge::class.java.getName()}: $version"
            )
        }

        // Leading slash only for a non-empty path, trailing slash on request.
        @JvmStatic
        fun joinPath(path: List<*>, trailingSlash: Boolean): String {
            // Each element goes through SegmentEncoder first: two segments with trailingSlash true
            // give "/" + first + "/" + second + "/", while an empty list gives "/" with
            // trailingSlash and "" without.
            return path.joinToString(
                separator = "/",
                prefix = if (path.isEmpty()) "" else "/",
                postfix = if (trailingSlash) "/" else "",
                transform = SegmentEncoder.INSTANCE
            )
        }
    }

    /**
     * The dismiss, scroll, fab and detach callbacks below have no effect.
     */
    override fun onDismiss() {
    }

    override fun onScrollProgress(arg0: Int, arg1: Int, arg2: Int, arg3: Int) {}

    override fun onScrollLimit(arg0: Int, arg1: Int, arg2: Int, arg3: Boolean) {}

    override fun onFabFound(arg0: String, arg1: String, arg2: String, arg3: Boolean) {}

    override fun onFabMissing() {}

    /**
     * Each call makes a new UiDelegate from the binding, id and queue and hands back its listener.
     */
    override fun create(
        arg0: ViewDataBinding,
        arg1: Int,
        arg2: ReferenceQueue<ViewDataBinding>
    ): BindingWeakListener<*> {
        // The cast throws if the delegate's listener is not a BindingWeakListener.
        return UiDelegate(arg0, arg1, arg2).listener as BindingWeakListener<*>
    }

    override fun onDetach() {}

    /**
     * Kind 27 yields a Strategy and every other kind, 18 included, a RateLimiter. The block gets
     * the fresh builder before the config is made from it, so all settings must be applied inside
     * the block.
     */
    fun createDispatcher(arg0: (Any?) -> Unit): Any {
        when (kind) {
            27 -> {
                val builder = StrategyBuilder()
                arg0.invoke(builder)
                val config = StrategyConfig(builder)
                return Strategy(config)
            }
            else -> {
                val builder: RateLimiterBuilder = RateLimiterBuilder()
                arg0.invoke(builder)
                val config: RateLimiterConfig = RateLimiterConfig(builder)
                return RateLimiter(config)
            }
        }
    }

    override fun sliceBytes(pos: Int, length: Int, input: ByteArray): ByteArray {
        // Arrays.copyOfRange pads past the end with zero bytes, so pos 2 and length 3 on a 4-byte
        // array gives bytes 2 and 3 plus one zero. A negative pos or a pos beyond the size throws,
        // and a negative length, or a pos + length that overflows to a negative number, throws
        // IllegalArgumentException.
        return Arrays.copyOfRange(input, pos, pos + length)
    }

    override fun createHelper(): Any? {
        // Returns a new Helper on each call and never null, despite the nullable type.
        return Helper()
    }

    /**
     * The input must be a GetRoleCredentialsRequest or the cast throws, and the store argument is
     * not read. The GET request gets a fixed encoded path and query parameters filled by
     * DispatchingFunction with query percent-encoding. The bearer header is added only when a
     * token is present, and the builder is returned unsent.
     */
    override fun buildCredentialsRequest(context: PreferenceStore, input: Any): BodyEncoder {
        val credentialsRequest: GetRoleCredentialsRequest = input as GetRoleCredentialsRequest
        val requestBuilder = BodyEncoder()
        requestBuilder.method = HttpMethod.GET
        val url = requestBuilder.url
        url.path.setEncodedPath("/federation/credentials")
        url.parameters.decodedParameters(PercentEncoding.Query, DispatchingFunction(credentialsRequest, 2))
        val accessToken = credentialsRequest.accessToken
        if (accessToken != null) {
            requestBuilder.headers.appendValue(accessToken, "x-amz-sso_bearer_token")
        }
        return requestBuilder
    }

    private fun unusedHookA() {}

    private fun unusedHookB() {}
}
