/*
 * Computes an ECDSA P-256 signing key from the credentials. It runs HMAC, keyed with the prefixed
 * secret access key, over a message built from the access key id and a counter byte. The accepted
 * candidate plus one becomes the secret, tagged EC_P256.
 */
package app.dispatch3

import app.credentials.KeyCredentials
import app.hashing.hmac
import app.keys.KeyType
import app.numeric.LargeInteger
import app.transport.SigningKeyResult
import java.math.BigInteger

internal class SigningKeyDerivation(
    val request: BannerImageCallback,
    val ctx: RequestContext,
) {
    // Derives the private key from the secret key, retrying with the next counter until the candidate is in range
    suspend fun derive(): SigningKeyResult {
        val credentials = request.cacheKey as KeyCredentials
        val key = ("AWS4A" + credentials.secretAccessKey).encodeToByteArray()
        val data = "AWS4-ECDSA-P256-SHA256".encodeToByteArray()
        var counter: Byte = 1
        var candidate: BigInteger
        var secret: ByteArray
        do {
            val info = byteArrayOf(0, 0, 0, 1) + data + byteArrayOf(0) +
                credentials.accessKeyId.encodeToByteArray() + counter
            val prk = hmac(key, info + byteArrayOf(0, 0, 1, 0), ctx.sdkClientEpoch)
            // The leading zero byte makes BigInteger read the HMAC output as non-negative.
            val candidateD = LargeInteger(byteArrayOf(0) + prk)
            candidate = candidateD.value
            secret = candidate.add(BigInteger("1")).toByteArray()
            // The counter starts at 1 and the throw happens on the attempt with counter 0xFE, so
            // at most 254 attempts run.
            if (counter == 0xFE.toByte() && candidate > maxKeyCandidate.value) {
                throw IllegalStateException("Counter exceeded maximum length")
            }
            counter++
        } while (candidate > maxKeyCandidate.value)
        return SigningKeyResult(secret, KeyType.EC_P256)
    }
}
