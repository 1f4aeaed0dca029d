// Stand-in for the AWS SDK's (smithy-kotlin) internal adaptive-retry send-rate measurer, which is
// Kotlin-internal in the served runtime-core jar. Used by app.netcore.RateLimiter.
package app.netcore

import kotlin.time.DurationUnit
import kotlin.time.TimeSource

/**
 * Measures how many requests per second pass through the limiter. Each [measure] call counts one
 * request; requests are counted per time bucket of config.measurementBucketDuration, and each
 * finished bucket's rate is blended into the result with config.smoothing.
 */
class TokenStore(private val config: RateLimiterConfig) {
    private val timeSource = TimeSource.Monotonic
    private var bucketStart = timeSource.markNow()
    private var count = 0
    private var measuredRate = 0.0

    fun measure(): Double {
        count++
        val bucketSeconds = config.measurementBucketDuration.toDouble(DurationUnit.SECONDS)
        val elapsed = bucketStart.elapsedNow().toDouble(DurationUnit.SECONDS)
        if (elapsed >= bucketSeconds) {
            val current = count / elapsed
            measuredRate = config.smoothing * current + (1 - config.smoothing) * measuredRate
            count = 0
            bucketStart = timeSource.markNow()
        }
        return measuredRate
    }
}
