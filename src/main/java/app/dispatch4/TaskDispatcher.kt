/*
 * Routes callbacks from networking, signing, endpoint resolution, token verification, caching,
 * reactive streams and UI screens through one class. The integer kind and the target object are
 * set once by a constructor. Each interface method then casts target to the single type that
 * method expects. A dispatcher is therefore only usable for the callbacks that match how it was
 * built, and any other call fails with ClassCastException. Two callbacks, onResponse and
 * onFailure, read kind to choose between a ShortLinkRequest target (kind 2) and a
 * FeatureFlagLoader target (any other kind), and apply reads it to pick its operation.
 */
package app.dispatch4

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SevenValueHolder
import aws.smithy.kotlin.runtime.collections.get
import aws.smithy.kotlin.runtime.collections.mutableAttributes
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import aws.sdk.kotlin.runtime.client.AwsClientOption as AccountAttributes
import app.async.AuthCallback
import auth.AuthScheme
import app.auth.AuthSchemeProvider
import app.auth.ConfigurationException
import app.news.section.ChannelTabAdapter
import app.config.ClientConfig
import app.video.LeadCountdownListener
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import app.crypto.NamedCurveSpec
import app.curves.Curves
import app.dispatch.ClientAttributes
import app.flags.EndpointProvider
import app.dispatch.LogFlag
import endpoint.Endpoint
import aws.smithy.kotlin.runtime.ClientException
import app.events.Subscriber
import app.feature.FeatureFlagLoader
import app.graphics.BitmapSizes
import app.news.list.ChannelMainFragment
import app.http.body.ChannelBody
import app.http.body.DeferredHeaders
import app.http.body.EmptyBody
import app.http.body.HttpBody
import app.http.body.SourceBody
import app.http.body.StreamBody
import app.http.body.ByteArrayBody
import app.http.request.SignedRequest
import app.identityclient.IdentityClientConfig
import app.inject.Binding
import app.io.BufferedChannel
import app.io.ReadChannel
import app.io.async.ReaderDispatchers
import app.io.async.SourceChannelReader
import callback.ItemSource
import app.login.TokenVerifier
import app.login.model.JsonWebKey
import app.login.model.KeySet
import app.login.model.OpenIdConfiguration
import app.member.MemberFragment
import app.http.CacheEntry
import memorycache.BitmapSink as CacheListener
import app.memory.weak.WeakBitmapCache
import app.metrics.BusinessMetric
import app.metrics.BusinessMetrics
import app.modules.ModuleLoader
import app.net.HttpFetcher
import app.net.result.FetchResult
import app.operation.OperationAttributes
import app.http2.OperationMiddleware
import app.operation.RequestContext
import app.parsers.StringParser
import app.partitions.Partitions
import app.reactive.ObserverSink
import app.reactive.ValueConsumer
import app.reactive.function.ZipFunction
import app.reactive.notification.NextNotification
import io.reactivex.internal.functions.ObjectHelper as ObjectChecks
import app.reactive.zip.ZipCoordinator
import app.results.ResultConsumer
import app.rules.PartitionResolver
import app.runtime.RuntimeOptions
import app.s3.S3Metric
import app.scheme.SchemeIds
import app.services.ServiceBundle
import app.services.ServiceModule
import app.shortlink.ShortLinkRequest
import app.signconfig.SignerSettings
import app.signer.CalculatedPayloadHash
import app.signer.ChunkSigner
import app.signer.ChunkedSource
import app.signer.EmptyBodyHash
import app.signer.SigningAlgorithm
import app.signer.SigningAttributes
import app.signer.SigningConfig
import app.signer.StreamingPayloadHash
import app.signer.StreamingTrailerHash
import app.signer.UnsignedTrailerHash
import auth.NoAuthScheme
import auth.RequestInterceptor
import app.signing.SigningRequest
import app.news.util.NewsGlobals
import app.text.TextViewHelper
import aws.smithy.kotlin.runtime.time.Instant as Timestamp
import app.toggle.SwitchState
import aws.smithy.kotlin.runtime.net.url.Url as EndpointUrl
import app.urls.Urls
import coil.memory.MemoryCache
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.galmebex.news.MainActivity
import com.galmebex.news.R
import com.galmebex.news.content_v2.ContentFragment
import com.galmebex.news.sub_navigate.GarvaVanActivity
import io.jsonwebtoken.Claims
import io.jsonwebtoken.JwsHeader
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.SigningKeyResolver
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.security.Key
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.interfaces.ECPublicKey
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.security.spec.InvalidKeySpecException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration

class TaskDispatcher : Callback, AuthSchemeProvider, AuthCallback, EndpointProvider, CacheListener,
    Subscriber, SigningKeyResolver, OperationMiddleware, HttpFetcher,
    ResultConsumer, OnCompleteListener<Any?>, ObserverSink, ValueConsumer, ItemSource,
    LeadCountdownListener, RequestInterceptor, ModuleLoader {

    /**
     * Selects which branch apply, onResponse and onFailure take. Constructors that take no kind
     * fix it themselves, such as 3 for a ClientConfig or 12 for an IdentityClientConfig.
     */
    @JvmField
    val kind: Int

    /**
     * The object each callback casts and acts on. It is null only after the (kind, arg)
     * constructor, or when a caller passes null to the (target, kind) constructor.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null, so only callbacks that never read target can be used on this instance.
     */
    constructor(kind: Int, arg: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(config: ClientConfig) {
        kind = 3
        target = config
    }

    constructor(config: IdentityClientConfig) {
        kind = 12
        target = config
    }

    constructor(layout: RelativeLayout, recyclerView: RecyclerView) {
        kind = 24
        target = recyclerView
    }

    /**
     * Builds the target from kind: 13 gets a StringParser for parseJson, 19 gets a
     * ConcurrentHashMap with initial capacity 16, and any other value gets k_2 wrapping this
     * dispatcher.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            13 -> StringParser(2)
            19 -> ConcurrentHashMap<Any, Any>(16)
            else -> androidx.viewpager2.widget.k_2(this)
        }
    }

    /**
     * Kind 11 keeps the flag in an AtomicBoolean. Every other kind passes the flag and this
     * dispatcher to SwitchState.
     */
    constructor(flag: Boolean, kind: Int) {
        this.kind = kind
        target = when (kind) {
            11 -> AtomicBoolean(flag)
            else -> SwitchState(this, flag)
        }
    }

    constructor(view: TextView) {
        kind = 23
        target = TextViewHelper(view)
    }

    /**
     * Maps a scheme id to a scheme. The SigV4 id returns the ClientConfig's configured scheme, and
     * the no-auth id returns NoAuthScheme. Any other id, for example an asymmetric variant, throws
     * IllegalStateException whose message uses SchemeIds.describe. This method needs a
     * ClientConfig target, as set by the kind-3 constructor.
     */
    override fun resolveAuthScheme(schemeName: String): AuthScheme {
        if (schemeName == "aws.auth#sigv4") {
            return (target as ClientConfig).authScheme
        }
        if (schemeName != "smithy.api#noAuth") {
            throw IllegalStateException("auth scheme " + SchemeIds.describe(schemeName) + " not configured for client")
        }
        return NoAuthScheme
    }

    override fun onStateChange(newState: Int) = Unit

    /**
     * Wraps each value in a NextNotification before passing it to the ValueConsumer target. A null
     * value is rejected with the "value is null" message first, so the consumer never sees it.
     */
    override fun accept(value: Any?) {
        val consumer = target as ValueConsumer
        ObjectChecks.requireNonNull(value, "value is null")
        consumer.accept(NextNotification(value))
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any?): Any? {
        return when (kind) {
            16 -> (target as Class<*>).cast(value)
            17 -> {
                val list = value as MutableList<Any?>
                Collections.sort(list, target as Comparator<Any?>)
                list
            }
            else -> {
                val zipped = ((target as ZipCoordinator).zipper as ZipFunction).apply(arrayOf(value))
                ObjectChecks.requireNonNull(zipped, "The zipper returned a null value")
                zipped
            }
        }
    }

    /**
     * A failed receive makes the MemberFragment target refresh, passing true.
     */
    override fun onReceiveFailed() {
        val p = target as MemberFragment
        p.refresh(true)
    }

    /**
     * Copies the holder's seven slots into a ServiceBundle in order: a to d must be Binding, e and
     * f ServiceModule, and g RuntimeOptions. Any slot of another type fails its cast.
     */
    override fun createConfig(): Any {
        val p = target as SevenValueHolder

        return ServiceBundle(
            p.a as Binding,
            p.b as Binding,
            p.c as Binding,
            p.d as Binding,
            p.e as ServiceModule,
            p.f as ServiceModule,
            p.g as RuntimeOptions
        )
    }

    /**
     * Stores the bitmap in the weak cache together with its allocation size from BitmapSizes, so
     * the cache can account for memory per entry.
     */
    override fun storeBitmap(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        (target as WeakBitmapCache).put(
            key,
            bitmap,
            extras,
            BitmapSizes.allocationSize(bitmap)
        )
    }

    /**
     * Always returns null, so a lookup through this dispatcher never finds an entry.
     */
    override fun fetchItem(key: MemoryCache.Key): CacheEntry? {
        return null
    }

    /**
     * Signs the request in place. Per-request signing attributes take precedence over the
     * SignerSettings target. The method then picks a payload-hash strategy, signs, merges the
     * signature into the builder, and for streaming hashes replaces the body with a chunk-signing
     * wrapper. Any identity other than Credentials is rejected before any work is done.
     */
    override suspend fun resolveCredentials(request: SigningRequest) {
        val identity = request.identity
        if (identity !is Credentials) {
            throw IllegalArgumentException(
                "invalid Identity type ${identity::class}; expected ${Credentials::class}"
            )
        }
        val attributes = request.signingAttributes
        val builder = request.httpRequest
        val body = builder.body
        var hashSpec = attributes.getOrNull(SigningAttributes.HASH_SPECIFICATION)
        var signedBodyHeader = attributes.getOrNull(SigningAttributes.SIGNED_BODY_HEADER)
        var region = attributes[SigningAttributes.SIGNING_REGION] as String
        val regionSet = attributes.getOrNull(SigningAttributes.SIGNING_REGION_SET)
        val sigV4aRegionSet = attributes.getOrNull(SigningAttributes.SIGV4A_REGION_SET)
        val normalizeUriPath = attributes.getOrNull(SigningAttributes.NORMALIZE_URI_PATH)
        val useDoubleUriEncode = attributes.getOrNull(SigningAttributes.USE_DOUBLE_URI_ENCODE)
        var service = attributes.getOrNull(SigningAttributes.SIGNING_SERVICE)
        val omitSessionToken = attributes.getOrNull(SigningAttributes.OMIT_SESSION_TOKEN)
        // Chunked streaming stays off unless the attribute is present and true.
        val enableAwsChunked = attributes.getOrNull(SigningAttributes.ENABLE_AWS_CHUNKED) ?: false

        val config = SigningConfig()
        val settings = target as SignerSettings
        // Falls back to the settings' service. checkNotNull throws IllegalStateException when
        // neither the attribute nor the settings provide one.
        if (service == null) {
            service = checkNotNull(settings.service)
        }
        config.service = service
        config.credentials = identity
        config.algorithm = settings.algorithm
        // Asymmetric signing covers a comma-separated set of regions.
        if (config.algorithm == SigningAlgorithm.SIGV4_ASYMMETRIC && sigV4aRegionSet != null && !sigV4aRegionSet.isEmpty()) {
            region = sigV4aRegionSet.joinToString(",")
        } else if (config.algorithm == SigningAlgorithm.SIGV4_ASYMMETRIC && regionSet != null && !regionSet.isEmpty()) {
            region = regionSet.joinToString(",")
        }
        config.region = region

        // An explicit signing date is used as given. Otherwise the current time is shifted by the
        // operation's clock skew, so a skew of 300 seconds signs 300 seconds after now. A missing
        // skew counts as zero.
        var signingDate = attributes.getOrNull(SigningAttributes.SIGNING_DATE)
        if (signingDate == null) {
            val now = Timestamp.now()
            val clockSkew = attributes.getOrNull(OperationAttributes.CLOCK_SKEW) ?: Duration.ZERO
            signingDate = now.plus(clockSkew)
        }
        config.signingDate = signingDate
        config.signatureType = settings.signatureType
        // Request attributes override the settings for URI encoding and path normalization.
        // Omitting the session token defaults to false.
        config.omitSessionToken = omitSessionToken ?: false
        config.useDoubleUriEncode = useDoubleUriEncode ?: settings.useDoubleUriEncode
        config.normalizeUriPath = normalizeUriPath ?: settings.normalizeUriPath
        config.signingMode = settings.signingMode
        if (signedBodyHeader == null) {
            signedBodyHeader = settings.signedBodyHeader
        }
        config.signedBodyHeader = signedBodyHeader
        val logMode = attributes.getOrNull(ClientAttributes.LOG_MODE)
        // Signing is logged only when a log mode is present and has the SIGNING flag set.
        config.logSigning = logMode != null && logMode.isEnabled(LogFlag.SIGNING)

        // Small replayable bodies are hashed whole; larger ones may be streamed as aws-chunked.
        if (hashSpec == null) {
            // Empty bodies use the empty hash. A source or channel body with a known length that
            // can be replayed and is at most 1048576 bytes (1 MiB) is hashed whole. For example, a
            // 5 MiB one-shot body with chunking enabled and no x-amz-trailer header gets
            // StreamingPayloadHash. Bodies of unknown length, other body types, or large bodies
            // without chunking fall back to CalculatedPayloadHash.
            hashSpec = if (body is EmptyBody) {
                EmptyBodyHash
            } else if ((body is SourceBody || body is ChannelBody) && body.contentLength != null) {
                if (!body.isOneShot && body.contentLength!! <= 1048576L) {
                    CalculatedPayloadHash
                } else if (enableAwsChunked) {
                    if (builder.headers.valuesMap.containsKey("x-amz-trailer")) StreamingTrailerHash else StreamingPayloadHash
                } else {
                    CalculatedPayloadHash
                }
            } else {
                CalculatedPayloadHash
            }
        }
        config.hashSpecification = hashSpec

        val signingConfig = SigningConfig(config)
        val spec = signingConfig.hashSpecification
        // Streaming hashes need aws-chunked framing. The real length moves to
        // X-Amz-Decoded-Content-Length and Content-Length is removed, since the chunk framing
        // changes the size sent on the wire.
        if (spec is StreamingPayloadHash || spec is StreamingTrailerHash || spec is UnsignedTrailerHash) {
            val headers = builder.headers
            headers.append("Content-Encoding", "aws-chunked")
            headers.set("Transfer-Encoding", "chunked")
            // The header value is preferred over the body's length. If neither is set, a
            // ClientException is thrown before signing.
            val contentLength = headers.get("Content-Length") as String?
                ?: builder.body.contentLength?.toString()
                ?: throw ClientException("Expected \"Content-Length\" header or `body.contentLength` to be set for aws-chunked")
            headers.set("X-Amz-Decoded-Content-Length", contentLength)
            headers.valuesMap.remove("Content-Length")
        }

        val signer = checkNotNull(settings.signer)
        val result = signer.sign(builder.build(), signingConfig)
        val signed = result.output as SignedRequest
        // Completes the caller's signature deferred, when one was supplied, so it can observe the
        // seed signature.
        attributes.getOrNull(SigningAttributes.REQUEST_SIGNATURE)?.complete(result.signature)

        // Only headers the builder lacks are copied from the signed request, so headers already on
        // the builder keep their values.
        signed.headers.forEach { name, values ->
            if (!builder.headers.contains(name)) {
                builder.headers.appendAll(name, values)
            }
        }
        // Query parameters are merged the same way: keys already on the builder URL are left
        // untouched.
        for ((key, values) in signed.url.parameters.valuesMap) {
            if (!builder.url.parameters.containsKey(key)) {
                builder.url.parameters.appendAll(key, values)
            }
        }

        val finalSpec = signingConfig.hashSpecification
        // For streaming hashes the body is wrapped so that each chunk is signed as it is read. The
        // request signature becomes the seed for the first chunk, and the trailing headers are
        // deferred to the end of the stream.
        if (finalSpec is StreamingPayloadHash || finalSpec is StreamingTrailerHash || finalSpec is UnsignedTrailerHash) {
            val chunkSigner = checkNotNull(settings.signer)
            val previousSignature = result.signature
            val trailers = DeferredHeaders(builder.trailingHeaders.valuesMap)
            // The wrapped body is built with -1 as its content length.
            val contentLength = -1L
            val currentBody = builder.body
            val newBody: HttpBody = if (currentBody is ChannelBody) {
                // Turns the body into a readable channel for ChunkSigner. An EmptyBody gives null,
                // which the checkNotNull below rejects with IllegalStateException.
                val channel: ReadChannel? = when (val content: HttpBody = currentBody) {
                    is EmptyBody -> null
                    is ByteArrayBody -> {
                        val bytes = content.bytes
                        val length = bytes.size
                        // Copies the bytes into a channel sized to hold them exactly. Closing it
                        // right after the write lets the reader see end-of-stream once the bytes
                        // are consumed.
                        val buffered = BufferedChannel(length)
                        if (length > buffered.limits.maxCapacity) {
                            throw IllegalArgumentException("Initial contents overflow maximum channel capacity")
                        }
                        buffered.buffer.write(bytes, 0, length)
                        buffered.afterWrite(length)
                        buffered.close(null)
                        buffered
                    }
                    is ChannelBody -> content.channel
                    is SourceBody -> {
                        val source = content.readFrom()
                        val reader = SourceChannelReader()
                        // Pumps the source into the reader's channel on an IO coroutine. If the
                        // channel was already closed for writing, the job is cancelled with the
                        // close cause. Otherwise the job is attached to the reader.
                        val job = GlobalScope.launch(ReaderDispatchers.IO + CoroutineName("sdk-source-reader")) {
                            reader.readAll(source)
                        }
                        val readerChannel = reader.channel
                        if (readerChannel.isClosedForWrite()) {
                            job.cancel(CancellationException("channel was already closed", readerChannel.closedCause()))
                        } else {
                            reader.job = job
                        }
                        reader
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                ChannelBody(
                    contentLength,
                    ChunkSigner(checkNotNull(channel), chunkSigner, signingConfig, previousSignature, trailers)
                )
            } else {
                // Non-channel bodies must be sources, which are wrapped in ChunkedSource. Any
                // other body type throws ClientException.
                if (currentBody !is SourceBody) {
                    throw ClientException("HttpBody type is not supported")
                }
                val source = currentBody.readFrom()
                StreamBody(
                    contentLength,
                    ChunkedSource(source, chunkSigner, signingConfig, previousSignature, trailers)
                )
            }
            builder.body = newBody
        }
    }

    /**
     * For codes 6, 7 and 8 the data must be a Throwable, or the cast throws ClassCastException.
     * Every code, including those three, is then forwarded to the ProfileInstallReceiver target.
     */
    override fun onResultCode(resultCode: Int, data: Any?) {
        when (resultCode) {
            6, 7, 8 -> {
                data as Throwable
            }
        }

        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * Builds the endpoint from the IdentityClientConfig target. Without a custom URL, the region's
     * partition supplies DNS suffixes and decides whether FIPS and dual-stack are supported. A
     * custom URL is accepted only when both FIPS and dual-stack are off, and it is tagged as an
     * override. Business metrics are then emitted from the resolved endpoint's attributes and the
     * identity's attributes.
     */
    override suspend fun resolveEndpoint(context: RequestContext): Endpoint {
        val config = target as IdentityClientConfig
        val region = config.region
        val useDualStack = config.useDualStack
        val useFips = config.useFips
        val endpointUrl = config.endpointUrl?.toString()
        context.attributes[ClientAttributes.OPERATION_NAME]

        val endpoint: Endpoint
        if (endpointUrl == null) {
            // A missing region and a region that matches no partition raise the same configuration
            // error.
            if (region == null) {
                throw ConfigurationException("Invalid Configuration: Missing Region", 1)
            }
            val partition = PartitionResolver.resolve(region, Partitions.ALL)
                ?: throw ConfigurationException("Invalid Configuration: Missing Region", 1)
            val dnsSuffix = partition.dnsSuffix
            val dualStackDnsSuffix = partition.dualStackDnsSuffix
            val supportsDualStack = partition.supportsDualStack
            val supportsFips = partition.supportsFips
            // With both FIPS and dual-stack on, four US regions map to fixed FIPS hosts. Every
            // other region uses the FIPS host under the partition's dual-stack suffix, so both
            // features must be supported by the partition.
            if (useFips == true && useDualStack == true) {
                if (supportsFips != true || supportsDualStack != true) {
                    throw ConfigurationException(
                        "FIPS and DualStack are enabled, but this partition does not support one or both",
                        1
                    )
                }
                endpoint = when (region) {
                    "us-east-1" -> Endpoint(EndpointUrl.parse("https://cognito-identity-fips.us-east-1.amazonaws.com"))
                    "us-east-2" -> Endpoint(EndpointUrl.parse("https://cognito-identity-fips.us-east-2.amazonaws.com"))
                    "us-west-1" -> Endpoint(EndpointUrl.parse("https://cognito-identity-fips.us-west-1.amazonaws.com"))
                    "us-west-2" -> Endpoint(EndpointUrl.parse("https://cognito-identity-fips.us-west-2.amazonaws.com"))
                    else -> Endpoint(EndpointUrl.parse("https://cognito-identity-fips.$region.$dualStackDnsSuffix"))
                }
            } else if (useFips == true) {
                if (supportsFips != true) {
                    throw ConfigurationException("FIPS is enabled but this partition does not support FIPS", 1)
                }
                endpoint = Endpoint(EndpointUrl.parse("https://cognito-identity-fips.$region.$dnsSuffix"))
            } else if (useDualStack == true) {
                if (supportsDualStack != true) {
                    throw ConfigurationException("DualStack is enabled but this partition does not support DualStack", 1)
                }
                // Dual-stack in the partition named "aws" uses a fixed domain. Other partitions
                // append their dual-stack suffix.
                endpoint = if ("aws" == partition.name) {
                    Endpoint(EndpointUrl.parse("https://cognito-identity.$region.amazonaws.com"))
                } else {
                    Endpoint(EndpointUrl.parse("https://cognito-identity.$region.$dualStackDnsSuffix"))
                }
            } else {
                // With neither flag set, the host is the service prefix, the region and the
                // partition's regular DNS suffix joined by dots.
                endpoint = Endpoint(EndpointUrl.parse("https://cognito-identity.$region.$dnsSuffix"))
            }
        } else {
            if (useFips == true) {
                throw ConfigurationException("Invalid Configuration: FIPS and custom endpoint are not supported", 1)
            }
            if (useDualStack == true) {
                throw ConfigurationException("Invalid Configuration: Dualstack and custom endpoint are not supported", 1)
            }
            val url = EndpointUrl.parse(endpointUrl)
            val endpointAttributes = mutableAttributes()
            // Marks the custom endpoint so the override check below emits the
            // SERVICE_ENDPOINT_OVERRIDE metric.
            endpointAttributes.set(BusinessMetrics.ENDPOINT_OVERRIDE, true)
            endpoint = Endpoint(url, endpointAttributes)
        }

        val resolvedAttributes = endpoint.attributes
        if (resolvedAttributes.contains(BusinessMetrics.ENDPOINT_OVERRIDE)) {
            BusinessMetrics.emit(context.attributes, BusinessMetric.SERVICE_ENDPOINT_OVERRIDE)
        }
        if (resolvedAttributes.contains(BusinessMetrics.ACCOUNT_ID_ENDPOINT)) {
            BusinessMetrics.emit(context.attributes, BusinessMetric.ACCOUNT_ID_BASED_ENDPOINT)
        }
        val serviceKey = SigningAttributes.SIGNING_SERVICE
        if (resolvedAttributes.contains(serviceKey) && resolvedAttributes[serviceKey] == "s3express") {
            BusinessMetrics.emit(context.attributes, S3Metric.S3_EXPRESS_BUCKET)
        }
        if (context.identity.attributes.contains(AccountAttributes.AccountId)) {
            BusinessMetrics.emit(context.attributes, BusinessMetric.RESOLVED_ACCOUNT_ID)
        }
        return endpoint
    }

    /**
     * Resolves the EC public key named by the JWS header. It fetches the issuer's OpenID discovery
     * document, then the key set at its jwksUri. It returns null when a fetch fails, when no key
     * has a matching id, or when the key cannot be built. A non-elliptic-curve algorithm throws
     * SecurityException instead.
     */
    fun resolveEcKey(header: JwsHeader): ECPublicKey? {
        val p = target as TokenVerifier

        val discoveryUri = Urls.discoveryUri(p.issuer)

        val client = p.client
        val empty = Collections.emptyMap<String, String>()

        val result = client.fetch(discoveryUri, empty, empty, TokenVerifier.CONFIGURATION_PARSER)

        if (!result.isSuccess()) {
            result.toString()
        }

        // A failed discovery fetch becomes a failure result with the same status and error, so the
        // key set is never requested.
        val jwks = if (!result.isSuccess()) {
            FetchResult.failure(result.statusCode, result.error)
        } else {
            val uri = Uri.parse((result.value() as OpenIdConfiguration).jwksUri)

            val result2 = client.fetch(uri, empty, empty, TokenVerifier.KEY_SET_PARSER)

            if (!result2.isSuccess()) {
                result2.toString()
            }
            result2
        }

        if (jwks.isSuccess()) {
            val keySet = jwks.value() as KeySet
            val keyId = header.getKeyId()
            var key: JsonWebKey? = null
            for (candidate in keySet.keys) {
                // TextUtils.equals treats two nulls as equal, so a header without a kid matches
                // the first key that also has no kid.
                if (TextUtils.equals(candidate.keyId, keyId)) {
                    key = candidate
                    break
                }
            }
            key ?: return null
            val algorithm = header.getAlgorithm()

            val signatureAlgorithm = SignatureAlgorithm.forName(algorithm)

            if (!signatureAlgorithm.isEllipticCurve()) {
                throw io.jsonwebtoken.security.SecurityException(
                    "Unsupported signature algorithm '$algorithm'"
                )
            } else {

                val x = key.x
                val curveName = key.curve

                // Flag 8 is Base64.URL_SAFE, the alphabet JWK coordinates use. The signum of 1
                // reads each byte array as an unsigned magnitude, so a leading high bit never
                // makes a coordinate negative.
                val decodedX = Base64.decode(x, 8)
                val xValue = BigInteger(1, decodedX)
                val decodedY = Base64.decode(key.y, 8)
                val yValue = BigInteger(1, decodedY)
                try {
                    val keyFactory = KeyFactory.getInstance("EC")
                    val eCPoint = ECPoint(xValue, yValue)
                    val curveParameters = Curves.byName(curveName)
                    // The named curve's curve, generator and order become the parameter spec that
                    // pairs with the decoded point.
                    val ecParameterSpec = NamedCurveSpec(
                        curveParameters.curve,
                        curveParameters.generator,
                        curveParameters.order
                    )
                    return keyFactory.generatePublic(
                        ECPublicKeySpec(eCPoint, ecParameterSpec)
                    ) as ECPublicKey
                } catch (unused: NoSuchAlgorithmException) {
                    key.toString()
                    return null
                } catch (unused2: InvalidKeySpecException) {
                    key.toString()
                    return null
                }
            }
        } else {
            return null
        }
    }

    /**
     * Both overloads ignore the claims or payload and choose the key from the header alone.
     */
    override fun resolveSigningKey(head: JwsHeader, claims: Claims): Key? {
        return resolveEcKey(head)
    }

    override fun resolveSigningKey(head: JwsHeader, payload: ByteArray): Key? {
        return resolveEcKey(head)
    }

    /**
     * Runs the source inside a child coroutine scope with this dispatcher as the owner. An
     * AbortException is swallowed only when its owner is this dispatcher, so an abort owned by
     * another dispatcher still propagates. The source runs once and is not retried here.
     */
    suspend fun runWithRetry(source: TaskSource) {
        try {
            coroutineScope {
                source.execute(this@TaskDispatcher)
            }
        } catch (e: AbortException) {
            // Only the abort raised for this dispatcher is absorbed.
            if (e.owner !== this) {
                throw e
            }
        }
    }

    /**
     * Reads the stream to text with the StringParser target and parses it as a JSON object. A
     * JSONException is rethrown as IOException so callers deal with a single failure type.
     */
    override fun parseJson(stream: InputStream): Any {
        try {
            val a = (target as StringParser)

            return JSONObject(
                a.parseJson(stream)
            )
        } catch (e: JSONException) {
            throw IOException(e)

        }
    }

    /**
     * On a successful task the adapter reads "channel_background_style" from its remote config,
     * mirrors it into NewsGlobals and redraws every item. A failed task changes nothing.
     */
    override fun onComplete(task: Task<Any?>) {
        val p = target as ChannelTabAdapter
        if (task.isSuccessful) {
            p.remoteConfig.fetchAndActivate()
            p.channelStyle = p.remoteConfig.getString("channel_background_style")
            NewsGlobals.channelBackgroundStyle = p.channelStyle
            p.notifyDataSetChanged()
        }
        task.isSuccessful
        val option = p.channelStyle
    }

    /**
     * Kind 2 (ShortLinkRequest) does nothing further on failure. Every other kind sets the loader
     * state to 2, the failure state also used in onResponse, and notifies the FeatureFlagLoader
     * target.
     */
    override fun onFailure(call: Call, e2: IOException) {
        when (kind) {
            2 -> {
                val p = target as ShortLinkRequest
                e2.message
            }
            else -> {
                FeatureFlagLoader.loadState = 2
                (target as FeatureFlagLoader).dispatchResult()
            }
        }
    }

    /**
     * Once finishing is signalled, the ContentFragment target leaves its page.
     */
    override fun onFinished() {
        val p = target as ContentFragment
        p.exitPage()
    }

    /**
     * Applies a member-info response to the MemberFragment target. A present expire_time is saved
     * and the expiry state recomputed. The required memberType is stored in preferences under the
     * key from sp_member_type. The fragment then reloads and redraws. A missing memberType throws
     * JSONException, which is printed, and every later step is skipped.
     */
    override fun onReceiveSuccess(result: JSONObject) {
        val p = target as MemberFragment
        try {
            if (result.has("expire_time") && result.getString("expire_time") != null) {
                NewsGlobals.saveExpireTime(MemberFragment.appContext, result.getString("expire_time"))
                NewsGlobals.updateExpireState(MemberFragment.appContext)
            }
            val option = result.getString("memberType")
            // Throws NullPointerException if the shared preferences have not been set.
            val a = MemberFragment.preferences!!

            a.edit().putString(p.getString(R.string.sp_member_type), result.getString("memberType"))
                .apply()

            p.loadMemberInfo()

            p.updateLayout()

            val a3 = p.binding

            val adapter = a3.recyclerView.adapter
            adapter?.notifyDataSetChanged()

            // The sub-navigate screen is refreshed only when the launch source names it and not
            // ContentIabActivity. The fragment's context must then be a GarvaVanActivity.
            val openedFromGarvaVan =
                !MemberFragment.launchSource.contains("ContentIabActivity", false) &&
                        MemberFragment.launchSource.contains("Sub_NavigateActivity", false)

            if (openedFromGarvaVan) {
                val a2 = p.context as GarvaVanActivity

                a2.refreshMemberStatus()
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Kind 2 treats the body as a short-link result. The target's onResolved gets the raw body
     * only when success is true and originalUrl is non-empty. Any exception is swallowed and the
     * response is closed in finally. Other kinds handle a feature-flag response.
     */
    override fun onResponse(call: Call, response: Response) {
        when (kind) {
            2 -> {
                val p = target as ShortLinkRequest
                try {
                    if (!response.isSuccessful) {
                        response.body!!.string()
                    } else {
                        val option = response.body!!.string()
                        val jSONObject = JSONObject(option)
                        if (jSONObject.has("success") && jSONObject.getBoolean("success") &&
                            jSONObject.has("originalUrl") && jSONObject.getString("originalUrl") != ""
                        ) {
                            p.onResolved(option)
                        }
                    }
                } catch (e: Exception) {
                    e.message
                } finally {
                    response.close()
                }
            }
            else -> {
                val p = target as FeatureFlagLoader
                // use closes the response on every path.
                response.use {
                    if (!response.isSuccessful) {
                        response.toString()
                        FeatureFlagLoader.loadState = 2
                        p.dispatchResult()
                    } else {
                        val body = response.body
                        val string = body?.string()
                        // A successful response whose body string is null sets no state and never
                        // calls dispatchResult.
                        if (string != null) {
                            try {
                                val jSONObject = JSONObject(string)
                                val option = jSONObject.optInt("status", -1)
                                // A JSON status of 204 disables the flag outright. Otherwise the
                                // raw body string decides through parseEnabled, and load state 1
                                // marks success.
                                if (option == 204) {
                                    FeatureFlagLoader.enabled = false
                                } else {
                                    FeatureFlagLoader.enabled = FeatureFlagLoader.parseEnabled(string)
                                }
                                FeatureFlagLoader.loadState = 1
                                p.dispatchResult()
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                                FeatureFlagLoader.loadState = 2
                                p.dispatchResult()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshes the news pager only while the fragment is attached. The hosting activity must be a
     * MainActivity.
     */
    fun refreshMain() {
        val p = target as ChannelMainFragment

        if (p.isAdded) {
            (p.getActivity() as MainActivity).refreshNewsPager()
        }
    }

    companion object {
        // Fails on any element, so callers may only pass an empty list.
        @JvmStatic
        fun requireNoElements(list: List<*>) {
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                // A null first element throws NullPointerException from the non-null assertion
                // instead of the ClassCastException.
                iterator.next()!!
                throw ClassCastException()
            }
        }
    }
}
