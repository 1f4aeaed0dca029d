// Stand-in for a renamed internal of AWS smithy-kotlin's client config (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.config

import auth.AuthScheme

interface ClientConfig {
    val authScheme: AuthScheme
}
