// Stand-in for a renamed internal of AWS smithy-kotlin's anonymous-auth signer (the "smithy.api#noAuth" scheme's signer,
// used by auth.NoAuthScheme): it signs nothing.
package auth

import app.signing.SigningRequest

object NoAuthSigner : RequestInterceptor {
    override suspend fun resolveCredentials(request: SigningRequest) {}
}
