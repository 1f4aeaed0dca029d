// Stand-in for a renamed internal of kotlin-reflect's parameter implementation (kind 18 of types.DispatchLambda,
// which the program does not construct): the parameter's descriptor and the computation of its type.
package types

import kotlin.reflect.jvm.internal.impl.descriptors.ParameterDescriptor

class CategoryPagerView(val parameter: Any?)

object EventName {
    /** The parameter's declared type. */
    @JvmStatic
    fun typeFor(parameter: ParameterDescriptor): KotlinType = parameter.type
}
