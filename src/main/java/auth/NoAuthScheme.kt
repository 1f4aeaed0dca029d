/*
 * An auth scheme with the smithy no-auth ID, whose signer is NoAuthSigner and whose identity
 * provider is the anonymous provider, whatever configuration is passed.
 */
package auth

import identity.AuthSchemeProvider
import identity.IdentityProvider
import aws.smithy.kotlin.runtime.http.auth.AnonymousIdentityProvider as NoAuthIdentityProvider

public object NoAuthScheme : AuthScheme {
    override val schemeId: String = "smithy.api#noAuth"

    override val signer: RequestInterceptor
        get() = NoAuthSigner

    public override fun identityProvider(identityProviderConfig: AuthSchemeProvider): IdentityProvider = NoAuthIdentityProvider
}
