// Stand-in for a renamed internal of aws-sdk-kotlin KMS's request serializers (used by kinds of app.netcore.PageEndPushHelper that the program does not construct).
package kms

import aws.sdk.kotlin.services.kms.model.EncryptRequest
import json.JsonSerializer

/** Kind 0 writes the request's encryption context entries, 1 its grant tokens. */
class EncryptFieldSerializer(val request: EncryptRequest, val kind: Int) : (JsonSerializer) -> Unit {
    override fun invoke(serializer: JsonSerializer) {
        if (kind == 0) {
            request.encryptionContext?.forEach { (key, value) -> serializer.entry(key, value) }
        } else {
            request.grantTokens?.forEach { serializer.value(it) }
        }
    }
}
