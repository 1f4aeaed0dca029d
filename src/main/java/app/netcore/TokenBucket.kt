package app.netcore

import aws.smithy.kotlin.runtime.retries.policy.RetryErrorType as RetryMode

public class CostResult(
    public val bucket: TokenBucket,
    public val amount: Int
) {
    public suspend fun acquire(retryMode: RetryMode): CostResult {
        // The third and fourth retry modes cost more capacity
        val cost = when (retryMode.ordinal) {
            2, 3 -> 10
            else -> 5
        }
        // Throws RetryCapacityExceededException when the bucket cannot cover the cost, and no CostResult is
        // returned.
        bucket.consumeCapacity(cost)
        return CostResult(bucket, cost)
    }
}
