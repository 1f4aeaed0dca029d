// Stand-in for a renamed internal of AWS smithy-kotlin's auth scheme resolution (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.auth

import auth.AuthScheme
import aws.smithy.kotlin.runtime.ClientException

interface AuthSchemeProvider {
    fun resolveAuthScheme(schemeName: String): AuthScheme
}

/** A client configured in a way the endpoint rules reject ([mask] is the default-argument mask of the original). */
class ConfigurationException(message: String, mask: Int) : ClientException(message)
