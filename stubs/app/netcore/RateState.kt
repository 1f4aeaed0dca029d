// Stand-in for the AWS SDK's (smithy-kotlin) internal adaptive-retry rate calculator, which is
// Kotlin-internal in the served runtime-core jar. Used by app.netcore.RateLimiter.
package app.netcore

import aws.smithy.kotlin.runtime.retries.policy.RetryErrorType
import kotlin.math.cbrt
import kotlin.math.pow
import kotlin.time.DurationUnit
import kotlin.time.TimeSource

/**
 * Picks the next send rate the way CUBIC congestion control does: a throttling reply cuts the rate
 * to config.beta times the rate reached so far; other replies let it grow along a cubic curve in
 * the seconds since that throttle (scaled by config.scaleConstant), back towards and past that rate.
 * Limiting stays off ([enabled] false) until the first throttling reply.
 */
class RateState(private val config: RateLimiterConfig) {
    private val timeSource = TimeSource.Monotonic
    private var lastThrottle = timeSource.markNow()
    private var lastMaxRate = 0.0

    var enabled: Boolean = false
        private set

    fun calculateRate(retryMode: RetryErrorType, measured: Double, refillRate: Double): Double {
        if (retryMode == RetryErrorType.Throttling) {
            lastMaxRate = if (enabled) minOf(measured, refillRate) else measured
            lastThrottle = timeSource.markNow()
            enabled = true
            return lastMaxRate * config.beta
        }
        val seconds = lastThrottle.elapsedNow().toDouble(DurationUnit.SECONDS)
        val timeWindow = cbrt(lastMaxRate * (1 - config.beta) / config.scaleConstant)
        return config.scaleConstant * (seconds - timeWindow).pow(3) + lastMaxRate
    }
}
