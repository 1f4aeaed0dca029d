/*
 * Gathers many unrelated jobs in one class: Play Billing log sending, AWS request signing, an HTTP
 * request loop with retries, Kotlin type-parameter erasure, header building, a locked delegated
 * property, action-mode and window-inset callbacks, a WebView message listener, a chunked byte
 * source, a VIP member check, and AppSet ID and banner-ad callbacks. Each constructor fixes kind
 * and fills the two untyped slots primary and secondary. Every method casts those slots to the
 * types its constructor stored, so a method called on an instance built by another constructor
 * fails with a ClassCastException. The billing log methods reuse primary as a log context that
 * some of them rebuild and store back between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.dispatch3

import ads_mobile_sdk.ae1
import ads_mobile_sdk.ah3
import ads_mobile_sdk.bv0
import ads_mobile_sdk.SingleValueHolder
import ads_mobile_sdk.ek_2
import ads_mobile_sdk.ev0
import ads_mobile_sdk.hv0
import ads_mobile_sdk.TimedAppSetId
import ads_mobile_sdk.AppSetIdLookup
import ads_mobile_sdk.BannerLoadedBlock
import ads_mobile_sdk.rl1
import ads_mobile_sdk.ru0
import ads_mobile_sdk.sb0

import androidx.appcompat.view.ActionMode as ContextualMode
import androidx.appcompat.view.ActionMode.Callback as ModeCallback

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.AsyncTask
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.Choreographer
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.appcompat.app.AlertDialog
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature

import builders.CompositeHandler
import chunked.ChunkedReader

import common.ProtoTransformer
import common.ReleaseCallback
import common.RequestExecutor
import common.UpdateParams
import common.WebMessageBridge

import kotlinx.coroutines.CoroutineScope as Scope
import kotlinx.coroutines.launch

import descriptors.ClassDescriptor
import descriptors.TypeParameter

import encoding.HexEncoding
import enhancement.FunctionBuilder
import enhancement.FunctionInfo
import erasure.ErasureAttributes
import kotlin.reflect.jvm.internal.impl.types.error.ErrorType
import headers.Headers

import logevent.KeyValuePair
import logevent.LogEvent
import logging.LogEventBuilder
import logsink.LevelLogger

import app.news.util.NewsGlobals
import okhttp3.HttpUrl as Url

import network.HttpResponse
import network.Request
import network.RetryAttempt

import options.ErasureOptions
import app.async.AuthCallback
import app.account.MemberStatusManager
import requestbuild.HeadersBuilder
import aws.smithy.kotlin.runtime.http.request.HttpRequest
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningAlgorithm as SigningAlgorithm
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningConfig as SigningConfig
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningResult as SigningResult
import aws.smithy.kotlin.runtime.auth.awssigning.Canonicalizer as RequestCanonicalizer
import aws.smithy.kotlin.runtime.auth.awssigning.DefaultRequestMutator

import stream.ByteSource
import aws.smithy.kotlin.runtime.io.SdkBuffer as DataBuffer

import supplier.MessageSupplier

import support.LogTransport
import support.MemoizedFunction
import support.StorageManager

import trailers.TrailingHeaders

import transport.ClientError
import transport.NetLog
import transport.NetworkError
import transport.NetworkResponse
import transport.NoConnectionError
import transport.RequestError

import types.AttributeSet
import types.DispatchLambda
import types.ErasureKey
import types.FlexibleType
import types.KotlinType
import types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl
import types.TypeFactory
import types.TypeHelpers
import types.TypeSubstitutor
import types.UnwrappedType
import types.Variance

import app.util3.Helpers
import aws.smithy.kotlin.runtime.time.TimestampFormat

import com.google.android.datatransport.Encoding
import com.google.android.datatransport.cct.CCTDestination
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.internal.play_billing.zzbw
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zziu
import com.google.android.gms.internal.play_billing.zziw
import com.google.android.gms.internal.play_billing.zzja
import com.google.android.gms.internal.play_billing.zzjp
import com.google.android.gms.internal.play_billing.zzjr
import com.google.android.gms.internal.play_billing.zzjz
import com.google.android.gms.internal.play_billing.zzkh
import com.google.android.gms.internal.play_billing.zzkn
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.galmebex.news.R
import com.galmebex.news.vip.content.DialogClickListener2
import com.galmebex.news.vip.content.MemberDataFetchListener
import com.galmebex.news.vip.content.MemberCheckListener
import com.galmebex.news.vip.content.VipContentActivity
import com.galmebex.tools.snslogin.task.GetProfile

import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import org.json.JSONException
import org.json.JSONObject

/**
 * Callers choose a role through the constructor. Methods and interface callbacks do not check
 * kind, except toString and onReceiveFailed, so only the methods that match the constructed role
 * work.
 */
class GenericWorker : OnCompleteListener<AppSetIdInfo>, ReadOnlyProperty<Any, Any?>, ReleaseCallback,
    AdLoadCallback<BannerAd>, ModeCallback, OnApplyWindowInsetsListener, ByteSource, LogEventBuilder,
    com.android.billingclient.api.f0_2, AuthCallback {
    // Selects which of the behaviours merged into this class the instance carries out.
    @JvmField
    val kind: Int

    /**
     * Holds the role's main object, for example the billing log context, the request executor, the
     * WebView, the canonicalizer, the Rect used for insets or the LogEvent being built. Its type
     * depends on the constructor.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Holds the role's helper object, for example the LogTransport, the SharedPreferences, the
     * ChunkedReader, the HeadersBuilder, the continuation or the once-only AtomicBoolean. Its type
     * depends on the constructor.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Generic constructor: the caller must pass slot values whose types match what the methods for
     * that kind cast them to.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?):super() {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Sets only kind, so both slots start as null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(secondary: Any?, kind: Int) {
        this.kind = kind
        this.secondary = secondary
    }

    constructor(secondary: Any?, kind: Int, primary: Any?, flag: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Kind 6 pairs an app state with a flag that onReceiveFailed flips, so the shared live count
     * drops at most once per instance.
     */
    constructor(appState: ek_2, isLiveCountDecremented: AtomicBoolean) {
        this.kind = 6
        this.primary = appState
        this.secondary = isLiveCountDecremented
    }

    /**
     * Kind 26 builds the billing logger. If TransportRuntime cannot be initialized, the transport
     * is marked disabled instead of throwing, so building the logger never fails and later log
     * calls go to a disabled transport.
     */
    constructor(context: Context, logContext: zzjr?) {
        this.kind = 26
        val billingTransport = LogTransport(3)
        try {
            TransportRuntime.initialize(context)
            // The transport sends zzkh entries encoded as "proto" through ProtoTransformer(17) to
            // CCTDestination, under the name passed here.
            billingTransport.transport = TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE)
                .getTransport("PLAY_BILLING_LIBRARY", zzkh::class.java, Encoding.of("proto"), ProtoTransformer(17))
        } catch (error: Throwable) {
            billingTransport.disabled = true
        }
        this.secondary = billingTransport
        this.primary = logContext
    }

    /**
     * Kind 20 does type-parameter erasure. primary lazily makes the fallback type used by
     * getDefaultType, and secondary is a memoized function that getErasedUpperBound calls, so
     * repeated lookups with an equal key can reuse an earlier result.
     */
    constructor(options: ErasureOptions?) {
        this.kind = 20
        val storageManager = StorageManager("Type parameter upper bound erasure results")
        this.primary = lazy(DispatchLambda(this, 19))
        this.secondary = storageManager.createMemoizedFunction(androidx.concurrent.futures.KotlinReflectTypeFunction(this, 15))
    }

    /**
     * Kind 10 records the thread that ran the constructor in secondary.
     */
    constructor(primary: Any?) {
        this.kind = 10
        this.primary = primary
        this.secondary = Thread.currentThread()
    }

    /**
     * Kind 21 is a chunked byte source. primary keeps the raw source for cancel and isExhausted,
     * while secondary wraps it in a ChunkedReader that gets the signer, config, previous signature
     * and trailing headers, and reads go through that reader.
     */
    constructor(
        source: ByteSource?,
        signer: GenericWorker,
        config: SigningConfig?,
        previousSignature: ByteArray?,
        trailingHeaders: TrailingHeaders?,
    ) {
        this.kind = 21
        this.primary = source
        this.secondary = ChunkedReader(CompositeHandler(source, 12), signer, config, previousSignature, trailingHeaders)
    }

    /**
     * Kind 18 copies the URL and turns the other instance's HeadersBuilder into a Headers object;
     * toString then shows the URL.
     */
    constructor(other: GenericWorker) {
        this.kind = 18
        this.primary = other.primary as Url?
        val headersBuilder = other.secondary as HeadersBuilder
        this.secondary = Headers(headersBuilder)
    }

    /**
     * Kind 9 links two SingleValueHolders. Kind 13 captures the Choreographer and the Looper of
     * the calling thread (null on a thread without a looper). Kind 19 starts an empty name-to-id
     * map and a counter at 0. Any other kind gets the default canonicalizer and request mutator
     * used by signRequest.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {
                val first = SingleValueHolder(15, 0.toByte())
                this.primary = first
                this.secondary = SingleValueHolder(first, 4)
            }
            13 -> {
                this.primary = Choreographer.getInstance()
                this.secondary = Looper.myLooper()
            }
            19 -> {
                this.primary = ConcurrentHashMap<String, Int>()
                this.secondary = AtomicInteger(0)
            }
            else -> {
                val canonicalizer = RequestCanonicalizer.Default
                this.primary = canonicalizer
                this.secondary = DefaultRequestMutator()
            }
        }
    }

    /**
     * Kind 7 rejects a null WebView at once, so registerWebMessageListener can cast primary
     * without a null check.
     */
    constructor(webView: WebView?, bridge: WebMessageBridge?) {
        this.kind = 7
        if (webView == null) {
            throw IllegalArgumentException("WebView is null")
        }
        this.primary = webView
        this.secondary = bridge
    }

    /**
     * Kind 2 keeps the package name only for error messages. Values go to the "paid_storage_sp"
     * preferences in private mode (0).
     */
    constructor(context: Context) {
        this.kind = 2
        this.primary = context.packageName
        this.secondary = context.getSharedPreferences("paid_storage_sp", 0)
    }

    /**
     * Kind 29 pairs the executor with the HttpResponse that performRequest passes to
     * Helpers.readFully when reading bodies.
     */
    constructor(executor: RequestExecutor?) {
        this.kind = 29
        val pool = HttpResponse()
        this.primary = executor
        this.secondary = pool
    }

    /**
     * Kind 22 holds the class name used as the signature prefix and the handler whose entries map
     * addFunction writes into.
     */
    constructor(owner: CompositeHandler?, className: String) {
        this.kind = 22
        this.secondary = owner
        this.primary = className
    }

    /**
     * Kind 14 keeps a ViewPager and a Rect that onApplyWindowInsets reuses on every dispatch.
     */
    constructor(viewPager: ViewPager?) {
        this.kind = 14
        this.secondary = viewPager
        this.primary = Rect()
    }

    /**
     * Builds a zzkh entry from the stored log context and the given status event, then sends it.
     * Any failure, including a wrong slot type, is logged under "BillingLogger" and never thrown.
     */
    fun logBillingEvent(statusEvent: zzkn?): Unit {
        try {
            val billingLogger = secondary as LogTransport
            val entryBuilder = zzkh.zza()
            entryBuilder.zzd(primary as zzjr?)
            entryBuilder.zze(statusEvent)
            billingLogger.send((entryBuilder.zzi() as zzkh))
        } catch (error: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", error)
        }
    }

    /**
     * The code change is written back into primary, so later entries keep it. The timestamp is
     * applied only to the copy sent now; with timeMillis 0 the stored context is sent unchanged.
     */
    fun logEventWithCode(apiEvent: zziw?, code: Int, timeMillis: Long): Unit {
        try {
            val contextBuilder = (primary as zzjr).zzq() as zzjp
            contextBuilder.zzc(code)
            var logContext = contextBuilder.zzi() as zzjr
            primary = logContext
            if (timeMillis != 0L) {
                val timedBuilder = logContext.zzq() as zzjp
                timedBuilder.zze(timeMillis)
                logContext = timedBuilder.zzi() as zzjr
            }
            sendLogEntry(apiEvent, logContext)
        } catch (error: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", error)
        }
    }

    /**
     * primary takes the details object. secondary changes only when the details carry a non-null
     * offer token, otherwise it keeps its earlier value.
     */
    fun setDetails(details: com.android.billingclient.api.n_2) {
        primary = details
        if (details.a() != null) {
            val offerToken = details.a()!!.a
            if (offerToken != null) {
                secondary = offerToken
            }
        }
    }

    /**
     * Signs with the canonicalizer in primary. The string to sign joins four lines: the
     * algorithm's signing name, the signing date in condensed ISO 8601, the value of g_2.m for the
     * config, and the hex hash of the canonical request. The signature is then placed into the
     * request chosen by the signature type.
     */
    suspend fun signRequest(request: HttpRequest, config: SigningConfig): SigningResult<HttpRequest> {
        val loggerName = GenericWorker::class.qualifiedName
            ?: throw IllegalArgumentException("logger<T> cannot be used on an anonymous object")
        val logger = com.bumptech.glide.e_2.C(coroutineContext, loggerName)
        val canonical = (primary as RequestCanonicalizer).canonicalRequest(request, config)
        val logRequest = config.logRequest
        val algorithm = config.algorithm
        // The canonical request is logged only when the config asks for it; the string to sign is
        // logged at debug level regardless.
        if (logRequest) {
            logger.debug(null) { "Canonical request:\n${canonical.requestString}" }
        }
        val calculator = SignatureCalculators.forAlgorithm(algorithm)
        val canonicalString = canonical.requestString
        val stringToSign = (calculator.algorithm as SigningAlgorithm).signingName + "\n" +
            config.signingDate.format(TimestampFormat.ISO_8601_CONDENSED) + "\n" +
            com.bumptech.glide.g_2.m(config) + "\n" +
            HexEncoding.encode(Helpers.hash(canonicalString.encodeToByteArray(), calculator.hashFunction()))
        logger.debug(null) { "String to sign:\n$stringToSign" }
        // The key comes from calculator.signingKey(config) and is used to compute the signature
        // over stringToSign.
        val signature = calculator.calculate(stringToSign, calculator.signingKey(config))
        logger.trace(null) { "Calculated signature: $signature" }
        val builder = canonical.request
        val signatureType = config.signatureType
        when (signatureType.ordinal) {
            0 -> {
                val credential = "Credential=" + com.bumptech.glide.g_2.h(config)
                val signedHeaders = "SignedHeaders=" + canonical.signedHeaders
                val signaturePart = "Signature=$signature"
                builder.headers.set(
                    "Authorization",
                    "${algorithm.signingName} $credential, $signedHeaders, $signaturePart"
                )
            }
            1 -> builder.url.parameters.decodedParameters.put("X-Amz-Signature", signature)
            else -> TODO("Support for $signatureType is not yet implemented")
        }
        val signedRequest = builder.build()
        // The result carries the signed request and the signature as UTF-8 bytes;
        // encodeToByteArray encodes the hex string, it does not decode it.
        return SigningResult(signedRequest, signature.encodeToByteArray())
    }

    /**
     * Loops until it either returns a response or throws. Each pass sends the request with
     * conditional cache headers, and any failure is mapped to a RetryAttempt or to a terminal
     * exception. The request's retry policy then decides whether another pass runs.
     */
    fun performRequest(request: Request): NetworkResponse {
        val url = request.url
        val requestStart = SystemClock.elapsedRealtime()

        while (true) {
            var httpResponse: HttpResponse? = null
            var responseContents: ByteArray? = null

            val attempt: RetryAttempt = try {
                val cacheEntry = request.cacheEntry
                val additionalHeaders: Map<String, String>
                // Without a cache entry no conditional headers are sent, so the server cannot
                // answer 304.
                if (cacheEntry == null) {
                    additionalHeaders = Collections.emptyMap()
                } else {
                    val cacheHeaders = HashMap<String, String>()
                    val etag = cacheEntry.etag
                    if (etag != null) {
                        cacheHeaders["If-None-Match"] = etag
                    }
                    val lastModified = cacheEntry.lastModified
                    // lastModified is epoch milliseconds and is written as an HTTP date in GMT
                    // with US month names. For example, 0 would be skipped, while 1000 gives "Thu,
                    // 01 Jan 1970 00:00:01 GMT".
                    if (lastModified > 0L) {
                        val format: DateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
                        format.timeZone = TimeZone.getTimeZone("GMT")
                        cacheHeaders["If-Modified-Since"] = format.format(Date(lastModified))
                    }
                    additionalHeaders = cacheHeaders
                }
                val response = (primary as RequestExecutor).execute(request, additionalHeaders)
                httpResponse = response
                val statusCode = response.statusCode
                val responseHeaders = Collections.unmodifiableList(response.headers)

                // A 304 returns at once without reading a body, using the cached data through
                // Helpers.notModifiedResponse.
                if (statusCode == 304) {
                    SystemClock.elapsedRealtime()
                    return Helpers.notModifiedResponse(request, responseHeaders)
                }

                val content = response.content as InputStream?
                val contents = if (content != null) {
                    // Reads the body into a byte array using the stored HttpResponse. A null
                    // stream gives an empty array, so later code can tell "read, but empty" apart
                    // from "never read".
                    Helpers.readFully(content, response.contentLength, secondary as HttpResponse)
                } else {
                    ByteArray(0)
                }
                responseContents = contents

                // Slow requests are logged even when debug logging is off.
                val requestLifetime = SystemClock.elapsedRealtime() - requestStart
                if (NetLog.DEBUG || requestLifetime > 3000L) {
                    NetLog.debug(
                        "HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                        request,
                        requestLifetime,
                        responseContents?.size ?: "null",
                        statusCode,
                        request.retryPolicy.currentRetryCount
                    )
                }

                // A non-2xx status is thrown as a plain IOException so that the catch block
                // classifies it. responseContents is already set at this point, which sends it
                // down the status-code branch below.
                if (statusCode < 200 || statusCode > 299) {
                    throw IOException()
                }
                SystemClock.elapsedRealtime()
                return NetworkResponse(contents, false, responseHeaders)
            } catch (e: IOException) {
                // A timeout is always retryable, under the tag "socket".
                if (e is SocketTimeoutException) {
                    RetryAttempt(0, "socket", RequestError())
                } else {
                    if (e is MalformedURLException) {
                        throw RuntimeException("Bad URL $url", e)
                    }
                    // No response object means the connection itself failed, so NoConnectionError
                    // ends the loop without a retry.
                    val response = httpResponse ?: throw NoConnectionError(e)
                    val statusCode = response.statusCode
                    NetLog.debug("Unexpected response code %d for %s", statusCode, url)
                    if (responseContents != null) {
                        val responseHeaders = Collections.unmodifiableList(response.headers)
                        SystemClock.elapsedRealtime()
                        if (responseHeaders != null) {
                            if (responseHeaders.isEmpty()) {
                                Collections.emptyMap<String, String>()
                            } else {
                                val headerMap = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
                                for (header in responseHeaders) {
                                    headerMap[header.name] = header.value
                                }
                            }
                        }
                        if (responseHeaders != null) {
                            Collections.unmodifiableList(responseHeaders)
                        }
                        // With a body read, 401 and 403 may be retried under "auth". Other 4xx
                        // codes throw ClientError, and the rest, such as 5xx, throw RequestError,
                        // all without a retry.
                        if (statusCode != 401 && statusCode != 403) {
                            if (statusCode >= 400 && statusCode <= 499) {
                                throw ClientError()
                            }
                            throw RequestError()
                        }
                        RetryAttempt(0, "auth", RequestError())
                    } else {
                        // A response arrived but its body could not be read, so the attempt is
                        // retried under "network".
                        RetryAttempt(0, "network", RequestError())
                    }
                }
            }

            // Retry with a longer timeout, or give up once the retry count is used up.
            val tag = attempt.tag as String
            val retryPolicy = request.retryPolicy
            val timeout = retryPolicy.currentTimeoutMs
            try {
                val error = attempt.error as NetworkError
                // The first failure raises the count to 1 and doubles the timeout, for example
                // 2500 to 5000 ms, then retries. The next failure makes the count 2, which is over
                // 1, so the attempt's error is thrown after the giveup marker. This assumes the
                // count starts at 0.
                val retryCount = ++retryPolicy.currentRetryCount
                retryPolicy.currentTimeoutMs = (timeout * 1.0f).toInt() + timeout
                if (retryCount > 1) {
                    throw error
                }
            } catch (giveUp: NetworkError) {
                // The marker records the timeout used by the attempt that failed, not the doubled
                // one.
                request.addMarker("$tag-timeout-giveup [timeout=$timeout]")
                throw giveUp
            }
            // Reached only when another pass will run. The loop repeats with the doubled timeout
            // in the retry policy.
            request.addMarker("$tag-retry [timeout=$timeout]")
        }
    }


    /**
     * Returns the erased upper bounds that come from the first element of bounds. A class bound is
     * rebuilt with its type arguments kept or replaced and then substituted. A type-parameter
     * bound is followed recursively, or replaced by the default type if that parameter was already
     * visited.
     */
    fun collectUpperBounds(
        substitutor: TypeSubstitutor,
        bounds: List<KotlinType>,
        attributes: ErasureAttributes,
    ): Set<KotlinType> = buildSet {
        val iterator = bounds.iterator()
        if (iterator.hasNext()) {
            val bound = iterator.next()
            val classifier = bound.constructor.declarationDescriptor
            if (classifier is ClassDescriptor) {
                val visited = attributes.visitedTypeParameters
                val unwrapped = bound.unwrap()
                // Flexible types get the same treatment on both ends and are put back together
                // with TypeFactory.flexibleType. Simple types with no type parameters, and any
                // other unwrapped form, are used as they are.
                val erased: UnwrappedType = when (unwrapped) {
                    is FlexibleType -> {
                        var lowerBound = unwrapped.lowerBound
                        if (!lowerBound.constructor.parameters.isEmpty() &&
                            lowerBound.constructor.declarationDescriptor != null
                        ) {
                            val parameters = lowerBound.constructor.parameters
                            val arguments = parameters.map { parameter ->
                                var argument = bound.arguments.getOrNull(parameter.index)
                                val isVisited = visited != null && visited.contains(parameter)
                                // An argument becomes a star projection when the bound has no
                                // argument at that index, when its parameter was already visited,
                                // or when the substitution has nothing for its type. For example,
                                // with no substitution for T, List<T> becomes List<*>.
                                if (argument == null || isVisited || substitutor.substitution.get(argument.type) == null) {
                                    argument = StarProjectionImpl(parameter)
                                }
                                argument
                            }
                            lowerBound = TypeHelpers.replaceArguments(lowerBound, arguments, null, 2)
                        }
                        var upperBound = unwrapped.upperBound
                        if (!upperBound.constructor.parameters.isEmpty() &&
                            upperBound.constructor.declarationDescriptor != null
                        ) {
                            val parameters = upperBound.constructor.parameters
                            val arguments = parameters.map { parameter ->
                                var argument = bound.arguments.getOrNull(parameter.index)
                                val isVisited = visited != null && visited.contains(parameter)
                                if (argument == null || isVisited || substitutor.substitution.get(argument.type) == null) {
                                    argument = StarProjectionImpl(parameter)
                                }
                                argument
                            }
                            upperBound = TypeHelpers.replaceArguments(upperBound, arguments, null, 2)
                        }
                        TypeFactory.flexibleType(lowerBound, upperBound)
                    }
                    is SimpleType -> {
                        if (!unwrapped.constructor.parameters.isEmpty() &&
                            unwrapped.constructor.declarationDescriptor != null
                        ) {
                            val parameters = unwrapped.constructor.parameters
                            val arguments = parameters.map { parameter ->
                                var argument = bound.arguments.getOrNull(parameter.index)
                                val isVisited = visited != null && visited.contains(parameter)
                                if (argument == null || isVisited || substitutor.substitution.get(argument.type) == null) {
                                    argument = StarProjectionImpl(parameter)
                                }
                                argument
                            }
                            TypeHelpers.replaceArguments(unwrapped, arguments, null, 2)
                        } else {
                            unwrapped
                        }
                    }
                    else -> unwrapped
                }
                // Enhancement from the original unwrapped type is copied onto the erased one, and
                // safeSubstitute then applies the substitutor in an out (covariant) position.
                add(substitutor.safeSubstitute(TypeHelpers.inheritEnhancement(erased, unwrapped), Variance.OUT_VARIANCE))
            } else if (classifier is TypeParameter) {
                val visited = attributes.visitedTypeParameters
                // Stopping at visited parameters ends cycles between type parameters whose bounds
                // refer to one another, which would otherwise recurse without end.
                if (visited != null && visited.contains(classifier)) {
                    add(getDefaultType(attributes))
                } else {
                    addAll(collectUpperBounds(substitutor, classifier.upperBounds, attributes))
                }
            }
        }
    }

    /**
     * Prefers the star-projected form of the attributes' default type. When there is none, or it
     * cannot be star-projected, the error type made lazily by the kind-20 constructor is used.
     */
    fun getDefaultType(attributes: ErasureAttributes): UnwrappedType {
        val defaultType = attributes.defaultType
        if (defaultType != null) {
            val starProjected = Helpers.starProjected(defaultType)
            if (starProjected != null) {
                return starProjected
            }
        }
        return (primary as Lazy<*>).value as ErrorType
    }

    /**
     * Results are cached by the memoized function made in the kind-20 constructor, keyed on the
     * pair of parameter and attributes.
     */
    fun getErasedUpperBound(typeParameter: TypeParameter, typeAttr: ErasureAttributes): KotlinType =
        (secondary as MemoizedFunction).invoke(ErasureKey(typeParameter, typeAttr)) as KotlinType

    /**
     * Fast path: a plain map read without locking. On a miss, the code checks again under a lock
     * on the map, so two threads asking for the same new class cannot store different ids. The id
     * is made by the function built here from the class name.
     */
    fun getId(kClass: KClass<*>): Int {
        val ids = primary as ConcurrentHashMap<String, Int>
        // qualifiedName is null for local and anonymous classes, so such classes throw here.
        val name = kClass.qualifiedName!!
        val createId = androidx.concurrent.futures.KotlinReflectTypeFunction(this, 22)
        val existing = ids[name]
        if (existing == null) {
            return synchronized(ids) {
                var current = ids[name]
                if (current == null) {
                    val created = createId.invoke(name)
                    // putIfAbsent cannot lose a race here because every writer holds the map's
                    // lock; the value returned comes from this call's own creation.
                    ids.putIfAbsent(name, (created as Number).toInt())
                    current = created as Int
                }
                current
            }
        }
        return existing
    }

    /**
     * Lets block fill a FunctionBuilder, then records the result under a JVM-style signature. Type
     * names longer than one character are wrapped as L...;, and one-character ones are kept. For
     * example, a class name "a/B", name "get", parameters "java/lang/String" and "I", and return
     * "Z" give "a/B.get(Ljava/lang/String;I)Z".
     */
    fun addFunction(name: String, block: (FunctionBuilder) -> Unit) {
        val signatures = (secondary as CompositeHandler).entries
        val builder = FunctionBuilder(this, name)
        block.invoke(builder)
        val className = primary as String
        val parameters = builder.parameters
        val parameterTypes = parameters.map { it.first }
        val ret = builder.returnType.first
        val descriptor = StringBuilder().append(name).append('(')
            .append(parameterTypes.joinToString(separator = "") { type -> if (type.length > 1) "L$type;" else type })
            .append(')').append(if (ret.length > 1) "L$ret;" else ret).toString()
        val signature = "$className.$descriptor"
        val returnInfo = builder.returnType.second
        val parameterInfos = parameters.map { it.second }
        // A repeated signature overwrites the earlier FunctionInfo.
        signatures[signature] = FunctionInfo(returnInfo, parameterInfos, null)
    }

    // Replaces every header with the same name (ignoring case) by the new value.
    fun add(
        name: String,
        value: String?,
    ) {
        // The list stores names and values alternately, so even indices are names and the value
        // follows each name.
        val namesAndValues = (secondary as HeadersBuilder).namesAndValues

        if (name.isEmpty()) {
            throw  IllegalArgumentException("name is empty")
        }


        var nameIndex = 0

        while (nameIndex < name.length) {
            val nameChar = name[nameIndex]

            // Only characters 32 to 126 are allowed, so tabs and any non-ASCII character are
            // rejected in names.
            if (nameChar.code <= 31 || nameChar.code >= 127) {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US,
                        "Unexpected char %#04x at %d in header name: %s",
                        nameChar.code,
                        nameIndex,
                        name
                    )
                )
            }
            nameIndex++
        }

        if (value == null) {
            throw IllegalArgumentException("value == null")
        }

        var valueIndex = 0
        while (valueIndex < value.length) {
            val valueChar = value[valueIndex]

            // Values follow the same 32 to 126 rule. The check runs before trimming, so a leading
            // tab still causes a rejection.
            if (valueChar.code <= 31 || valueChar.code >= 127) {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US,
                        "Unexpected char %#04x at %d in header value: %s",
                        valueChar.code, valueIndex, value
                    )
                )
            }
            valueIndex++
        }


        var pairIndex = 0
        while (pairIndex < namesAndValues.size) {

            // Names match without regard to case. After removing a pair, the index steps back by 2
            // so the pair that moved into this slot is checked next. For example,
            // ["Accept","a","ACCEPT","b"] with name "accept" loses both pairs.
            if (name.equals(namesAndValues[pairIndex] as String?,  true)) {

                namesAndValues.removeAt(pairIndex)
                namesAndValues.removeAt(pairIndex)
                pairIndex -= 2
            }
            pairIndex += 2
        }

        namesAndValues.add(name)
        // Stored only after all checks pass, so a rejected call leaves the list unchanged. The
        // value is trimmed of surrounding whitespace.
        namesAndValues.add(value.trim())
    }




    /**
     * Stores the value and runs the optional change callback while holding the lock, so callbacks
     * run one at a time and see the value just set. JVM monitors are reentrant, so a callback that
     * calls getValue on the same thread does not block.
     */
    fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: Any?,
    ) {
        synchronized(this) {
            secondary = value
            val onChange = primary as ((Any?) -> Unit)?
            onChange?.invoke(value)
        }
    }


    override fun getValue(
        thisRef: Any,
        property: KProperty<*>
    ): Any? =
        synchronized(this) { secondary }


    /**
     * Does nothing for a null event. Otherwise it sends the event, attached with zzb, together
     * with the given context through the kind-26 transport, and any error is logged instead of
     * thrown.
     */
    fun sendTypedLogEntry(typedEvent: zzja?, logContext: zzjr?) {
        if (typedEvent != null) {
            try {
                val entryBuilder = zzkh.zza()
                entryBuilder.zzd(logContext)
                entryBuilder.zzb(typedEvent)
                (secondary as LogTransport).send((entryBuilder.zzi() as zzkh))
            } catch (error: Throwable) {
                zzc.zzp("BillingLogger", "Unable to log.", error)
            }
        }
    }

    /**
     * Used by all of the zziw logging paths. A null event sends nothing.
     */
    fun sendLogEntry(apiEvent: zziw?, logContext: zzjr?) {
        if (apiEvent != null) {
            try {
                val entryBuilder = zzkh.zza()
                entryBuilder.zzd(logContext)
                entryBuilder.zza(apiEvent)
                val entry = entryBuilder.zzi() as zzkh
                (secondary as LogTransport).send(entry)
            } catch (error: Throwable) {
                zzc.zzp("BillingLogger", "Unable to log.", error)
            }
        }
    }

    /**
     * Like logEventWithCode, but it also rebuilds the event with the flag set in its details. The
     * code change persists in primary, while the timestamp goes only into the context sent now.
     */
    fun logEvent(
        apiEvent: zziw?,
        code: Int,
        timeMillis: Long,
        flag: Boolean,
    ) {
        try {
            val contextBuilder = (primary as zzjr).zzq() as zzjp
            contextBuilder.zzc(code)
            primary = contextBuilder.zzi() as zzjr
            // A null event throws here, which the catch logs, so nothing is sent.
            val eventBuilder = apiEvent!!.zzq() as zziu
            val detailsBuilder = apiEvent.zze().zzq() as zzjz
            detailsBuilder.zza(flag)
            eventBuilder.zzd(detailsBuilder)
            val updatedEvent = eventBuilder.zzi() as zziw

            val logContext: zzjr
            if (timeMillis == 0L) {
                logContext = primary as zzjr
            } else {
                val timedBuilder = (primary as zzjr).zzq() as zzjp
                timedBuilder.zze(timeMillis)
                logContext = timedBuilder.zzi() as zzjr
            }
            sendLogEntry(updatedEvent, logContext)
        } catch (error: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", error)
        }
    }

    /**
     * Unlike logEvent, this leaves the stored context unchanged, because the timed copy is only
     * passed to sendLogEntry.
     */
    fun logEventWithFlag(apiEvent: zziw?, timeMillis: Long, flag: Boolean) {
        try {
            val eventBuilder = apiEvent!!.zzq() as zziu
            val detailsBuilder = apiEvent.zze().zzq() as zzjz
            detailsBuilder.zza(flag)
            eventBuilder.zzd(detailsBuilder)
            sendLogEntry(eventBuilder.zzi() as zziw, if (timeMillis == 0L) {
                primary as zzjr?
            } else {
                val timedBuilder = (primary as zzjr).zzq() as zzjp
                timedBuilder.zze(timeMillis)
                timedBuilder.zzi() as zzjr
            })
        } catch (error: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", error)
        }
    }

    /**
     * Sends with the stored context as it is; sendLogEntry already skips a null event.
     */
    fun logSimpleEvent(apiEvent: zziw?) {
        try {
            sendLogEntry(apiEvent, primary as zzjr?)
        } catch (error: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", error)
        }
    }

    /**
     * The action-mode callbacks forward to the wrapped ModeCallback in primary. Prepare and
     * destroy also update the AppCompat delegate parts held in secondary.
     */
    override fun onActionItemClicked(
        actionMode: ContextualMode,
        menuItem: MenuItem,
    ): Boolean =
        (primary as ModeCallback).onActionItemClicked(actionMode, menuItem);

    override fun onCreateActionMode(actionMode: ContextualMode, menu: Menu): Boolean =
        (primary as ModeCallback).onCreateActionMode(actionMode, menu)

    /**
     * Creates the pair list on first use with room for 4 entries; the order in which pairs were
     * added is kept for log().
     */
    override fun addKeyValue(
        value: Any?,
        key: String?,
    ): LogEventBuilder {
        val event = primary as LogEvent
        if (event.keyValuePairs == null) {

            event.keyValuePairs = ArrayList(4)

        }
        event.keyValuePairs!!.add(KeyValuePair(key, value))

        return  this
    }

    override fun setMessage(supplier: MessageSupplier): LogEventBuilder {
        (primary as LogEvent).message = supplier.get() as String
        return this
    }

    /**
     * Turns the LogEvent into one call on the LevelLogger in secondary. A throwable is passed as
     * the single vararg, and the key/value pairs are written as "k=v " pairs, so pairs a=1 and b=2
     * with message "m" give "a=1 b=2 m".
     */
    override fun log() {
        val event = primary as LogEvent
        // An unset caller boundary is filled with a fixed default before logging.
        if (event.callerBoundary == null) {
            event.callerBoundary = "c6.s"
        }

        val logger = secondary as LevelLogger
        val cause = event.throwable

        val args = arrayOfNulls<Any>(if (cause == null) 0 else 1)
        if (cause != null) {
            args[0] = cause
        }

        var builder: StringBuilder? = null
        val pairs = event.keyValuePairs

        if (pairs != null && !pairs.isEmpty()) {

            builder = StringBuilder()

            for (pair in pairs) {
                builder.append(pair.key)
                builder.append('=')
                builder.append(pair.value)
                builder.append(' ')
            }
        }
        // Key/value pairs are written in front of the message.
        var message = event.message
        if (builder != null) {
            message = builder.append(message).toString()
        }
        // Ordinals 0 to 4 map to error, warn, info, debug and trace. Any other level logs nothing.
        when (event.level.ordinal) {
            0 -> logger.error(message, *args)
            1 -> logger.warn(message, *args)
            2 -> logger.info(message, *args)
            3 -> logger.debug(message, *args)
            4 -> logger.trace(message, *args)
            else -> {}
        }
    }

    /**
     * Asks for insets to be applied again to the sub-decor before delegating.
     */
    override fun onPrepareActionMode(actionMode: ContextualMode, menu: Menu): Boolean {
        val view = (secondary as androidx.appcompat.app.AppCompatDelegateParts).subDecor
        ViewCompat.requestApplyInsets(view)
        return (primary as ModeCallback).onPrepareActionMode(actionMode, menu)
    }

    /**
     * Lets the wrapped callback finish first, then tears down the AppCompat state. The pending
     * popup show is removed, a running fade is cancelled and replaced by a fade to alpha 0, the
     * AppCompat callback is told the mode finished, the mode is cleared, insets are requested
     * again and the back callback state is refreshed.
     */
    override fun onDestroyActionMode(actionMode: ContextualMode) {
        (primary as ModeCallback).onDestroyActionMode(actionMode)

        val delegate = secondary as androidx.appcompat.app.AppCompatDelegateParts

        if (delegate.actionModePopup != null) {
            delegate.window.decorView.removeCallbacks(delegate.showActionModePopup)
        }
        if (delegate.actionModeView != null) {
            delegate.fadeAnim?.cancel()
            val fadeOut = ViewCompat.animate(delegate.actionModeView)
            fadeOut.alpha(0.0f)
            delegate.fadeAnim = fadeOut
            fadeOut.setListener(androidx.appcompat.app.ActionModeAnimationListener(this, 2))
        }

        (delegate.appCompatCallback as androidx.appcompat.app.AppCompatCallback).onSupportActionModeFinished(delegate.actionMode)
        delegate.actionMode = null
        ViewCompat.requestApplyInsets(delegate.subDecor)
        delegate.updateBackCallbackState();
    }

    override fun setCause(cause: Throwable?): LogEventBuilder {
        (primary as LogEvent).throwable = cause;
        return this
    }




    /**
     * Reports the bridge as unsupported, instead of throwing, when the WebView lacks the listener
     * feature, when webkit classes are missing, or when registration fails.
     */
    fun registerWebMessageListener() {
        val webView: WebView = primary as WebView
        val bridge: WebMessageBridge = secondary as WebMessageBridge
        try {
            if (!WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
                bridge.onUnsupported()

                return
            }
        } catch (e: NoClassDefFoundError) {
            bridge.onUnsupported()
            return
        }


        try {
            // Any earlier listener with the same object name is removed first, so a repeated call
            // leaves one registration instead of stacking.
            WebViewCompat.removeWebMessageListener(
                webView,
                bridge.jsObjectName()
            )

            // The origin rule "*" lets pages from any origin post messages; each message goes to a
            // SingleValueHolder that wraps this instance.
            WebViewCompat.addWebMessageListener(
                webView,
                bridge.jsObjectName(),
                HashSet(Arrays.asList("*")),
                SingleValueHolder(this, 19)
            )

        } catch (e: Exception) {
            bridge.onUnsupported()
        }
    }

    /**
     * Reads at most limit bytes from the current chunk into sink. A negative limit fails require
     * with IllegalArgumentException before any read.
     */
    override suspend fun readBounded(sink: DataBuffer, limit: Long): Long {
        val reader = secondary as ChunkedReader
        require(limit >= 0L) { "Invalid limit ($limit) must be >= 0L" }
        // Returns -1 once no further chunk can be read.
        if (!reader.ensureValidChunk()) {
            return -1L
        }
        return reader.chunk.read(sink, limit)
    }

    override fun cancel(): Boolean =
        (primary as ByteSource).cancel()

    /**
     * Done only when the current chunk is empty, the last chunk was sent and the raw source has
     * nothing left; data still buffered in the reader keeps this false.
     */
    override fun isExhausted(): Boolean {
        val reader = secondary as ChunkedReader
        return reader.chunk.inner.size == 0L && reader.lastChunkSent && (primary as ByteSource).isExhausted()
    }

    /**
     * Lets the ViewPager use the insets itself first. It then gives every child the full insets,
     * rather than what an earlier child left, and returns the smallest value per side. For
     * example, a top of 80 that one child consumes to 0 comes back as 0.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val pager: ViewGroup = secondary as ViewPager
        val applied = ViewCompat.onApplyWindowInsets(view, insets)
        // Insets that are already consumed are returned as they are, and the children are not
        // visited.
        if (applied.isConsumed) {
            return applied
        }
        val rect = primary as Rect
        rect.left = applied.systemWindowInsetLeft
        rect.top = applied.systemWindowInsetTop
        rect.right = applied.systemWindowInsetRight
        rect.bottom = applied.systemWindowInsetBottom


        val childCount = pager.getChildCount()

        // Keep the smallest inset any child consumed on each side.
        for (i in 0 until childCount) {
            val childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), applied)
            rect.left = Math.min(childInsets.systemWindowInsetLeft, rect.left)
            rect.top = Math.min(childInsets.systemWindowInsetTop, rect.top)
            rect.right = Math.min(childInsets.systemWindowInsetRight, rect.right)
            rect.bottom = Math.min(childInsets.systemWindowInsetBottom, rect.bottom)
        }
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom)
    }

    /**
     * Handles the member-status reply in order. It saves the expiry and starts a profile fetch,
     * stores memberType, shows a choice dialog and stops when status is "ok" with exceed set, logs
     * out and stops when status is "fail", and otherwise refreshes the article and reloads account
     * data. A missing "status" key throws JSONException, which is only printed, so the steps after
     * it are skipped.
     */
    override fun onReceiveSuccess(data: JSONObject) {
        val statusTask = secondary as MemberDataFetchListener
        val activity: VipContentActivity = statusTask.activity
        try {
            if (data.has("expire_time") && data.getString("expire_time") != null) {
                NewsGlobals.saveExpireTime(activity, data.getString("expire_time"))
                val profile = GetProfile(activity, NewsGlobals.memberUm2, true)
                profile.setOnDataReceiveListener(MemberCheckListener(activity, activity))
                // Runs on the shared thread pool executor, so this fetch can run in parallel with
                // other AsyncTasks.
                profile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls<Void>(0))
            }

            if (data.has("memberType")) {
                // The member type is saved to preferences with apply, which writes asynchronously,
                // and is also copied into the global field for immediate use.
                statusTask.prefs.edit()
                    .putString(activity.getString(R.string.sp_member_type), data.getString("memberType")).apply()
                NewsGlobals.memberType = data.getString("memberType")
            }
            // getBoolean("exceed") is read only when status is "ok". The dialog cannot be
            // cancelled, so one of its two buttons must be chosen.
            if (data.getString("status") == "ok" && data.getBoolean("exceed")) {
                val dialogBuilder = AlertDialog.Builder(activity)
                dialogBuilder.setTitle(R.string.member_udn_login_dialog_title)
                dialogBuilder.setMessage("\u60a8\u7684\u5e33\u865f\u5df2\u9054\u767b\u5165\u88dd\u7f6e\u6578\u91cf\u4e0a\u9650\uff0c\u8acb\u554f\u60a8\u8981\u300c\u7e7c\u7e8c\u767b\u5165\uff0c\u7cfb\u7d71\u5c07\u628a\u6700\u65e9\u767b\u5165\u7684\u88dd\u7f6e\u767b\u51fa\u300d\u6216\u662f\u53d6\u6d88\u767b\u5165")
                dialogBuilder.setNegativeButton("\u53d6\u6d88\u767b\u5165", DialogClickListener2(this, 0))
                dialogBuilder.setPositiveButton("\u7e7c\u7e8c\u767b\u5165", DialogClickListener2(this, 1))
                dialogBuilder.setCancelable(false)
                dialogBuilder.show()
                return
            }
            if (data.getString("status") == "fail") {
                NewsGlobals.logoutMember(activity)
                return
            }
            // The article is refreshed only on a recheck, and never for the section whose name
            // equals the fixed string.
            if (statusTask.recheck && !activity.sectionName.equals("\u958b\u653e\u7de8\u8f2f\u5ba4")) {
                activity.contentAdapter?.getPrimaryFragment()?.onArticleReady()
            }
            val refresher = MemberStatusManager(activity)
            refresher.loadAccountData()
            refresher.checkLoginStatus()
        } catch (e2: JSONException) {
            e2.printStackTrace()
        }
    }

    /**
     * Does not call the wrapped callback directly. It launches a coroutine on the scope taken from
     * ru0.a(), and the loaded ad is handed on inside that coroutine together with the AdView in
     * secondary.
     */
    override fun onAdLoaded(ad: BannerAd) {
        val scope = (ru0.a() as sb0).u.get() as Scope
        // BannerLoadedBlock is the coroutine body: it hands the loaded ad to the callback.
        scope.launch(block = BannerLoadedBlock(primary as AdLoadCallback<BannerAd>, ad, secondary as AdView, null) as suspend Scope.() -> Unit)
    }

    /**
     * Failures go straight to the wrapped callback on the calling thread, without a coroutine.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        (primary as AdLoadCallback<BannerAd>).onAdFailedToLoad(adError)
    }

    /**
     * Resumes the suspended caller in one of three ways: with the AppSet ID and the
     * elapsed-realtime time it arrived, with an internal-error result when the task was cancelled,
     * or with the task's exception. Each branch returns after resuming, so the continuation is
     * resumed once.
     */
    override fun onComplete(appSetIdInfoTask: Task<AppSetIdInfo>) {
        val continuation = secondary as Continuation<Any?>
        val appState = primary as AppSetIdLookup

        if (appSetIdInfoTask.isSuccessful) {
            val result = appSetIdInfoTask.result
            // elapsedRealtime counts from boot, not from the epoch, so the timestamp can only be
            // compared with other elapsed-realtime values.
            val timestamp = SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS)
            continuation.resume(hv0(TimedAppSetId(result, timestamp)))
            return
        }
        if (appSetIdInfoTask.isCanceled) {
            appState.reporter.a("AppSet Id task was cancelled", CancellationException("AppSet Id task was cancelled"))
            continuation.resume(
                ev0("Gms Task for getting AppSetId was cancelled", ae1.INTERNAL_ERROR)
            )
            return
        }
        // A failed task with no exception still reports and resumes with a made-up exception, so
        // the caller is never left suspended.
        val exception = appSetIdInfoTask.exception
            ?: Exception("AppSet Id task wasn't successful or cancelled, but had no exception.")
        appState.reporter.a("Task failed while getting AppSet Id", exception)
        continuation.resume(bv0(exception, null, null, 6))
    }

    override fun onReceiveFailed() {
        // Kind 28 (the VIP member auth check) leaves the member state as it is on failure.
        if (kind != 28 && !(secondary as AtomicBoolean).getAndSet(true)) {
            // getAndSet(true) returns false only on the first call, so repeated failures decrement
            // the shared count once.
            rl1.b = rl1.a.decrementAndGet()
        }
    }

    override fun onRelease() {}

    /**
     * Writes synchronously with commit and throws IOException when the write fails. A value of an
     * unsupported type is treated as a failed write and ends in the same IOException.
     */
    @Throws(IOException::class)
    fun storeSharedPreference(value: Any?, key: String?) {

        val sharedPreferences = secondary as SharedPreferences

        val commit = when (value) {
            is String -> sharedPreferences.edit().putString(key, value).commit()
            is Long ->  sharedPreferences.edit().putLong(key, value).commit()
            is Boolean -> sharedPreferences.edit().putBoolean(key, value).commit()
            is Int ->sharedPreferences.edit().putInt(key, value).commit()
            else ->
            {
                value!!.javaClass.toString()
                false
            }
        }

        if (!commit) {
            throw IOException(
                "Failed to store $key for app ${primary as String?}"
            )
        }
    }


    /**
     * Also commits synchronously. Removing a key that does not exist still counts as a successful
     * commit.
     */
    @Throws(IOException::class)
    fun removeSharedPreference(key: String?) {
        val commit = (secondary as SharedPreferences).edit().remove(key).commit()
        if (!commit) {
            throw IOException("Failed to remove $key for app ${primary as String?}")
        }
    }

    /**
     * Validates the product list in primary: it must be non-null and non-empty, with no null
     * entries. The params are then built with field a set only when the first product's
     * "packageName" is not empty.
     */
    fun buildBillingFlowParams(): com.android.billingclient.api.f_2 {
        val productDetailsParams = primary as ArrayList<com.android.billingclient.api.e_2?>?
        val hasProducts = productDetailsParams != null && !productDetailsParams.isEmpty()
        if (!hasProducts) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        if (productDetailsParams != null) {
            for (params in productDetailsParams) {
                if (params == null) {
                    throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                }
            }
        }

        val flowParams = com.android.billingclient.api.f_2()
        flowParams.a = hasProducts &&
            !productDetailsParams!![0]!!.a.b_3.optString("packageName").isEmpty()

        val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
        val noExternalTransactionId = TextUtils.isEmpty(null)
        if (hasOldPurchase && !noExternalTransactionId) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }

        flowParams.b = UpdateParams(16)
        flowParams.d = ArrayList<Any?>()
        // The product list is passed to zzbw.zzj, or zzbw.zzk is used when the list is null.
        flowParams.c = if (productDetailsParams != null) zzbw.zzj(productDetailsParams) else zzbw.zzk()

        return flowParams
    }

    /**
     * Only kind 18 overrides the text, showing the URL it was built with; other kinds use Object's
     * default.
     */
    override fun toString(): String =
        when (kind) {
            18 -> "Request{url=" + (primary as Url?) + "}"
            else -> super.toString()
        }

    companion object {
        /**
         * A single shared instance that is null until a caller sets it.
         */
        @JvmField
        var sharedInstance: GenericWorker? = null

        /**
         * An empty list maps to the shared EMPTY set instead of a new instance.
         */
        @JvmStatic
        fun wrapList(list: List<*>): AttributeSet =
            if (list.isEmpty()) AttributeSet.EMPTY
            else AttributeSet(list)
    }

}
