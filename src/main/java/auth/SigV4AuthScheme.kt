/*
 * An auth scheme under the SigV4 ID whose signer is a TaskDispatcher built over a signer
 * configuration for the given signer and service name. Its identity provider is looked up in the
 * passed configuration under that same scheme ID.
 */
package auth

import dispatch.TaskDispatcher
import functions.IndexedFunction
import identity.AuthSchemeProvider
import identity.IdentityProvider
import signerconfig.SignerConfigBuilder
import app.dispatch3.GenericWorker
import signing.PayloadMode
import signing.SigningAlgorithm
import signing.SigningLocation

private const val AWS_SIGV4_AUTH_SIGNING_SCHEME_ID = "aws.auth#sigv4"

public class SigV4AuthScheme(awsSigner: GenericWorker, serviceName: String) : AuthScheme {
    override val schemeId: String = AWS_SIGV4_AUTH_SIGNING_SCHEME_ID

    override val signer: TaskDispatcher =
        TaskDispatcher(
            SignerConfigBuilder().apply {
                // Signatures go in headers, the payload stays unsigned, and URIs are
                // double-encoded.
                location = SigningLocation.HTTP_REQUEST_VIA_HEADERS
                algorithm = SigningAlgorithm.SIGV4
                isUnsignedPayload = true
                isDoubleUriEncode = true
                payloadMode = PayloadMode.NONE
                headerFilter = IndexedFunction(24)
                signer = awsSigner
                service = serviceName
            },
            28,
        )

    override fun identityProvider(identityProviderConfig: AuthSchemeProvider): IdentityProvider =
        identityProviderConfig.identityProviderForScheme(schemeId)
}
