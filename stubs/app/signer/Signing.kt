// Stand-in for a renamed internal of AWS smithy-kotlin's SigV4 signer types (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.signer

import app.http.request.SignedRequest
import app.io.ReadChannel
import app.http.body.DeferredHeaders
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.collections.AttributeKey
import aws.smithy.kotlin.runtime.io.SdkSource
import aws.smithy.kotlin.runtime.time.Instant
import kotlinx.coroutines.CompletableDeferred

enum class SigningAlgorithm { SIGV4, SIGV4_ASYMMETRIC }

/** How the payload hash is computed. */
sealed class HashSpecification

object EmptyBodyHash : HashSpecification()

object CalculatedPayloadHash : HashSpecification()

object StreamingPayloadHash : HashSpecification()

object StreamingTrailerHash : HashSpecification()

object UnsignedTrailerHash : HashSpecification()

object SigningAttributes {
    val HASH_SPECIFICATION = AttributeKey<HashSpecification>("HashSpecification")
    val SIGNED_BODY_HEADER = AttributeKey<String>("SignedBodyHeader")
    val SIGNING_REGION = AttributeKey<String>("AwsSigningRegion")
    val SIGNING_REGION_SET = AttributeKey<Set<String>>("AwsSigningRegionSet")
    val SIGV4A_REGION_SET = AttributeKey<Set<String>>("SigV4aSigningRegionSet")
    val NORMALIZE_URI_PATH = AttributeKey<Boolean>("NormalizeUriPath")
    val USE_DOUBLE_URI_ENCODE = AttributeKey<Boolean>("UseDoubleUriEncode")
    val SIGNING_SERVICE = AttributeKey<String>("AwsSigningService")
    val OMIT_SESSION_TOKEN = AttributeKey<Boolean>("OmitSessionToken")
    val ENABLE_AWS_CHUNKED = AttributeKey<Boolean>("EnableAwsChunked")
    val SIGNING_DATE = AttributeKey<Instant>("SigningDate")
    val REQUEST_SIGNATURE = AttributeKey<CompletableDeferred<ByteArray>>("RequestSignature")
}

/** The settings of one signing; the copy constructor freezes a configured one. */
class SigningConfig() {
    var service: String? = null
    var credentials: Credentials? = null
    var algorithm: SigningAlgorithm = SigningAlgorithm.SIGV4
    var region: String? = null
    var signingDate: Instant? = null
    var signatureType: String? = null
    var omitSessionToken = false
    var useDoubleUriEncode = true
    var normalizeUriPath = true
    var signingMode: String? = null
    var signedBodyHeader: String? = null
    var logSigning = false
    var hashSpecification: HashSpecification? = null

    constructor(other: SigningConfig) : this() {
        service = other.service
        credentials = other.credentials
        algorithm = other.algorithm
        region = other.region
        signingDate = other.signingDate
        signatureType = other.signatureType
        omitSessionToken = other.omitSessionToken
        useDoubleUriEncode = other.useDoubleUriEncode
        normalizeUriPath = other.normalizeUriPath
        signingMode = other.signingMode
        signedBodyHeader = other.signedBodyHeader
        logSigning = other.logSigning
        hashSpecification = other.hashSpecification
    }
}

/** A signed request ([output]) and its signature. */
class SigningResult(val output: Any, val signature: ByteArray)

interface Signer {
    suspend fun sign(request: SignedRequest, config: SigningConfig): SigningResult
}

/** A body channel framed into signed chunks, each chained to [previousSignature]. */
class ChunkSigner(
    val channel: ReadChannel,
    val signer: Signer,
    val config: SigningConfig,
    val previousSignature: ByteArray,
    val trailers: DeferredHeaders,
) : ReadChannel {
    /**
     * Only the wrapped channel's closed state is passed through, and nothing frames or signs the
     * body. smithy-kotlin's aws-chunked channel does more: it reads the body as signed chunks,
     * each signature chained from the one before, starting from previousSignature.
     */
    override fun isClosedForWrite(): Boolean = channel.isClosedForWrite()

    override fun closedCause(): Throwable? = channel.closedCause()
}

/** A body source framed into signed chunks, each chained to [previousSignature]. */
class ChunkedSource(
    val source: SdkSource,
    val signer: Signer,
    val config: SigningConfig,
    val previousSignature: ByteArray,
    val trailers: DeferredHeaders,
) : SdkSource by source
