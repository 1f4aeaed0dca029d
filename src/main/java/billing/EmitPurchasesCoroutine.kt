/*
 * Publishes the given purchase list through repository.stateFlow's emit.
 */
package billing

internal suspend fun emitPurchasesCoroutine(repository: BillingLifecycleObserver, list: MutableList<com.android.billingclient.api.Purchase>) {
    repository.stateFlow.emit(list)
}
