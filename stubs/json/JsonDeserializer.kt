// Stand-in for a renamed internal of AWS smithy-kotlin's JSON deserializer (used by kinds of app.datetime.SharedUtils that the program does not construct).
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package json

import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.FieldTrait
import org.json.JSONException
import org.json.JSONObject
import serde.ObjectDescriptor

/** The serial name trait of a JSON field. */
class JsonName(val name: String) : FieldTrait

class JsonDeserializer(private val payload: ByteArray) {
    fun deserializeStruct(descriptor: ObjectDescriptor): FieldIterator {
        val json = try {
            JSONObject(payload.decodeToString())
        } catch (e: JSONException) {
            throw DeserializationException(e.message ?: "invalid JSON", e)
        }
        return FieldIterator(json, descriptor)
    }

    /** Walks an object's members: the index of the next known field, -1 for an unknown one, null at the end. */
    class FieldIterator(private val json: JSONObject, private val descriptor: ObjectDescriptor) {
        private val keys = json.keys()
        private var current: String? = null

        fun nextFieldIndex(): Int? {
            if (!keys.hasNext()) return null
            val key = keys.next()
            current = key
            return descriptor.fields.firstOrNull { field -> field.traits.any { it is JsonName && it.name == key } }?.index ?: -1
        }

        fun deserializeString(): String = json.get(current!!).toString()

        fun skipValue() {}
    }
}
