// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's descriptor
// model, served by kotlin-reflect): here the reader of a compiled class's
// metadata (handed on to kotlin-reflect's resolver) and a member's JVM signature.
package deserialization

import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData

class DescriptorResolver(val resolver: DeserializedDescriptorResolver) {
    /** The class's deserialized data, or null when it has no readable Kotlin metadata. */
    fun readClassData(kotlinClass: KotlinJvmBinaryClass): ClassData? = resolver.`readClassData$descriptors_jvm`(kotlinClass)
}

/** A member's JVM signature, e.g. "get()I". */
data class Signature(val signature: String)
