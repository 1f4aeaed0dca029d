/*
 * Guards retry capacity with a token bucket capped at 500 units, shared under a mutex.
 * acquireInitial takes no units and returns a CostResult of amount 1. CostResult.acquire then
 * takes 5 or 10 units per retry, and releaseCapacity gives units back up to the cap. Each locked
 * operation refills first and resets lastRefill afterwards.
 */
package app.netcore

import aws.smithy.kotlin.runtime.retries.delay.RetryCapacityExceededException
import kotlin.math.floor
import kotlin.math.min
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

public class TokenBucket(
    public val adapter: AwsServiceAdapter
) {
    public val mutex: Mutex = Mutex()
    /**
     * Starts full at the 500-unit cap.
     */
    public var capacity: Int = 500
    public var lastRefill = TimeSource.Monotonic.markNow()

    public suspend fun acquireInitial(): CostResult {
        consumeCapacity(0)
        return CostResult(this, 1)
    }

    public suspend fun consumeCapacity(cost: Int) {
        mutex.withLock {
            refillCapacity()
            // A cost above the remaining capacity throws RetryCapacityExceededException and deducts nothing.
            if (cost > capacity) {
                throw RetryCapacityExceededException("Insufficient capacity to attempt retry")
            }
            capacity -= cost
            lastRefill = TimeSource.Monotonic.markNow()
        }
    }

    public suspend fun releaseCapacity(capacity: Int) {
        mutex.withLock {
            refillCapacity()
            // Returning 20 units at capacity 495 leaves 500, not 515.
            this.capacity = min(500, this.capacity + capacity)
            lastRefill = TimeSource.Monotonic.markNow()
        }
    }

    /**
     * Reads and writes capacity without locking; the callers shown run it while holding the mutex.
     */
    public fun refillCapacity() {
        val elapsedTime = lastRefill.elapsedNow()
        val elapsedTimeSeconds = elapsedTime.toDouble(DurationUnit.SECONDS)
        // The refill rate is zero units per second
        val newCapacity = floor(0 * elapsedTimeSeconds).toInt()
        capacity = min(500, capacity + newCapacity)
    }

    public companion object
}
