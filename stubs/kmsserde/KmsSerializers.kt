// Stand-in for a renamed internal of aws-sdk-kotlin KMS's request serializers (used by kinds of app.sdk.SdkHandler that the program does not construct).
package kmsserde

import aws.sdk.kotlin.services.kms.model.DecryptRequest
import aws.sdk.kotlin.services.kms.model.RecipientInfo
import json.JsonSerializer
import java.util.Base64

/** kind 0 writes the request's encryption context entries, 1 its grant tokens. */
class DecryptRequestFields(val request: DecryptRequest, val kind: Int) : (JsonSerializer) -> Unit {
    override fun invoke(serializer: JsonSerializer) {
        if (kind == 0) {
            request.encryptionContext?.forEach { (key, value) -> serializer.entry(key, value) }
        } else {
            request.grantTokens?.forEach { serializer.value(it) }
        }
    }
}

class RecipientSerializer : (JsonSerializer, RecipientInfo) -> Unit {
    override fun invoke(serializer: JsonSerializer, recipient: RecipientInfo) {
        serializer.beginObject()
        recipient.attestationDocument?.let { serializer.entry("AttestationDocument", Base64.getEncoder().encodeToString(it)) }
        recipient.keyEncryptionAlgorithm?.let { serializer.entry("KeyEncryptionAlgorithm", it.value) }
        serializer.endObject()
    }

    companion object {
        @JvmField
        val INSTANCE = RecipientSerializer()
    }
}
