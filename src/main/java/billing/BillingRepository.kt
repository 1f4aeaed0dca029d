/*
 * Gives screens one way to reach the shared BillingLifecycleObserver: creating a repository reuses
 * or makes that observer, ties it to the host's lifecycle and starts watching its purchase flow
 * and purchase LiveData. Screens store their query in pendingQuery through setScreenState, and the
 * observer runs it once billing is connected, filling subsDetails and inappDetails with detail
 * maps. launchBillingFlow then looks up a product id in those maps to start a purchase, and
 * acknowledge confirms a purchase token.
 */
package billing

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.util2.SharedHelper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import holder.BoundCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class BillingRepository(context: Context, host: FragmentActivity?) : LifecycleObserver {

    /** The product type to query ("subs", "inapp" or "all") and the SubscriptionManager that asked. */
    var pendingQuery: Pair<Any?, Any?>? = null
    /**
     * Set by the observer's onProductDetailsResponse to its own LiveData; null until the first
     * reply of that type.
     */
    var subsDetails: MutableLiveData<Map<String, ProductDetails>>? = null
    var inappDetails: MutableLiveData<Map<String, ProductDetails>>? = null

    init {
        //request billing
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        // This callback reaches the observer only if this repository creates it; an existing
        // INSTANCE keeps the callback, and so the target, it was first made with.
        val callback = BoundCallback(this, 5)

        // Double-checked creation under the companion lock, so concurrent first calls still make
        // one observer.
        var observer = BillingLifecycleObserver.INSTANCE
        if (observer == null) {
            synchronized(BillingLifecycleObserver.Companion) {
                observer = BillingLifecycleObserver.INSTANCE
                if (observer == null) {
                    observer = BillingLifecycleObserver(context, callback)
                    BillingLifecycleObserver.INSTANCE = observer
                }
            }
        }
        billingLifecycle = observer

        // Adding the observer calls its onCreate at once if the host is already created, which
        // builds the billing client.
        host?.lifecycle?.addObserver(billingLifecycle!!)

        scope.launch {
            billingLifecycle?.purchaseFlow?.collect(PurchaseFlowCollector.INSTANCE)
        }

        // These observe calls need a non-null host, and they stop when the host is destroyed.
        billingLifecycle?.subsPurchases?.observe(host!!, PurchaseObserver(0))

        billingLifecycle?.inappPurchases?.observe(host!!, PurchaseObserver(1))
    }

    /**
     * Keeps the screen's query (type and SubscriptionManager); it runs as soon as the billing
     * service is connected, or at once when it already is.
     */
    fun setScreenState(state: SharedHelper) {
        // A new call replaces any earlier query.
        pendingQuery = Pair(state.primary, state.secondary)
        val observer = billingLifecycle ?: return
        // When not ready, onBillingSetupFinished runs the query once setup succeeds.
        if (observer.isReady()) {
            observer.replayPendingQuery()
        }
    }

    /** Acknowledges a purchase that the server has recorded. */
    fun acknowledge(purchaseToken: String) {
        val observer = billingLifecycle ?: return
        if (!observer.isReady()) return
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        // The acknowledge result is ignored.
        observer.billingClient.acknowledgePurchase(params) { }
    }

    fun launchBillingFlow(activity: Activity, type: String) {
        // type is a product id; the subs map is checked before the inapp map.
        if (subsDetails?.value != null) {
            val subDetails = subsDetails?.value?.get(type)
            if (subDetails != null) {
                val productDetails = subsDetails?.value!![type]!!
                // The first non-empty offer token is used; for offers with tokens "" and "t1",
                // offerToken becomes "t1".
                var offerToken = ""
                val offerDetails = productDetails.subscriptionOfferDetails
                if (offerDetails != null) {
                    for (index in 0 until offerDetails.size) {
                        offerToken = offerDetails[index].offerToken
                        if (offerToken.length != 0) {
                            break
                        }
                    }
                }
                val responseCode = billingLifecycle?.let { observer ->
                    if (TextUtils.isEmpty(offerToken)) {
                        throw IllegalArgumentException("offerToken can not be empty")
                    }
                    val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                    val flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(listOf(productParams))
                        .build()
                    observer.d(activity, flowParams)
                }
                responseCode!!
            }
        }
        if (inappDetails?.value != null) {
            val inappProduct = inappDetails?.value?.get(type)
            if (inappProduct != null) {
                val productDetails = inappDetails?.value!![type]!!
                // One-time products are launched without an offer token.
                val responseCode = billingLifecycle?.let { observer ->
                    val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
                    val flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(listOf(productParams))
                        .build()
                    observer.d(activity, flowParams)
                }
                responseCode!!
            }
        }
    }

    companion object {
        var billingLifecycle: BillingLifecycleObserver? = null
        var subsDetailsListener: ObserverRegistry? = null

        @Volatile
        var instance: BillingRepository? = null

        /** The one repository of the app; the first caller's context and host create it. */
        @JvmStatic
        fun getInstance(context: Context, host: FragmentActivity?): BillingRepository =
            instance ?: synchronized(this) {
                // Later calls return the first instance and ignore their own context and host, so
                // they add no lifecycle observer.
                instance ?: BillingRepository(context, host).also { instance = it }
            }
    }
}
