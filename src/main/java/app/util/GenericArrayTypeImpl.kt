/*
 * Implements GenericArrayType around one element type and prints it as the element's
 * AppHelpers.typeToString form followed by "[]". Equality accepts any GenericArrayType with an
 * equal component type, and hashCode uses the element type's hash so it agrees with that.
 */
package app.util

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

class GenericArrayTypeImpl(val elementType: Type) :
    GenericArrayType {
    override fun equals(other: Any?): Boolean {
        return (other is GenericArrayType
                && elementType == (other as GenericArrayType?)!!.genericComponentType)
    }

    override fun getGenericComponentType(): Type {
        return elementType
    }

    override fun getTypeName(): String {
        return AppHelpers.typeToString(elementType) + "[]"
    }

    override fun hashCode(): Int {
        return elementType.hashCode()
    }

    override fun toString(): String {
        return typeName
    }
}
