// Stand-in for a renamed internal of aws-sdk-kotlin's container credentials documents (used by kinds of app.sdk.SdkHandler that the program does not construct).
package credentials

import aws.smithy.kotlin.runtime.time.Instant

class CredentialsResponse(
    val accessKeyId: String,
    val secretAccessKey: String,
    val sessionToken: String?,
    val expiration: Instant?,
    val accountId: String?,
)

class ErrorResponse(val code: String, val message: String?)
