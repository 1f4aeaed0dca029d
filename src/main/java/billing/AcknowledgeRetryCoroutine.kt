/*
 * Acknowledges a purchase token through the billing client and retries transient failures with a
 * growing delay. It returns at once when the client is not ready.
 */
package billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun acknowledgeRetryCoroutine(
    repository: BillingLifecycleObserver,
    purchaseToken: String
) {
    if (!repository.billingClient.isReady) return
    val params = AcknowledgePurchaseParams.newBuilder()
        .setPurchaseToken(purchaseToken)
        .build()

    val maxRetries = 3
    var attempt = 0

    while (attempt < maxRetries) {
        // Suspends until the acknowledge callback delivers its BillingResult.
        val result: BillingResult =
            suspendCancellableCoroutine { cont ->
                repository.billingClient.acknowledgePurchase(params) {
                    cont.resume(it)
                }
            }
        when (result.responseCode) {
            // OK and ITEM_ALREADY_OWNED both mean no further acknowledgement is needed.
            0, 7 -> return
            // Transient failures are retried with a growing delay
            -1, 2, 12, 6 -> {
                // The waits are 300, 600 and 900 ms. After the third transient failure the loop
                // ends without calling again, even though the last wait still runs.
                val backoff = 300L * (attempt + 1)
                delay(backoff)
                attempt++
            }
            else -> return
        }
    }
}
