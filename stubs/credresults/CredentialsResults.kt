// Stand-in for a renamed internal of aws-sdk-kotlin's credentials response (used by kinds of app.datetime.SharedUtils that the program does not construct).
package credresults

import aws.smithy.kotlin.runtime.time.Instant
import creds.CredentialsResponse

class ErrorResponse(val code: String, val message: String?) : CredentialsResponse()

class SuccessResponse(
    val accessKeyId: String,
    val secretAccessKey: String,
    val sessionToken: String,
    val expiration: Instant,
    val accountId: String?,
) : CredentialsResponse()
