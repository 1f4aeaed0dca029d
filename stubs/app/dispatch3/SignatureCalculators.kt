@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.dispatch3

import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningAlgorithm
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningConfig
import aws.smithy.kotlin.runtime.auth.awssigning.BaseSigV4SignatureCalculator
import aws.smithy.kotlin.runtime.auth.awssigning.SignatureCalculator
import aws.smithy.kotlin.runtime.hashing.HashFunction

/**
 * Stand-in for a renamed internal of smithy-kotlin's SigV4 signer (used by GenericWorker.signRequest,
 * which no program caller reaches): the signature calculator of an algorithm, handing on to the
 * served SigV4 / SigV4a calculators.
 */
class SignatureCalculators private constructor(private val calculator: BaseSigV4SignatureCalculator) {
    val algorithm: AwsSigningAlgorithm get() = calculator.algorithm

    /** A fresh SHA-256 hash function. */
    fun hashFunction(): HashFunction = calculator.sha256Provider.invoke()

    fun calculate(stringToSign: String, signingKey: ByteArray): String = calculator.calculate(signingKey, stringToSign)

    fun signingKey(config: AwsSigningConfig): ByteArray = calculator.signingKey(config)

    companion object {
        @JvmStatic
        fun forAlgorithm(algorithm: AwsSigningAlgorithm): SignatureCalculators =
            SignatureCalculators(
                when (algorithm) {
                    AwsSigningAlgorithm.SIGV4 -> SignatureCalculator.SigV4
                    AwsSigningAlgorithm.SIGV4_ASYMMETRIC -> SignatureCalculator.SigV4a
                },
            )
    }
}

/**
 * The headers that SigV4 never signs (hop-by-hop and proxy headers, the user agent, the trace id),
 * lower case (DispatchingFunction kind 0, the canonicalizer's header filter).
 */
val unsignedHeaders: Set<String> = setOf(
    "expect", "sec-websocket-key", "sec-websocket-protocol", "sec-websocket-version", "user-agent",
    "x-amzn-trace-id", "connection", "keep-alive", "proxy-authenticate", "proxy-authorization", "te",
    "trailers", "transfer-encoding", "upgrade",
)
