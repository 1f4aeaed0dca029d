// Stand-in for a renamed internal of aws-sdk-kotlin's STS request serializer (used by kinds of
// app.netcore.AwsServiceAdapter that the program does not construct): writes a list member of an AssumeRole request.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.lists

import app.form.FormStructSerializer
import app.form.FormUrlSerialName
import app.serialization.Encoder
import app.serialization.FieldKind
import app.serialization.MemberSpec
import app.serialization.NestedBlock
import app.serialization.SerialKind
import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.AssumeRoleRequest

/** Kind 0 writes the tags, 1 the transitive tag keys, 2 the policy ARNs, 3 the provided contexts. */
class RequestListWriter(private val request: Any, val kind: Int) {
    fun write(encoder: Encoder) {
        val input = request as AssumeRoleRequest
        when (kind) {
            0 -> input.tags?.forEach { nested(encoder, it, "Key" to it.key, "Value" to it.value) }
            1 -> input.transitiveTagKeys?.forEach { encoder.writeValue(it) }
            2 -> input.policyArns?.forEach { nested(encoder, it, "arn" to it.arn) }
            else -> input.providedContexts?.forEach {
                nested(encoder, it, "ContextAssertion" to it.contextAssertion, "ProviderArn" to it.providerArn)
            }
        }
    }

    private fun nested(encoder: Encoder, value: Any, vararg members: Pair<String, String?>) =
        encoder.writeNested(NestedBlock(value) { factory, _ ->
            val struct = factory.beginStructure(SerialKind.STRUCT) as FormStructSerializer<*>
            for ((name, text) in members) {
                if (text != null) struct.field(MemberSpec(FieldKind.STRING, setOf(FormUrlSerialName(name)), 0), text)
            }
        })
}
