package billing

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.o0_2
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.n_2
import com.google.android.gms.internal.play_billing.zzbj
import holder.BoundCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import pair.DataPair
import params.FlowParamsBuilder

/**
 * Each repository shares the single BillingLifecycleObserver, registers it on the host lifecycle,
 * and observes its purchase streams.
 */
class BillingRepository(context: Context, host: o0_2?) : LifecycleObserver {

    var pendingQuery: DataPair? = null
    var subsDetails: MutableLiveData<Map<String, n_2>>? = null
    var inappDetails: MutableLiveData<Map<String, n_2>>? = null

    init {
        //request billing
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val callback = BoundCallback(this, 5)

        // Double-checked creation under the companion lock. The first repository's context and
        // callback win, so the observer's callback.target stays that first repository, and
        // pendingQuery and the details maps are read and written there.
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

        // A null host skips this, but the observe calls below require a non-null host.
        host?.lifecycle?.a(billingLifecycle!!)

        scope.launch {
            // Collecting a StateFlow never completes, so this coroutine stays active for the life
            // of the scope.
            billingLifecycle?.purchaseFlow?.collect(PurchaseFlowCollector)
        }

        billingLifecycle?.subsPurchases?.observe(host!!, PurchasesObserver(0))

        billingLifecycle?.inappPurchases?.observe(host!!, PurchasesObserver(1))
    }

    /**
     * type is a product-id key. If the id is in both maps, two purchase flows are started.
     */
    fun a(activity: Activity, type: String) {
        if (subsDetails?.value != null) {
            val subDetails = subsDetails?.value?.get(type)
            if (subDetails != null) {
                val productDetails = subsDetails?.value!![type]!!
                var offerToken = ""
                val offerDetails = productDetails.i
                if (offerDetails != null) {
                    // The first non-empty offer token is used. If every token is empty, the check
                    // below throws before any flow starts.
                    for (index in 0 until offerDetails.size) {
                        offerToken = (offerDetails[index] as com.android.billingclient.api.m_2).a
                        if (offerToken.length != 0) {
                            break
                        }
                    }
                }
                val responseCode = billingLifecycle?.let { observer ->
                    val flowParamsBuilder = com.android.billingclient.api.f_2.a()
                    val productParamsBuilder = FlowParamsBuilder(25, false)
                    productParamsBuilder.setProductDetails(productDetails)
                    if (TextUtils.isEmpty(offerToken)) {
                        throw IllegalArgumentException("offerToken can not be empty")
                    }
                    productParamsBuilder.offerToken = offerToken
                    zzbj.zzc(
                        productParamsBuilder.content as n_2,
                        "ProductDetails is required for constructing ProductDetailsParams."
                    )
                    val productParamsList = listOf(com.android.billingclient.api.e_2(productParamsBuilder))
                    flowParamsBuilder.content = ArrayList(productParamsList)
                    observer.d(activity, flowParamsBuilder.build())
                }
                // The response code is discarded; this throws if billingLifecycle is null.
                responseCode!!
            }
        }
        if (inappDetails?.value != null) {
            val inappProduct = inappDetails?.value?.get(type)
            if (inappProduct != null) {
                val productDetails = inappDetails?.value!![type]!!
                val responseCode = billingLifecycle?.let { observer ->
                    val flowParamsBuilder = com.android.billingclient.api.f_2.a()
                    // Inapp purchases need no offer token.
                    val productParamsBuilder = FlowParamsBuilder(25, false)
                    productParamsBuilder.setProductDetails(productDetails)
                    zzbj.zzc(
                        productParamsBuilder.content as n_2,
                        "ProductDetails is required for constructing ProductDetailsParams."
                    )
                    val productParamsList = listOf(com.android.billingclient.api.e_2(productParamsBuilder))
                    flowParamsBuilder.content = ArrayList(productParamsList)
                    observer.d(activity, flowParamsBuilder.build())
                }
                responseCode!!
            }
        }
    }

    companion object {
        var billingLifecycle: BillingLifecycleObserver? = null
        var subsDetailsListener: SubsDetailsListener? = null

        @Volatile
        var instance: BillingRepository? = null
    }
}
