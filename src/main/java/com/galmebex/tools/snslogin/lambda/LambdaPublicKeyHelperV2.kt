/*
 * Fetches an id/key pair by invoking a named AWS Lambda function with an empty JSON payload,
 * signing the call with credentials obtained from a Cognito identity pool. The public getters run
 * the suspend invocation under runBlocking, build a fresh Lambda client per call, and reduce the
 * several reply shapes the parser accepts to one JSONObject. Credentials come from the nested
 * provider, which one helper instance keeps across calls and which caches them in an
 * AtomicReference, so repeated calls can skip the Cognito requests. Any failure is printed and
 * turned into null.
 */
package com.galmebex.tools.snslogin.lambda

import android.content.Context
import app.network.Interceptor
import aws.sdk.kotlin.services.cognitoidentity.CognitoIdentityClient
import aws.sdk.kotlin.services.cognitoidentity.getCredentialsForIdentity
import aws.sdk.kotlin.services.cognitoidentity.getId
import aws.sdk.kotlin.services.lambda.LambdaClient
import aws.sdk.kotlin.services.lambda.invoke
import aws.sdk.kotlin.services.lambda.model.InvocationType
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.auth.awscredentials.CredentialsProvider
import aws.smithy.kotlin.runtime.collections.Attributes
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference

class LambdaPublicKeyHelperV2(
    private val context: Context,
    private val identityPoolId: String
) {

    private val region = "ap-northeast-1"
    private val getPublicKeyFunctionName = "get_pukey"
    private val getPublicKeyTestFunctionName = "get_pukey_test"
    /**
     * Created once per helper, so its credential cache lives as long as this instance.
     */
    private val credentialsProvider = CognitoIdentityPoolCredentialsProvider(
        identityPoolId = identityPoolId,
        region = region
    )

    /**
     * Maps a positional array to named fields: element 0 becomes "id" and element 1 becomes "key".
     * Extra elements are ignored and a missing one leaves its field absent, so ["a"] gives
     * {"id":"a"}.
     */
    private fun arrayToTargetJson(array: JSONArray): JSONObject {
        val target = JSONObject()
        if (array.length() > 0) target.put("id", array.opt(0))
        if (array.length() > 1) target.put("key", array.opt(1))
        return target
    }

    /**
     * Shapes are checked in this order: a bare array; an object with errorMessage, which is
     * thrown; a body string holding an array; a body string holding an object with id or key,
     * returned as is; a body string holding an object whose result is an array; and finally a
     * top-level object with id or key. Anything else throws with the raw text.
     */
    private fun parseLambdaResult(payloadText: String): JSONObject {
        if (payloadText.startsWith("[")) {
            return arrayToTargetJson(JSONArray(payloadText))
        }
        if (payloadText.startsWith("{")) {
            val response = JSONObject(payloadText)
            if (response.has("errorMessage")) {
                throw IllegalStateException(response.optString("errorMessage"))
            }
            if (response.has("body")) {
                val body = response.optString("body", "")
                if (body.startsWith("[")) return arrayToTargetJson(JSONArray(body))
                if (body.startsWith("{")) {
                    val bodyObj = JSONObject(body)
                    if (bodyObj.has("id") || bodyObj.has("key")) return bodyObj
                    if (bodyObj.has("result")) {
                        val resultArr = bodyObj.optJSONArray("result")
                            ?: throw IllegalStateException("body.result is not JSONArray")
                        return arrayToTargetJson(resultArr)
                    }
                }
            }
            // Reached when body is absent or matched no rule, so a top-level id or key is still
            // accepted.
            if (response.has("id") || response.has("key")) return response
        }
        throw IllegalStateException("Unsupported Lambda response: $payloadText")
    }

    /**
     * Builds a new client on each call, and use closes it even when invoke or parsing throws. The
     * provider is asked for credentials per request and may return cached ones.
     */
    private suspend fun invokeAndConvert(functionName: String): JSONObject {
        val lambdaClient = LambdaClient {
            this.region = this@LambdaPublicKeyHelperV2.region
            this.credentialsProvider = this@LambdaPublicKeyHelperV2.credentialsProvider
            // Index 0 puts this interceptor ahead of any already in the list.
            interceptors.add(0, Interceptor())
        }

        return lambdaClient.use { client ->
            val response = client.invoke {
                this.functionName = functionName
                // RequestResponse makes invoke wait for the function and return its result
                // payload.
                invocationType = InvocationType.RequestResponse
                payload = "{}".encodeToByteArray()
            }
            // A null payload becomes empty text, and trim empties a whitespace-only one, so both
            // fail on the next line.
            val payloadText = response.payload?.let {
                it.decodeToString().trim()
            }.orEmpty()
            if (payloadText.isEmpty()) throw IllegalStateException("Lambda payload is empty")
            parseLambdaResult(payloadText)
        }
    }

    /**
     * Blocks the calling thread until the invocation finishes. Network and parse errors, including
     * an errorMessage reply, return null after the stack trace is printed.
     */
    fun getPublicKey(): JSONObject? = runBlocking {
        try {
            invokeAndConvert(getPublicKeyFunctionName)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Same flow, but against the test function name.
     */
    fun getPublicKeyTest(): JSONObject? = runBlocking {
        try {
            invokeAndConvert(getPublicKeyTestFunctionName)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    class CognitoIdentityPoolCredentialsProvider(
        val identityPoolId: String,
        private val region: String
    ) : CredentialsProvider {
        /**
         * The expiration stored here is computed locally, not taken from Cognito's reply.
         */
        data class CachedCredentials(
            val credentials: Credentials,
            val expirationEpochSeconds: Long
        )

        private val cache = AtomicReference<CachedCredentials?>(null)

        override suspend fun resolve(attributes: Attributes): Credentials {
            val nowSeconds = System.currentTimeMillis() / 1000L
            val cached = cache.get()
            // Reuse cached credentials until 60 seconds before their stored expiration
            if (cached != null && nowSeconds < cached.expirationEpochSeconds - 60) {
                return cached.credentials
            }

            /**
             * Created only on a cache miss and closed after the two requests.
             */
            val cognitoClient = CognitoIdentityClient {
                this.region = this@CognitoIdentityPoolCredentialsProvider.region
                interceptors.add(0, Interceptor())
            }

            return cognitoClient.use { client ->
                val getIdResp = client.getId {
                    this.identityPoolId = this@CognitoIdentityPoolCredentialsProvider.identityPoolId
                }
                val identityId = getIdResp.identityId
                    ?: throw IllegalStateException("Cognito getId failed: identityId is null")

                val getCredsResp = client.getCredentialsForIdentity {
                    this.identityId = identityId
                }
                val awsCredsIdentity = getCredsResp.credentials
                    ?: throw IllegalStateException("Cognito getCredentialsForIdentity failed: credentials is null")

                val accessKeyId = awsCredsIdentity.accessKeyId
                    ?: throw IllegalStateException("accessKeyId is null")
                val secretAccessKey = awsCredsIdentity.secretKey
                    ?: throw IllegalStateException("secretKey is null")
                // May be null and is passed through unchanged.
                val sessionToken = awsCredsIdentity.sessionToken

                val resolved = Credentials(accessKeyId, secretAccessKey, sessionToken)
                cache.set(
                    CachedCredentials(
                        credentials = resolved,
                        expirationEpochSeconds = nowSeconds + 3000
                    )
                )
                resolved
            }
        }
    }
}
