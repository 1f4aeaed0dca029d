/*
 * Connects app code to a shared billing client so that products can be bought and purchase tokens
 * consumed. Construction gets the client with an event listener bound to this manager and
 * registers the client with the owner's lifecycle. It then starts a refresh coroutine on the main
 * thread and observes the subscription and one-time purchase streams. Purchases start from product
 * details that must already be in subscriptionDetails or inAppDetails, while consumption goes
 * straight to the client.
 */
package com.galmebex.tools.iabmodule

import android.app.Activity
import android.content.Context

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import billing.BillingEventListener
import billing.IabListener
import billing.InAppObserver
import billing.RefreshCoroutine
import billing.SubscriptionObserver

class IabModuleManager(context: Context?, val lifecycleOwner: LifecycleOwner?) : LifecycleObserver {
    companion object Callbacks {
        @Volatile
        var instance: IabModuleManager? = null

        var purchaseCallback: PurchaseCallback? = null
        var consumeCallback: ConsumeCallback? = null

        /**
         * Each construction overwrites this companion field, so the newest manager's client
         * replaces any earlier one for all callers.
         */
        var billingClientLifecycle: BillingClientLifecycle? = null

        interface PurchaseCallback {
            fun onComplete()
        }

        interface ConsumeCallback {
            fun onComplete()
        }
    }

    /**
     * SupervisorJob keeps one failing child from cancelling the scope or its siblings, and
     * Dispatchers.Main runs children on the UI thread.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var listener: IabListener? = null

    /**
     * Maps are keyed by product ID, and launchBillingFlow does nothing for an ID found in neither
     * map.
     */
    var subscriptionDetails: MutableLiveData<MutableMap<String, ProductDetails>>? = null
    var inAppDetails: MutableLiveData<MutableMap<String, ProductDetails>>? = null

    /**
     * Requires a non-null context, because the !! throws otherwise. Requires a non-null owner
     * whenever the client exposes purchase LiveData, because observe is called with
     * lifecycleOwner!!.
     */
    init {
        billingClientLifecycle = BillingClientLifecycle.getInstance(
            context!!, BillingEventListener(this)
        )

        // With a null owner, the client is not tied to any lifecycle.
        lifecycleOwner?.lifecycle?.addObserver(billingClientLifecycle!!)

        scope.launch(block = RefreshCoroutine())

        billingClientLifecycle?.let {
            it.subsPurchasesLiveData?.observe(lifecycleOwner!!, SubscriptionObserver())
        }

        billingClientLifecycle?.let {
            it.inappPurchasesLiveData?.observe(lifecycleOwner!!, InAppObserver())
        }
    }

    /**
     * The trailing !! throws NullPointerException when no client has been created yet.
     */
    fun consumePurchase(purchaseToken: String) {
        billingClientLifecycle?.let { consumePurchase(purchaseToken, it) }!!
    }

    private fun consumePurchase(purchaseToken: String, billingClientLifecycle: BillingClientLifecycle) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        // Up to three consume attempts are issued for the token
        for (tries in 1..3) {
            var retryDelayMs = 500
            var consumeResult: BillingResult? = null
            // consumeAsync returns at once and reports through the callback later, so the loop
            // sends its requests without waiting for earlier results.
            billingClientLifecycle.billingClient.consumeAsync(consumeParams) { billingResult, _ ->
                consumeResult = billingResult
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    // Each callback sees its own iteration's variable, which starts at 500, so a
                    // failed response records 1000.
                    retryDelayMs *= 2
                }
            }
        }
    }

    /**
     * An ID found in both maps launches two flows, the subscription flow first.
     */
    fun launchBillingFlow(activity: Activity, productId: String?) {
        if (subscriptionDetails?.value != null && subscriptionDetails?.value?.get(productId) != null) {
            var offerToken = ""

            val selectedItem = subscriptionDetails?.value?.get(productId)
            val productDetails = subscriptionDetails?.value!![productId]!!
            // Use the first subscription offer that carries a non-empty token
            productDetails.subscriptionOfferDetails?.let {
                for (i in 0 until it.size) {
                    offerToken = productDetails.subscriptionOfferDetails!![i].offerToken
                    if (offerToken.isNotEmpty()) {
                        break
                    }
                }
            }

            val productDetailsParams =
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build()

            val productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams> =
                listOf(productDetailsParams)
            val billingFlowParams =
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()

            // The !! throws if the shared client is null.
            billingClientLifecycle?.launchBillingFlow(activity, billingFlowParams)!!
        }

        // One-time products take no offer token, so only the product details go into the flow
        // parameters.
        if (inAppDetails?.value != null && inAppDetails?.value?.get(productId) != null) {
            val selectedItem = inAppDetails?.value?.get(productId)
            val productDetails = inAppDetails?.value!![productId]!!

            val productDetailsParams =
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build()

            val productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams> =
                listOf(productDetailsParams)
            val billingFlowParams =
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()

            billingClientLifecycle?.launchBillingFlow(activity, billingFlowParams)!!
        }
    }
}
