// Stand-in for a renamed internal of AWS smithy-kotlin's signing step (used by kinds of app.util3.Helpers that the program does not construct).
package signing

import auth.AuthSchemeProvider
import handling.Handler
import identity.IdentityResolver

/** The step that resolves an identity and signs with a scheme of [authSchemes]. */
class SigningHandler(val identityResolver: IdentityResolver, val authSchemes: AuthSchemeProvider, val state: Any) : Handler {
    override suspend fun call(request: Any?): Any? = request
}
