// Stand-in for a renamed internal of kotlin-reflect's callable and type implementations (used by kinds of types.DispatchLambda that the program does not construct).
package reflection

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface ReflectedCallable {
    fun descriptor(): Any?
}

object Reflections {
    /** The value as a one-element list. */
    @JvmStatic
    fun wrap(value: Any?): List<Any?> = listOf(value)
}

open class ReflectedProperty0
open class ReflectedProperty1
open class ReflectedProperty2

class ReflectedProperty0Getter(val property: ReflectedProperty0)
class ReflectedProperty1Getter(val property: ReflectedProperty1)
class ReflectedProperty2Getter(val property: ReflectedProperty2)

class ReflectedTypeParameter(val descriptor: TypeParameterDescriptor)

/** A reflected type: the Kotlin type and, when given, how to compute its Java type. */
class ReflectedType(val type: KotlinType, val computeJavaType: (() -> java.lang.reflect.Type)?)
