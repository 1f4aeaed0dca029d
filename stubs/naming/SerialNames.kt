// Stand-in for a renamed internal of AWS smithy-kotlin's serial name lookup (used by kinds of app.sdk.SdkHandler that the program does not construct).
package naming

import json.JsonMemberName
import schema.MemberSpec

object SerialNames {
    fun nameOf(member: MemberSpec): String =
        member.traits.filterIsInstance<JsonMemberName>().firstOrNull()?.name ?: error("member has no serial name")
}
