/*
 * Carries a map of logging values as a context element, passing the companion's single NoopLogger
 * to KeyedContextElement. Equality and hash depend only on the map, so two elements with equal
 * maps compare equal.
 */
package app.logging

import app.context.KeyedContextElement

class LoggingContextElement(
    val values: Map<Any?, Any?>
) : KeyedContextElement(logger) {
    companion object {
        val logger = NoopLogger()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoggingContextElement) return false
        if (values != other.values) return false
        return true
    }

    override fun hashCode(): Int {
        return values.hashCode()
    }

    override fun toString(): String = "LoggingContextElement($values)"
}
