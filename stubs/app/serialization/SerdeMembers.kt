// Stand-in for renamed internals of AWS smithy-kotlin's serde API (used by kinds of app.netcore.AwsServiceAdapter
// and the form-url serializer copy app.form.* that the program does not construct): member descriptors and the
// list encoder interface.
package app.serialization

/** The kind of value a member holds. */
enum class FieldKind { BOOLEAN, INTEGER, LONG, DOUBLE, STRING, BLOB, TIMESTAMP, ENUM, LIST, MAP, STRUCT }

/** A member of a structure: its kind, its traits (serial name ...) and its index in the structure. */
class MemberSpec(val kind: FieldKind, val names: Set<Any>, var index: Int)

/** Writes the values of one list member. */
interface Encoder {
    fun writeValue(value: String)
    fun writeNested(j: NestedBlock)
}

/** A nested value and the block that writes it with the encoder it is given. */
class NestedBlock(val value: Any?, val block: (EncoderFactory, Any?) -> Unit)
