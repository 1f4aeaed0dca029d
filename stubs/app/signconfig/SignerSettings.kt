// Stand-in for a renamed internal of AWS smithy-kotlin's AwsHttpSigner config (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.signconfig

import app.signer.Signer
import app.signer.SigningAlgorithm

class SignerSettings(
    val signer: Signer?,
    val service: String?,
    val algorithm: SigningAlgorithm = SigningAlgorithm.SIGV4,
    val signatureType: String? = null,
    val useDoubleUriEncode: Boolean = true,
    val normalizeUriPath: Boolean = true,
    val signingMode: String? = null,
    val signedBodyHeader: String? = null,
)
