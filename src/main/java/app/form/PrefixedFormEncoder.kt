/*
 * Shares one output writer among form serializers and carries the key prefix for the current
 * nesting level. beginStructure and beginStruct both create a FormStructSerializer bound to this
 * writer and prefix.
 */
package app.form

import app.encoding.UrlCodec
import d7.OutputWriter
import app.io.writeUtf8
import app.serialization.EncoderFactory
import app.serialization.QueryMapper
import app.serialization.SerialKind

class PrefixedFormEncoder(
    val out: OutputWriter,
    private val prefix: String,
) : EncoderFactory {
    override fun beginStructure(kind: SerialKind): QueryMapper {
        return FormStructSerializer(this, kind, prefix)
    }

    /** Begins the request's top-level structure: its literal pairs (Action, Version) come first. */
    fun beginStruct(descriptor: app.util3.QueryMapper): QueryMapper {
        val struct = FormStructSerializer(this, SerialKind.STRUCT, prefix)
        descriptor.traits.filterIsInstance<QueryLiteral>().forEach { struct.literal(it.key, it.value) }
        return struct
    }

    fun writeEncoded(value: String) {
        // Writes only the URL-encoded value, adding no key, equals sign or ampersand.
        out.writeUtf8(UrlCodec.encode(value))
    }

    // Unsupported for this encoder.
    override fun writeString(value: String) {
        throw NullPointerException()
    }
}
