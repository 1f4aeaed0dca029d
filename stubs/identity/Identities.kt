// Stand-in for renamed internals of AWS smithy-kotlin's identity API, as the tree's auth scheme copies (auth/NoAuthScheme.kt,
// auth/SigV4AuthScheme.kt, auth/SignHttpRequest.kt) and auth.AuthScheme name them.
package identity

typealias Identity = aws.smithy.kotlin.runtime.identity.Identity

typealias IdentityProvider = aws.smithy.kotlin.runtime.identity.IdentityProvider

/** Gives the identity provider registered for an auth scheme id. */
interface AuthSchemeProvider {
    fun identityProviderForScheme(schemeId: String): IdentityProvider
}
