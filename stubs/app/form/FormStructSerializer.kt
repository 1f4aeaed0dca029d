// Stand-in for a renamed internal of AWS smithy-kotlin's form-url serializer (used by kinds of
// app.netcore.AwsServiceAdapter that the program does not construct): the serializer of one structure's members,
// which PrefixedFormEncoder begins.
package app.form

import app.naming.SerialNames
import app.serialization.MemberSpec
import app.serialization.QueryMapper
import app.serialization.SerialKind
import d7.OutputWriter
import app.lists.RequestListWriter

/** Writes each member as "&prefix+name=value" (no '&' before the first pair of the body). */
class FormStructSerializer<E : PrefixedFormEncoder>(@JvmField val value: E, val kind: SerialKind, private val prefix: String) : QueryMapper {
    private fun key(name: String) {
        if (value.out.buffer().size > 0L) OutputWriter.writeString(value.out, "&")
        OutputWriter.writeString(value.out, "$prefix$name=")
    }

    /** A literal pair of the structure (such as Action or Version). */
    fun literal(name: String, text: String) {
        key(name)
        value.writeEncoded(text)
    }

    fun field(member: MemberSpec, text: String) = literal(SerialNames.nameOf(member), text)

    /** The writer writes the value after the key (DeferredAction: a number as decimal text). */
    fun valueField(member: MemberSpec, writer: DeferredAction) {
        key(SerialNames.nameOf(member))
        writer.invoke()
    }

    fun listField(member: MemberSpec, writer: RequestListWriter) = writer.write(FormEncoder(value, member))
}
