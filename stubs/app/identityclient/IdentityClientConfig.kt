// Stand-in for a renamed internal of aws-sdk-kotlin Cognito Identity's client config (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.identityclient

import aws.smithy.kotlin.runtime.net.url.Url

interface IdentityClientConfig {
    val region: String?
    val useDualStack: Boolean?
    val useFips: Boolean?
    val endpointUrl: Url?
}
