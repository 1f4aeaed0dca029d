// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's descriptor
// model, served by kotlin-reflect): the names of package types join the served kotlin-reflect classes; the few
// helpers that kotlin-reflect keeps private or synthetic are small own code handing on to it.
package types

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutionKt
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt

typealias KotlinType = kotlin.reflect.jvm.internal.impl.types.KotlinType
typealias SimpleType = kotlin.reflect.jvm.internal.impl.types.SimpleType
typealias FlexibleType = kotlin.reflect.jvm.internal.impl.types.FlexibleType
typealias UnwrappedType = kotlin.reflect.jvm.internal.impl.types.UnwrappedType
typealias TypeSubstitutor = kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
typealias Variance = kotlin.reflect.jvm.internal.impl.types.Variance
typealias TypeFactory = kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory

/** Type rewriting helpers. */
object TypeHelpers {
    /** The type with new arguments; its attributes are kept unless given (mask bit 2 = keep). */
    @JvmStatic
    fun replaceArguments(type: SimpleType, arguments: List<TypeProjection>, attributes: TypeAttributes?, mask: Int): SimpleType =
        TypeSubstitutionKt.replace(type, arguments, if (mask and 2 != 0 || attributes == null) type.attributes else attributes)

    /** The type carrying over the enhancement of origin. */
    @JvmStatic
    fun inheritEnhancement(type: UnwrappedType, origin: KotlinType): UnwrappedType = TypeWithEnhancementKt.inheritEnhancement(type, origin)
}

/** The key under which an erased upper bound is cached. */
data class ErasureKey(val typeParameter: TypeParameterDescriptor, val typeAttr: ErasureTypeAttributes)

/** A list of type attributes. */
class AttributeSet(val attributes: List<*>) {
    companion object {
        @JvmField
        val EMPTY = AttributeSet(emptyList<Any>())
    }
}

typealias TypeProjection = kotlin.reflect.jvm.internal.impl.types.TypeProjection
typealias TypeProjectionImpl = kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
typealias TypeUtils = kotlin.reflect.jvm.internal.impl.types.TypeUtils
typealias TypeRefiner = kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

/** The base of a type argument, as the program's projections declare it. */
abstract class Projection {
    abstract val isStarProjection: Boolean
    abstract val variance: ProjectionVariance
    abstract val type: Any
    abstract fun refine(kotlinTypeRefiner: TypeRefiner): Projection
}

typealias ProjectionVariance = kotlin.reflect.jvm.internal.impl.types.Variance

/** Names the program's other files give the same kotlin-reflect types. */
typealias ChannelClickListener = kotlin.reflect.jvm.internal.impl.types.KotlinType
typealias ChannelSource = kotlin.reflect.jvm.internal.impl.types.TypeConstructor
typealias NullableType = kotlin.reflect.jvm.internal.impl.types.UnwrappedType
typealias FlexibleTypes = kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory

/** Substitution helpers, handed on to kotlin-reflect. */
object TypeSubstitution {
    /** The type with new arguments; its attributes are kept unless given (mask bit 2 = keep). */
    @JvmStatic
    fun substitute(type: SimpleType, arguments: List<TypeProjection>, attributes: kotlin.reflect.jvm.internal.impl.types.TypeAttributes?, mask: Int): SimpleType =
        TypeHelpers.replaceArguments(type, arguments, attributes, mask)

    /** The attributes with the annotations replaced. */
    @JvmStatic
    fun attributesWith(attributes: kotlin.reflect.jvm.internal.impl.types.TypeAttributes, annotations: kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations): kotlin.reflect.jvm.internal.impl.types.TypeAttributes =
        kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt.replaceAnnotations(attributes, annotations)

    @JvmStatic
    fun inheritEnhancement(type: UnwrappedType, origin: KotlinType): UnwrappedType = TypeHelpers.inheritEnhancement(type, origin)
}
