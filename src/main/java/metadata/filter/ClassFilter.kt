/*
 * Predicate over a ResolvedType's declared classifier, with kind choosing the test: INSTANCE (kind
 * 0) accepts only type parameters whose containing declaration is a DeserializedAlias, and
 * WITH_CLASS_OR_PACKAGE accepts any alias or any type parameter.
 */
package metadata.filter

import descriptors.Classifier
import descriptors.TypeParameter
import deserialized.DeserializedAlias
import kotlin.jvm.internal.Lambda
import types.BaseType
import types.ResolvedType

class ClassFilter(arity: Int, @JvmField val kind: Int) : Lambda<Boolean>(arity), (Any?) -> Boolean {

    companion object {
        @JvmField
        val INSTANCE = ClassFilter(1, 0)

        @JvmField
        val WITH_CLASS_OR_PACKAGE = ClassFilter(1, 1)
    }

    override fun invoke(p1: Any?): Boolean {
        when (kind) {
            0 -> {
                // An argument that is not a ResolvedType, null included, throws
                // ClassCastException; a null classifier yields false.
                val type: BaseType = p1 as ResolvedType
                val s: Classifier? = type.typeConstructor().declarationDescriptor()
                return s is TypeParameter && s.containingDeclaration() is DeserializedAlias
            }

            else -> {
                val type: BaseType = p1 as ResolvedType
                val s: Classifier? = type.typeConstructor().declarationDescriptor()
                return s is DeserializedAlias || s is TypeParameter
            }
        }
    }
}
