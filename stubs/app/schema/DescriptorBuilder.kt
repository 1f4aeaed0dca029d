// Stand-in for a renamed internal of AWS smithy-kotlin's serde API (used by kinds of app.netcore.AwsServiceAdapter
// that the program does not construct): the builder of a structure's descriptor.
package app.schema

import app.serialization.MemberSpec

/** Collects a structure's traits and members; field numbers each member in the order it is added. */
class DescriptorBuilder(val flags: Int, val mask: Byte) {
    val traits = LinkedHashSet<Any>()
    val fields = ArrayList<MemberSpec>()

    fun field(member: MemberSpec) {
        member.index = fields.size
        fields.add(member)
    }
}
