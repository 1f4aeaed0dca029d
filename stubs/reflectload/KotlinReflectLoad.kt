// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's descriptor
// model, served by kotlin-reflect): the names of this package join the served kotlin-reflect classes; ConstantTypes
// lists the classes whose annotation values are visited as plain constants.
package reflectload

typealias AnnotationSource = kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectAnnotationSource

object ConstantTypes {
    @JvmField
    val types: Set<Class<*>> = setOf(
        java.lang.Integer::class.java, java.lang.Character::class.java, java.lang.Byte::class.java, java.lang.Long::class.java,
        java.lang.Short::class.java, java.lang.Boolean::class.java, java.lang.Double::class.java, java.lang.Float::class.java,
        IntArray::class.java, CharArray::class.java, ByteArray::class.java, LongArray::class.java, ShortArray::class.java,
        BooleanArray::class.java, DoubleArray::class.java, FloatArray::class.java, Class::class.java, String::class.java
    )
}
