// Stand-in for renamed internals of AWS smithy-kotlin's serde API (used by kinds of app.netcore.AwsServiceAdapter
// that the program does not construct): the member descriptor under the names that file uses, and the object
// descriptor a structure is serialized with.
package app.util3

import app.schema.DescriptorBuilder

typealias MemberSpec = app.serialization.MemberSpec
typealias FieldKind = app.serialization.FieldKind

/** The descriptor of a structure: its traits and members, as built. */
class QueryMapper(val builder: DescriptorBuilder) {
    val traits: Set<Any> get() = builder.traits
    val fields: List<MemberSpec> get() = builder.fields
}
