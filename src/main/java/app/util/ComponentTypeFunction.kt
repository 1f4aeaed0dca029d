/*
 * A function object over Class that returns its component type, which is null for a class that is
 * not an array; COMPONENT_TYPE is one shared instance, registered as a one-argument reference to
 * Class.getComponentType.
 */
package app.util

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
class ComponentTypeFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (Class<*>) -> Class<*>? {
    override operator fun invoke(type: Class<*>): Class<*>? {
        return type.componentType
    }

    companion object {
        val COMPONENT_TYPE = ComponentTypeFunction(
            1,
            Class::class.java,
            "getComponentType",
            "getComponentType()Ljava/lang/Class;",
            0
        )
    }
}
