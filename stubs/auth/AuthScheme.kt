// Stand-in for a renamed internal of AWS smithy-kotlin's AuthScheme / HttpSigner (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package auth

import app.signing.SigningRequest

interface AuthScheme {
    val schemeId: String
    val signer: RequestInterceptor

    fun identityProvider(identityProviderConfig: identity.AuthSchemeProvider): identity.IdentityProvider
}

/** Signs a request in place. */
interface RequestInterceptor {
    suspend fun resolveCredentials(request: SigningRequest)
}
