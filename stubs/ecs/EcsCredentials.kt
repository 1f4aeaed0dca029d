// Stand-in for a renamed internal of aws-sdk-kotlin's container credentials parser (used by kinds of app.sdk.SdkHandler that the program does not construct).
package ecs

import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.collections.AttributeKey
import aws.smithy.kotlin.runtime.collections.mutableAttributes
import aws.smithy.kotlin.runtime.time.Instant
import credentials.CredentialsResponse
import credentials.ErrorResponse
import json.JsonReader
import org.json.JSONObject

object EcsCredentials {
    val ACCOUNT_ID = AttributeKey<String>("aws.accountId")

    /** A CredentialsResponse when the document holds the keys, else an ErrorResponse (its Code and Message). */
    fun parseDocument(reader: JsonReader): Any {
        val json = JSONObject(reader.text())
        if (json.has("AccessKeyId") && json.has("SecretAccessKey")) {
            val expiration = json.optString("Expiration", "")
            return CredentialsResponse(
                json.getString("AccessKeyId"), json.getString("SecretAccessKey"),
                if (json.has("Token")) json.getString("Token") else null,
                if (expiration.isEmpty()) null else Instant.fromIso8601(expiration),
                if (json.has("AccountId")) json.getString("AccountId") else null,
            )
        }
        return ErrorResponse(json.optString("Code", "Unknown"), if (json.has("Message")) json.getString("Message") else null)
    }

    fun buildCredentials(accessKeyId: String, secretAccessKey: String, sessionToken: String?, expiration: Instant?, providerName: String, accountId: String?): Credentials {
        val attributes = mutableAttributes()
        if (accountId != null) attributes[ACCOUNT_ID] = accountId
        return Credentials(accessKeyId, secretAccessKey, sessionToken, expiration, providerName, attributes)
    }
}
