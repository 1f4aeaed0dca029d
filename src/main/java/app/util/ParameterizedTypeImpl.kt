/*
 * Implements ParameterizedType from a raw class, an optional owner type and a list of type
 * arguments. The list is copied into an array at construction, so later edits to the list do not
 * change the type. Equality accepts any ParameterizedType with equal raw type, owner and argument
 * contents. hashCode XORs the hashes of those same three parts, with a null owner counting as 0.
 */
package app.util

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList

class ParameterizedTypeImpl(
    private val rawType: Class<*>,
    private val ownerType: Type?,
    typeArgumentsList: ArrayList<Type>
) : ParameterizedType {
    private val typeArguments: Array<Type> = typeArgumentsList.toTypedArray()

    override fun equals(other: Any?): Boolean {
        if (other !is ParameterizedType) {
            return false
        }

        val that = other as ParameterizedType
        return (rawType == that.rawType
                && ownerType == that.ownerType
                && typeArguments.contentEquals(that.actualTypeArguments))
    }

    override fun getActualTypeArguments(): Array<Type> {
        return typeArguments
    }

    override fun getOwnerType(): Type? {
        return ownerType
    }

    override fun getRawType(): Type {
        return rawType
    }

    override fun getTypeName(): String {
        val builder = StringBuilder()

        val raw = rawType
        // With an owner, the name is the owner's rendering, then '$' and the raw class's simple
        // name; without one, the raw class is rendered on its own.
        if (ownerType != null) {
            builder.append(AppHelpers.typeToString(ownerType))
            builder.append('$').append(raw.simpleName)
        } else {
            builder.append(AppHelpers.typeToString(raw))
        }

        val args = typeArguments
        // Arguments are joined inside angle brackets with the default ", " separator, each
        // rendered by TYPE_TO_STRING; an empty argument list adds no brackets at all.
        if (args.isNotEmpty()) {
            args.joinTo(
                builder,
                prefix = "<",
                postfix = ">",
                transform = TypeToStringFunction.Companion.TYPE_TO_STRING
            )
        }

        return builder.toString()
    }

    override fun hashCode(): Int {
        return rawType.hashCode() xor (if (ownerType == null) 0 else ownerType.hashCode()) xor typeArguments.contentHashCode()
    }

    override fun toString(): String {
        return typeName
    }
}
