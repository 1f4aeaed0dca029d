/*
 * Supplies AWS credentials to SDK clients from a Cognito identity pool and keeps the most recent
 * set in memory. resolve returns the cached set while more than a minute of its life remains.
 * Otherwise it opens a short-lived identity client, asks for an identity id, exchanges that id for
 * keys, caches them with their expiry and returns them. The atomic reference is the only state
 * shared between calls.
 */
package app.awscreds

import app.network.Interceptor
import aws.sdk.kotlin.services.cognitoidentity.CognitoIdentityClient
import aws.sdk.kotlin.services.cognitoidentity.model.GetCredentialsForIdentityRequest
import aws.sdk.kotlin.services.cognitoidentity.model.GetIdRequest
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.auth.awscredentials.CredentialsProvider
import aws.smithy.kotlin.runtime.collections.Attributes
import java.util.concurrent.atomic.AtomicReference

/**
 * Cognito Identity Poolを使用してAWS認証情報を取得するプロバイダー
 */
class CognitoCredentialsProvider : CredentialsProvider {
    
    private val cachedCredentials = AtomicReference<CachedCredentials?>(null)
    
    override suspend fun resolve(attributes: Attributes): Credentials {
        // Epoch seconds, the same unit as expiresAt, so the 60-second margin and the 3600-second
        // fallback below are in seconds too.
        val now = System.currentTimeMillis() / 1000
        val cached = cachedCredentials.get()
        
        // キャッシュが有効な場合は再利用（有効期限の1分前まで）
        if (cached != null && now < (cached.expiresAt - 60)) {
            // Example: with expiresAt 10000, a call at second 9939 returns the cache and a call at
            // second 9940 fetches new keys.
            return cached.credentials
        }

        // CognitoClientを作成
        val cognitoIdentityClient = CognitoIdentityClient {
            region = CREDENTIAL_REGION
            // Index 0 puts this interceptor ahead of any already in the client's list.
            interceptors.add(0, Interceptor())
        }

        // use関数でSDKクライアントを自動的にクローズ
        return cognitoIdentityClient.use { client ->
            // identityId を取得してから認証情報を取得する
            val idResponse = client.getId(
                GetIdRequest {
                    identityPoolId = IDENTITY_POOL_ID
                }
            )

            // getId has to come first because the credentials request needs this id; a null id
            // ends resolve before any keys are requested.
            val identityId = idResponse.identityId
                ?: throw IllegalStateException("Cognito getId failed: identityId is null")

            val credResponse = client.getCredentialsForIdentity(
                GetCredentialsForIdentityRequest {
                    this.identityId = identityId
                }
            )

            val credentials = credResponse.credentials
                ?: throw IllegalStateException("Cognito getCredentialsForIdentity failed: credentials is null")

            val credentialsBn = Credentials(
                accessKeyId = credentials.accessKeyId
                    ?: throw IllegalStateException("accessKeyId is null"),
                secretAccessKey = credentials.secretKey
                    ?: throw IllegalStateException("secretKey is null"),
                sessionToken = credentials.sessionToken
            )

            // Without an expiration in the response, the keys count as lasting one hour from the
            // moment resolve began.
            val expiresAt = credentials.expiration?.let { instant ->
                instant.epochSeconds
            } ?: (now + 3600) // デフォルトで1時間
            
            // The cache is replaced only after every required field was present, so a call that
            // throws leaves the previous entry in place.
            cachedCredentials.set(CachedCredentials(credentialsBn, expiresAt))
            
            credentialsBn
        }
    }

    private data class CachedCredentials(val credentials: Credentials, val expiresAt: Long)

    companion object {
        private const val CREDENTIAL_REGION = "ap-northeast-1"
        private const val IDENTITY_POOL_ID = "ap-northeast-1:00000000-0000-0000-0000-000000000000"
    }
}
