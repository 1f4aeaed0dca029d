// Stand-in for a renamed internal of AWS smithy-kotlin's JSON serializer (used by kinds of app.sdk.SdkHandler that the program does not construct).
package json

import naming.SerialNames
import schema.Attributes
import schema.MemberSpec
import java.util.Base64

enum class JsonContainerState { ObjectFirstKeyOrEnd, ObjectNextKeyOrEnd, ArrayFirstValueOrEnd, ArrayNextValueOrEnd }

/** The serial name trait of a JSON member. */
class JsonMemberName(val name: String) : Attributes

class JsonWriter {
    var pretty = false
    val builder = StringBuilder()
    var depth = 0
    val states = ArrayList<JsonContainerState>()

    fun append(text: String) {
        builder.append(text)
    }

    /** Writes the separator a new key or value needs in the open container. */
    fun separate() {
        if (states.isEmpty()) return
        when (states.last()) {
            JsonContainerState.ObjectFirstKeyOrEnd -> states[states.size - 1] = JsonContainerState.ObjectNextKeyOrEnd
            JsonContainerState.ArrayFirstValueOrEnd -> states[states.size - 1] = JsonContainerState.ArrayNextValueOrEnd
            else -> append(",")
        }
    }

    fun writeName(name: String) {
        separate()
        append(quote(name) + ":")
    }

    fun open(bracket: String, state: JsonContainerState) {
        append(bracket)
        depth++
        states.add(state)
    }

    fun close(bracket: String) {
        states.removeAt(states.size - 1)
        depth--
        append(bracket)
    }

    fun toByteArray(): ByteArray = builder.toString().toByteArray()

    // The names app.netcore's serializer copies use.
    fun write(text: String) = append(text)
    val buffer: StringBuilder get() = builder
    val stack: MutableList<JsonContainerState> get() = states
    fun bytes(): ByteArray = toByteArray()

    companion object {
        fun quote(text: String): String {
            val out = StringBuilder("\"")
            for (c in text) {
                when {
                    c == '"' || c == '\\' -> out.append('\\').append(c)
                    c < ' ' -> out.append(String.format("\\u%04x", c.code))
                    else -> out.append(c)
                }
            }
            return out.append('"').toString()
        }
    }
}

class JsonSerializer {
    val writer = JsonWriter()

    fun beginObject() = writer.open("{", JsonContainerState.ObjectFirstKeyOrEnd)

    fun endObject() = writer.close("}")

    fun serializeString(member: MemberSpec, value: String) {
        writer.writeName(SerialNames.nameOf(member))
        writer.append(JsonWriter.quote(value))
    }

    fun serializeBlob(member: MemberSpec, value: ByteArray) = serializeString(member, Base64.getEncoder().encodeToString(value))

    /** Writes the member as an object whose entries [entries] writes with [entry]. */
    fun serializeMap(member: MemberSpec, entries: (JsonSerializer) -> Unit) {
        writer.writeName(SerialNames.nameOf(member))
        beginObject()
        entries(this)
        endObject()
    }

    /** Writes the member as an array whose values [values] writes with [value]. */
    fun serializeList(member: MemberSpec, values: (JsonSerializer) -> Unit) {
        writer.writeName(SerialNames.nameOf(member))
        writer.open("[", JsonContainerState.ArrayFirstValueOrEnd)
        values(this)
        writer.close("]")
    }

    fun stringField(member: MemberSpec, value: String) = serializeString(member, value)
    fun bytesField(member: MemberSpec, value: ByteArray) = serializeBlob(member, value)
    fun mapField(member: MemberSpec, entries: (JsonSerializer) -> Unit) = serializeMap(member, entries)
    fun listField(member: MemberSpec, values: (JsonSerializer) -> Unit) = serializeList(member, values)

    fun entry(key: String, value: String) {
        writer.writeName(key)
        writer.append(JsonWriter.quote(value))
    }

    fun value(value: String) {
        writer.separate()
        writer.append(JsonWriter.quote(value))
    }
}
