package app.telemetry

import app.netcore.PageEndPushHelper
import kotlin.coroutines.AbstractCoroutineContextElement

/**
 * A coroutine context element that carries TelemetryData. Equality and the hash code depend only
 * on the provider, so two elements holding equal data compare equal.
 */
class TelemetryContext(
    val provider: TelemetryData
) : AbstractCoroutineContextElement(KEY) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TelemetryContext) {
            return false
        }
        if (provider != other.provider) return false
        return true
    }

    override fun hashCode(): Int = provider.hashCode()

    override fun toString(): String = "TelemetryContext($provider)"

    companion object {
        /**
         * Every instance uses this one key, so a context holds at most one TelemetryContext.
         */
        val KEY: PageEndPushHelper = PageEndPushHelper(14)
    }
}
