/*
 * Wraps a Play Billing client in a lifecycle observer: onCreate builds the client and connects,
 * and a successful setup asks for owned in-app and subscription purchases. querySkuDetails sends
 * product lookups. Their answers land in onProductDetailsResponse, which stores them per type in
 * LiveData maps and hands those maps to the listener. Purchases, whether from queries or from
 * onPurchasesUpdated, are classified by looking up their product ids in those maps, then pushed to
 * purchasesFlow, the per-type purchase LiveData and the matching listener callback. onCreate must
 * run before any other member that touches billingClient, since it is the only place that assigns
 * it.
 */
package com.galmebex.tools.iabmodule

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import billing.BillingEventListener
import billing.BillingStateHolder

/**
 * One object acts as purchase listener, product-details listener, connection listener and
 * purchases-response listener, so each asynchronous result requested below comes back to one of
 * this class's override methods.
 */
class BillingClientLifecycle(
    private val context: Context,
    listener: BillingStateHolder
) : DefaultLifecycleObserver,
    PurchasesUpdatedListener,
    ProductDetailsResponseListener,
    BillingClientStateListener,
    PurchasesResponseListener {
    companion object {
        private const val TAG = "BillingLifecycle"
        private val mGroupPeerList = HashSet<String>()

        @Volatile
        private var instance: BillingClientLifecycle? = null
    }

    /**
     * The constructor's BillingStateHolder is kept under the BillingEventListener type, so every
     * listener call below goes through that interface.
     */
    private val listener: BillingEventListener = listener
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Holds the last purchase list given to processPurchases, whatever its type; it is written
     * from a coroutine, so it can lag behind the listener calls made in the same method.
     */
    private val purchasesFlow = MutableStateFlow<List<Purchase>>(emptyList())
    private val readOnlyPurchasesFlow = purchasesFlow.asStateFlow()

    private val subsPurchasesLiveData = MutableLiveData<List<Purchase>>()
    private val inappPurchasesLiveData = MutableLiveData<List<Purchase>>()

    /**
     * Last id lists passed to querySkuDetails for each type; a null list is stored as given.
     */
    private var subsSkuList: List<String>? = ArrayList()
    private var inappSkuList: List<String>? = ArrayList()
    /**
     * Maps keyed by product id, filled by onProductDetailsResponse and read by getProductType and
     * processPurchases. They are set with postValue, so a read of value sees a new map only after
     * the main thread applies it.
     */
    private val subsProductDetailsLiveData = MutableLiveData<Map<String, ProductDetails>>()
    private val inappProductDetailsLiveData = MutableLiveData<Map<String, ProductDetails>>()
    /**
     * Reached for each queryPurchasesAsync call. The type comes from the first purchase's product
     * ids only, an empty list is ignored, the result code is not checked, and exceptions are
     * printed rather than thrown.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchasesList: MutableList<Purchase>) {
        try {
            if(purchasesList.isNotEmpty()){
                processPurchases(getProductType(ArrayList(purchasesList[0].products)),purchasesList)
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        products: MutableList<ProductDetails>
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        val productsSize = products.size
        // Only OK stores details. OK is zero, so the second branch logs every positive error code,
        // while negative codes such as a disconnected service pass silently.
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                try{
                    // The type of the first entry picks which map and which listener callback
                    // receive the whole batch, so one query should hold ids of one type, as
                    // querySkuDetails builds it.
                    if(products[0].productType == BillingClient.ProductType.SUBS) {
                        val skuSize = subsSkuList?.size
                        if(products.isEmpty()){
                            subsProductDetailsLiveData.postValue(emptyMap())
                        } else {
                            // Keying by productId means a repeated id keeps the later details.
                            // Example: details for ids a and b become a map with keys a and b.
                            val productsWithProductDetails = HashMap<String, ProductDetails>()
                            for (product in products){
                                productsWithProductDetails[product.productId] = product
                            }
                            productsWithProductDetails.size
                            skuSize?.compareTo(productsWithProductDetails.size)
                            Log.wtf(TAG, "rowan Billing productsWithProductDetails: $subsProductDetailsLiveData")
                            subsProductDetailsLiveData.postValue(productsWithProductDetails)
                        }
                        // The listener gets the LiveData itself rather than the map, so it can
                        // observe the value that postValue applies later.
                        listener.onBillingSetupFinished(billingResult.responseCode,billingResult.debugMessage,subsProductDetailsLiveData)
                    } else if(products[0].productType == BillingClient.ProductType.INAPP){
                        val skuSize = inappSkuList?.size
                        if(products.isEmpty()){
                            inappProductDetailsLiveData.postValue(emptyMap())
                        } else {
                            val productsWithProductDetails = HashMap<String, ProductDetails>()
                            for (product in products){
                                productsWithProductDetails[product.productId] = product
                            }
                            productsWithProductDetails.size
                            skuSize?.compareTo(productsWithProductDetails.size)
                            Log.wtf(TAG, "rowan Billing productsWithProductDetails: $inappProductDetailsLiveData")
                            inappProductDetailsLiveData.postValue(productsWithProductDetails)
                        }
                        // Same hand-off as the subscription branch, through the in-app callback.
                        listener.onInappBillingSetupFinished(billingResult.responseCode,billingResult.debugMessage,inappProductDetailsLiveData)
                    }
                } catch (e: Exception){
                    e.printStackTrace()
                }
            }
            in 1..Int.MAX_VALUE -> Log.wtf(TAG, "rowan Billing onProductDetailsResponse: $responseCode $debugMessage")
        }
    }

    /**
     * Codes other than OK are ignored here. On OK both purchase types are requested, and the
     * listener is called through its onBillingServiceDisconnected method with the OK code.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                queryPurchases(BillingClient.ProductType.INAPP)
                queryPurchases(BillingClient.ProductType.SUBS)
                listener.onBillingServiceDisconnected(responseCode)
            }
        }
    }

    /**
     * Nothing reconnects here; the next queryPurchases call starts a connection when the client is
     * not ready.
     */
    override fun onBillingServiceDisconnected() {
    }

    /**
     * Receives the results of flows started by launchBillingFlow, because onCreate registers this
     * object with setListener.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        val debugMessage = billingResult.debugMessage
        val responseCode = billingResult.responseCode
        if(purchases != null){
            try {
                for(i in purchases.indices){
                    listener?.onQueryPurchasesResponse(debugMessage, responseCode, purchases)
                }
            } catch (e: Exception){
                e.printStackTrace()
            }
        }
        // Only OK leads to processing; a null list on OK is passed on as is, and processPurchases
        // then does nothing. Cancelled or failed results stop after the listener calls above.
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases == null) {
                    processPurchases("", purchases)
                } else {
                    val productType = getProductType(ArrayList(purchases[0].products))
                    processPurchases(productType, purchases)
                }
            }
        }
    }

    // Returns the type of the first product found in the loaded product details, or "" if none is known.
    fun getProductType(products: ArrayList<String>): String? {
        // Ids are tried in order, and for each id the subscription map is checked before the
        // in-app one. Example: ids x and y, with only y in the in-app map, give inapp. Before any
        // details have been loaded, the result is the empty string.
        for (i in products.indices) {
            val product = products[i]
            if (subsProductDetailsLiveData.value != null && subsProductDetailsLiveData.value?.get(product) != null) {
                return subsProductDetailsLiveData.value?.get(product)?.productType
            }
            if (inappProductDetailsLiveData.value != null && inappProductDetailsLiveData.value?.get(product) != null) {
                return inappProductDetailsLiveData.value?.get(product)?.productType
            }
        }
        return ""
    }

    fun launchBillingFlow(
        activity: Activity,
        params: BillingFlowParams
    ): Int {
        // Only the immediate launch result is returned; the purchase outcome arrives later in
        // onPurchasesUpdated.
        val billingResult = billingClient.launchBillingFlow(activity, params)
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        return responseCode
    }

    fun processPurchases(productType: String?, purchases: List<Purchase>?) {
        // A null list skips everything. Otherwise purchasesFlow receives the list for any type,
        // but the typed LiveData and listener calls run only for subs or inapp; an empty or
        // unknown type, as getProductType gives when no details are loaded, reaches neither
        // branch.
        purchases?.let {
            val products = purchases[0].products.toString()

            val productId = purchases[0].products.toString()
            var productDetails: ProductDetails? = null
            if(subsProductDetailsLiveData.value?.get(productId) != null){
                productDetails = subsProductDetailsLiveData.value?.get(productId)
            }else if(inappProductDetailsLiveData.value?.get(productId) != null){
                productDetails = inappProductDetailsLiveData.value?.get(productId)
            }

            // The flow write runs on Dispatchers.Default inside the scope, so it may finish after
            // this method has returned.
            scope.launch {
                purchasesFlow.value = purchases
            }

            if (productType == BillingClient.ProductType.SUBS) {
                listener?.onPurchasesUpdated(it)
                subsPurchasesLiveData.postValue(it)
            } else if (productType == BillingClient.ProductType.INAPP) {
                listener?.onInappPurchasesUpdated(it)
                inappPurchasesLiveData.postValue(it)
            }
            for (purchase in purchases) {
                purchase.c()
            }
        }
    }
    /**
     * Stores the id list for the given type, then requests details for every id under that one
     * type; the answer comes back in onProductDetailsResponse. A null list builds the query with
     * an empty product list.
     */
    fun querySkuDetails(productType: String, skuList: List<String>?) {
        if (productType == BillingClient.ProductType.SUBS) {
            subsSkuList = skuList
        } else if (productType == BillingClient.ProductType.INAPP) {
            inappSkuList = skuList
        }
        val queryProductDetailsParamsBuilder = QueryProductDetailsParams.newBuilder()
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        if (skuList != null) {
            for (product in skuList) {
                productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(product)
                        .setProductType(productType)
                        .build()
                )
            }
        }
        queryProductDetailsParamsBuilder.setProductList(productList)
        val queryProductDetailsParams = queryProductDetailsParamsBuilder.build()
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, this)
    }

    /**
     * A null type queries both in-app and subscription purchases. When the client is not ready, a
     * connection is started and the queries are still sent right away; each answer arrives in
     * onQueryPurchasesResponse.
     */
    fun queryPurchases(productType: String?) {
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }
        if(productType == null){
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),this)
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),this)
        }else{
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(),this)
        }
    }

    /**
     * The pause, resume, start and stop overrides only call the default implementations, which do
     * nothing.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
    /**
     * Creates the client with this object as purchase listener and pending purchases enabled, then
     * connects; onBillingSetupFinished continues the start-up.
     */
    override fun onCreate(owner: LifecycleOwner) {
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }
    }

    /**
     * Ends the connection only when the client reports ready; the client object itself stays
     * assigned.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if(billingClient.isReady){
            billingClient.endConnection()
        }
    }
}
