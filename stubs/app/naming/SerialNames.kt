// Stand-in for a renamed internal of AWS smithy-kotlin's serde API (used by the form-url serializer copy app.form.*,
// reached only by kinds of app.netcore.AwsServiceAdapter that the program does not construct): a member's serial name.
package app.naming

import app.form.FormUrlSerialName
import app.json.JsonName
import app.serialization.MemberSpec

object SerialNames {
    @JvmStatic
    fun nameOf(member: MemberSpec): String = member.names.firstNotNullOfOrNull {
        when (it) {
            is FormUrlSerialName -> it.name
            is JsonName -> it.name
            else -> null
        }
    } ?: error("member has no serial name")
}
