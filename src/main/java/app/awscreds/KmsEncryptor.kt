/*
 * Encrypts a string under a fixed KMS key and returns the ciphertext as Base64. Each encrypt call
 * builds its own KMS client and closes it when done. That client signs requests with credentials
 * from a Cognito provider that this object creates once, so that provider's cache lasts across
 * calls.
 */
package app.awscreds

import android.util.Base64
import app.network.Interceptor
import aws.sdk.kotlin.services.kms.KmsClient
import aws.sdk.kotlin.services.kms.model.EncryptRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * AWS KMS を使用してテキストを暗号化するクラス
 */
class KmsEncryptor {

    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val region: String = "ap-northeast-1"
    private val credentialsProvider: CognitoCredentialsProvider = CognitoCredentialsProvider()

    /**
     * @param text 暗号化するテキスト
     * @return Base64エンコードされた暗号化データ
     */
    suspend fun encrypt(text: String): String {
        // KmsClientを作成
        val kmsClient = KmsClient {
            region = this@KmsEncryptor.region
            // The same provider instance serves every client built here, so a cached credential
            // set is reused until it nears expiry.
            credentialsProvider = this@KmsEncryptor.credentialsProvider
            interceptors.add(0, Interceptor())
        }

        // use関数でSDKクライアントを自動的にクローズ
        return kmsClient.use { client ->
            val encryptResponse = client.encrypt(
                EncryptRequest {
                    // toByteArray encodes with UTF-8, so KMS receives the UTF-8 bytes of the text.
                    plaintext = text.toByteArray()
                    keyId = KEY_ID
                }
            )

            // 暗号化データをBase64文字列に変換（空の場合は空配列）
            val ciphertextBlob = encryptResponse.ciphertextBlob

            val encryptedBytes = ciphertextBlob ?: ByteArray(0)
            // A missing ciphertext yields an empty string; NO_WRAP keeps the Base64 output free of
            // line breaks.
            android.util.Base64.encodeToString(encryptedBytes, android.util.Base64.NO_WRAP)
        }
    }

    companion object {
        private const val KEY_ID = "YOUR_KMS_KEY_ID"
    }

}
