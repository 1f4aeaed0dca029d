// Stand-in for renamed internals of AWS smithy-kotlin's JSON serializer (used by kinds of app.netcore.AwsServiceAdapter and
// app.flags.DispatchFunction that the program does not construct), over the json package's writer.
package app.json

import app.naming.SerialNames
import app.serialization.MemberSpec
import json.JsonWriter
import json.JsonSerializer as PlainJsonSerializer

typealias JsonName = json.JsonMemberName
typealias WriterState = json.JsonContainerState

class JsonSerializer {
    private val plain = PlainJsonSerializer()
    val writer: JsonWriter get() = plain.writer

    fun field(member: MemberSpec, value: String) {
        writer.writeName(SerialNames.nameOf(member))
        writer.append(JsonWriter.quote(value))
    }

    /** Writes the member as an object whose entries [entries] writes. */
    fun mapField(member: MemberSpec, entries: (PlainJsonSerializer) -> Unit) {
        writer.writeName(SerialNames.nameOf(member))
        plain.beginObject()
        entries(plain)
        plain.endObject()
    }

    fun endObject() = plain.endObject()
}

/** The state of a JSON reader's open containers. */
enum class JsonReadState { ObjectFirstKeyOrEnd, ObjectNextKeyOrEnd, ObjectFieldValue, ArrayFirstValueOrEnd, ArrayNextValueOrEnd }
