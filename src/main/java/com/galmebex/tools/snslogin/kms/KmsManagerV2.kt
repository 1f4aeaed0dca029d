/*
 * Encrypts and decrypts strings with one AWS KMS key, using temporary credentials from a Cognito
 * identity pool. Ciphertext goes in and out as Base64 without line breaks, and plaintext is
 * handled as UTF-8. The blocking and async entry points both run the same private suspend
 * functions. Each of those builds a new KmsClient that shares the single caching credentials
 * provider. As a result, Cognito is called only when no cached credentials exist or they are
 * within a minute of expiring.
 */
package com.galmebex.tools.snslogin.kms

import android.content.Context
import android.util.Base64
import aws.sdk.kotlin.services.cognitoidentity.CognitoIdentityClient
import aws.sdk.kotlin.services.cognitoidentity.model.GetCredentialsForIdentityRequest
import aws.sdk.kotlin.services.cognitoidentity.model.GetIdRequest
import aws.sdk.kotlin.services.kms.KmsClient
import aws.sdk.kotlin.services.kms.model.DecryptRequest
import aws.sdk.kotlin.services.kms.model.EncryptRequest
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.auth.awscredentials.CredentialsProvider
import aws.smithy.kotlin.runtime.collections.Attributes
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class KmsManagerV2(private val context: Context) {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later async calls still
     * run. Listeners are called on an IO thread, not the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val region = "ap-northeast-1"
    private val awsIdentityId = "ap-northeast-1:00000000-0000-0000-0000-000000000000"
    val kmsKeyId = "arn:aws:kms:ap-northeast-1:000000000000:key/00000000-0000-0000-0000-000000000000"
    /**
     * Held once per manager, so its credential cache lasts across every KMS call made through this
     * instance.
     */
    private val credentialsProvider = CognitoIdentityPoolCredentialsProvider(
        awsIdentityId,
        region
    )

    /**
     * Blocks the calling thread until the KMS call returns. Any exception from the SDK or Base64
     * decoding reaches the caller.
     */
    fun decryptString(targetString: String) = runBlocking {

        return@runBlocking decryptStringInternal(targetString)
    }

    @Throws
    private suspend fun decryptStringInternal(targetString: String) : String {
        // A fresh client is made per call, and use closes it even when decrypt throws.
        KmsClient {
            this.region = this@KmsManagerV2.region
            this.credentialsProvider = this@KmsManagerV2.credentialsProvider
        }.use { kms ->
            // 2. Decrypt
            val decryptRequest = DecryptRequest {
                // Android's Base64.decode throws IllegalArgumentException on malformed input,
                // before any network call.
                ciphertextBlob = Base64.decode(targetString, Base64.NO_WRAP)
            }
            val decryptResult = kms.decrypt(decryptRequest)
            // A missing plaintext gives an empty string rather than an error.
            val decryptedString = String(decryptResult.plaintext ?: ByteArray(0), Charsets.UTF_8)

            return decryptedString
        }
    }

    /**
     * Returns immediately. The listener receives either the plaintext or the caught exception. A
     * null listener silently drops both.
     */
    fun decryptAsync(decryptData: String, eventListener: EventListener?) {

        scope.launch {

            try {
                val pl = decryptStringInternal(decryptData)

                eventListener?.onSuccess(pl)

            } catch (ex: Exception) {

                eventListener?.onError(ex)
            }
        }
    }

    fun encryptString(targetString:String) = runBlocking {

        return@runBlocking encryptStringInternal(targetString)
    }

    @Throws
    private suspend fun encryptStringInternal(targetString: String): String {


        KmsClient {
            this.region = this@KmsManagerV2.region
            this.credentialsProvider = this@KmsManagerV2.credentialsProvider
        }.use { kms ->
            // 1. Encrypt
            val encryptRequest = EncryptRequest {
                // The key must be named for Encrypt. Decrypt finds the key from the ciphertext
                // blob itself.
                keyId = kmsKeyId
                plaintext = targetString.toByteArray(Charsets.UTF_8)
            }
            val encryptResult = kms.encrypt(encryptRequest)
            // A missing ciphertext blob yields an empty Base64 string.
            val base64Encrypted = Base64.encodeToString(
                encryptResult.ciphertextBlob ?: ByteArray(0),
                Base64.NO_WRAP
            )

            return base64Encrypted
        }
    }

    fun encryptStringAsync(encryptData: String, eventListener: EventListener?) {

        scope.launch {

            try {
                val pl = encryptStringInternal(encryptData)

                eventListener?.onSuccess(pl)

            } catch (ex: Exception) {

                eventListener?.onError(ex)
            }
        }
    }

    /**
     * Exactly one of these two methods is invoked per async request.
     */
    interface EventListener {

        fun onSuccess(result: String)
        fun onError(ex: Exception)
    }

    /**
     * Cognito Identity Pool から ephemeral（一時）資格情報を取得して
     * AWS SDK (CredentialsProvider) に渡すためのカスタム Provider。
     *
     * - キャッシュして期限前に使い回す
     * - 期限が近いときは自動更新
     */
    class CognitoIdentityPoolCredentialsProvider(
        val identityPoolId: String,
        private val region: String
    ) : CredentialsProvider {

        /**
         * Stores the expiry as epoch seconds so the freshness check is plain integer arithmetic.
         */
        data class CachedCredentials(
            val credentials: Credentials,
            val expirationEpochSeconds: Long
        )

        private val cache = AtomicReference<CachedCredentials?>(null)

        override suspend fun resolve(attributes: Attributes): Credentials {
            val nowSec = System.currentTimeMillis() / 1000L

            // すでにあり、まだ余裕があれば再利用（1分前まで）
            val cached = cache.get()
            /**
             * With expiry 1000, a call at second 939 reuses the cache, and a call at 940 refreshes
             * it. Two coroutines that miss together both fetch, and the later set wins.
             */
            if (cached != null && nowSec < (cached.expirationEpochSeconds - 60)) {
                return cached.credentials
            }

            // Cognito IdentityId を取得
            val idResp = CognitoIdentityClient { this.region = this@CognitoIdentityPoolCredentialsProvider.region }.use { cognito ->

                val idResp = cognito.getId(GetIdRequest {
                    // The first call resolves the pool to an identity id. The second call
                    // exchanges that id for keys.
                    this.identityPoolId = this@CognitoIdentityPoolCredentialsProvider.identityPoolId
                })
                val identityId = idResp.identityId
                    ?: throw IllegalStateException("Cognito getId failed: identityId is null")

                // ephemeral credentials を取得
                val credResp = cognito.getCredentialsForIdentity(
                    GetCredentialsForIdentityRequest {
                        this.identityId = identityId
                    }
                )

                // The response is returned out of use so that the Cognito client is closed before
                // the credentials are read.
                credResp
            }

            val cred = idResp.credentials
                ?: throw IllegalStateException("Cognito getCredentialsForIdentity failed: credentials is null")

            val accessKeyId = cred.accessKeyId
                ?: throw IllegalStateException("accessKeyId is null")
            val secretKey = cred.secretKey
                ?: throw IllegalStateException("secretKey is null")

            // sessionToken は null の可能性があるので nullable で受け取る
            val sessionToken: String? = cred.sessionToken

            /**
             * A null session token is passed through as it stands.
             */
            val creds = Credentials(accessKeyId, secretKey, sessionToken)

            // expiration は Instant?（Long じゃない）
            val expSec = cred.expiration?.epochSeconds ?: (nowSec + 3600)

            /**
             * The cache is replaced only after every required field has been checked, so a failed
             * fetch leaves the previous entry in place.
             */
            cache.set(
                CachedCredentials(
                    credentials = creds,
                    expirationEpochSeconds = expSec
                )
            )

            return creds
        }
    }
}
