/*
 * Implements WildcardType with at most one upper and one lower bound, where a null upper bound
 * reads as Object. Equality and hashCode both go through the bound arrays, so any WildcardType
 * with matching bounds compares equal.
 */
package app.util

import java.lang.reflect.Type
import java.lang.reflect.WildcardType

class WildcardTypeImpl(val upperBound: Type?, val lowerBound: Type?) :
    WildcardType {
    override fun equals(other: Any?): Boolean {
        if (other !is WildcardType) {
            return false
        }
        val that = other
        return (upperBounds.contentEquals(that.upperBounds)
                && lowerBounds.contentEquals(that.lowerBounds))
    }

    override fun getLowerBounds(): Array<Type> {
        val lower = lowerBound ?: return arrayOf<Type>()
        return arrayOf(lower)
    }

    /**
     * The lower bound takes precedence, so a wildcard with both bounds prints as "? super" plus
     * the lower bound; an upper bound of Object prints as a bare "?", the same as UNBOUNDED.
     */
    override fun getTypeName(): String {
        if (lowerBound != null) {
            return "? super " + AppHelpers.typeToString(lowerBound)
        }
        if (upperBound != null && upperBound != Any::class.java) {
            return "? extends " + AppHelpers.typeToString(upperBound)
        }
        return "?"
    }

    override fun getUpperBounds(): Array<Type> {
        return arrayOf((if (upperBound != null) upperBound else Any::class.java)!!)
    }

    override fun hashCode(): Int {
        return upperBounds.contentHashCode() xor lowerBounds.contentHashCode()
    }

    override fun toString(): String {
        return typeName
    }

    companion object {
        /**
         * UNBOUNDED reports upper bounds of [Object] and an empty lower-bound array.
         */
        val UNBOUNDED = WildcardTypeImpl(null, null)
    }
}
