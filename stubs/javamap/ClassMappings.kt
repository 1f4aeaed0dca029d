// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's descriptor
// model, served by kotlin-reflect): here the mapping of Java class names
// to Kotlin class ids, handed on to kotlin-reflect's map.
package javamap

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe

object ClassMappings {
    @JvmField
    val javaToKotlin = Lookup()

    class Lookup {
        /** The Kotlin class id for the Java class name, or null when it is not mapped. */
        fun get(javaName: FqNameUnsafe): ClassId? = JavaToKotlinClassMap.INSTANCE.mapJavaToKotlin(javaName.toSafe())
    }
}
