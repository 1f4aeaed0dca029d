/*
 * A token bucket whose capacity and refill rate are retuned by update from an adaptive rate state
 * and a measured rate. acquire and update both take one Mutex, so they run one at a time; refill
 * credits tokens for the time since lastRefill, capped at maxTokens. Until update first runs,
 * refillRate and maxTokens stay 0, and acquire returns at once whenever state.enabled is false.
 */
package app.netcore

import kotlin.math.max
import kotlin.math.min
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import aws.smithy.kotlin.runtime.retries.policy.RetryErrorType as RetryMode
import aws.smithy.kotlin.runtime.retries.delay.AdaptiveRateLimiter

/** The served smithy adaptive limiter's settings and their builder (AdSdkBridge builds them). */
typealias RateLimiterConfig = AdaptiveRateLimiter.Config
typealias RateLimiterBuilder = AdaptiveRateLimiter.Config.Builder

internal class RateLimiter {

    companion object

    private val timeSource = TimeSource.Monotonic

    private val mutex = Mutex()

    private val config: RateLimiterConfig

    private val tokenStore: TokenStore

    private val state: RateState

    var tokens: Double = 0.0

    var lastRefill: TimeSource.Monotonic.ValueTimeMark? = null

    var refillRate: Double = 0.0

    var maxTokens: Double = 0.0

    suspend fun acquire(permits: Int) {

        mutex.lock()

        try {

            if (!state.enabled) {
                return
            }

            refill()

            if (permits > tokens) {

                // Waits just long enough to earn the missing tokens, then spends them all: 5
                // permits with 2 tokens at 3 per second waits 1 second and leaves 0. The mutex
                // stays locked during the delay, so other acquire and update calls queue behind
                // it.
                val seconds = (permits - tokens) / refillRate

                delay(seconds.seconds)

                tokens = 0.0
                lastRefill = timeSource.markNow()

            } else {

                tokens -= permits
            }

        } finally {

            mutex.unlock()
        }
    }

    // Adds the tokens earned since the last refill, capped at maxTokens.
    private fun refill() {

        // The first call has no mark, adds nothing and only starts the clock.
        lastRefill?.let {

            val timeElapsed =
                it.elapsedNow().toDouble(DurationUnit.SECONDS)

            val tokensToAdd =
                refillRate * timeElapsed

            tokens = min(
                maxTokens,
                tokens + tokensToAdd
            )
        }

        lastRefill = timeSource.markNow()
    }

    constructor(config: RateLimiterConfig) {

        this.config = config
        this.tokenStore = TokenStore(config)
        this.state = RateState(config)
    }

    suspend fun update(retryMode: RetryMode) {

        mutex.lock()
        try {

            val measured = tokenStore.measure()

            // RateState's rate is capped at twice the measured rate: measured 4 with a calculated
            // 10 gives 8.
            val newRate = min(
                state.calculateRate(
                    retryMode,
                    measured,
                    refillRate
                ),
                2 * measured
            )

            // Refilling first credits the tokens earned at the old rate before the rate changes.
            refill()

            refillRate = max(newRate, config.minFillRate)

            // Both floors come from config: a new rate of 8 with minCapacity 10 gives capacity 10.
            maxTokens = max(newRate, config.minCapacity)

            // A smaller capacity drops any surplus tokens.
            tokens = min(tokens, maxTokens)

        } finally {

            mutex.unlock()
        }
    }
}
