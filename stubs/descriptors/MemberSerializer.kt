// Stand-in for a renamed internal of AWS smithy-kotlin's serde API (used by kinds of app.netcore.PageEndPushHelper that the program does not construct): a member's serial name.
package descriptors

import naming.SerialNames
import schema.MemberSpec

object MemberSerializer {
    @JvmStatic
    fun serialName(member: MemberSpec): String = SerialNames.nameOf(member)
}
