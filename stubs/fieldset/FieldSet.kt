// Stand-ins for protobuf-lite internals (protobuf-javalite 3.25.5 keeps FieldSet and the extension descriptor
// package-private and a message's extensions protected). Used by app.util2.SharedHelper (kind 26: writes a message's
// extension fields below a field number, as the extendable message's extension writer does).
package fieldset

import com.google.protobuf.CodedOutputStream
import com.google.protobuf.MessageLite
import com.google.protobuf.WireFormat

/** An extension field: its number, its wire type and whether it repeats. */
interface FieldDescriptor {
    val number: Int
    val type: WireFormat.FieldType
    val isRepeated: Boolean
}

/** A message's extension values by their descriptors, in ascending field number. */
class ExtensionFields(@JvmField val fields: java.util.SortedMap<FieldDescriptor, Any?>)

/** A message that carries extensions. */
interface ExtendableMessage {
    val extensions: ExtensionFields
}

object FieldSet {
    /** Writes one value of [type] without its tag (the caller wrote the tag). */
    @JvmStatic
    fun writeElement(output: CodedOutputStream, type: WireFormat.FieldType, value: Any?) {
        when (type) {
            WireFormat.FieldType.DOUBLE -> output.writeDoubleNoTag(value as Double)
            WireFormat.FieldType.FLOAT -> output.writeFloatNoTag(value as Float)
            WireFormat.FieldType.INT64 -> output.writeInt64NoTag(value as Long)
            WireFormat.FieldType.UINT64 -> output.writeUInt64NoTag(value as Long)
            WireFormat.FieldType.INT32 -> output.writeInt32NoTag(value as Int)
            WireFormat.FieldType.FIXED64 -> output.writeFixed64NoTag(value as Long)
            WireFormat.FieldType.FIXED32 -> output.writeFixed32NoTag(value as Int)
            WireFormat.FieldType.BOOL -> output.writeBoolNoTag(value as Boolean)
            WireFormat.FieldType.STRING -> output.writeStringNoTag(value as String)
            WireFormat.FieldType.GROUP -> output.writeGroupNoTag(value as MessageLite)
            WireFormat.FieldType.MESSAGE -> output.writeMessageNoTag(value as MessageLite)
            WireFormat.FieldType.BYTES -> output.writeBytesNoTag(value as com.google.protobuf.ByteString)
            WireFormat.FieldType.UINT32 -> output.writeUInt32NoTag(value as Int)
            WireFormat.FieldType.ENUM -> output.writeEnumNoTag(
                if (value is com.google.protobuf.Internal.EnumLite) value.number else value as Int
            )
            WireFormat.FieldType.SFIXED32 -> output.writeSFixed32NoTag(value as Int)
            WireFormat.FieldType.SFIXED64 -> output.writeSFixed64NoTag(value as Long)
            WireFormat.FieldType.SINT32 -> output.writeSInt32NoTag(value as Int)
            WireFormat.FieldType.SINT64 -> output.writeSInt64NoTag(value as Long)
        }
    }
}
