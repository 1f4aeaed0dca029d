// Stand-in for internals of the AWS SDK for Kotlin's runtime (smithy-kotlin: its form-url serializer, attribute
// store and coroutine scope), which the program names under renamed packages and members; the served runtime keeps
// them internal or names them otherwise. Here: what a form-url serializer makes structures with.
package app.serialization

/** The kind of value a structure serializer writes. */
enum class SerialKind { STRUCT, LIST, MAP, PRIMITIVE }

/** A serializer of one structure's fields. */
interface QueryMapper

/** Makes structure serializers and writes plain values. */
interface EncoderFactory {
    fun beginStructure(kind: SerialKind): QueryMapper
    fun writeString(value: String)
}
