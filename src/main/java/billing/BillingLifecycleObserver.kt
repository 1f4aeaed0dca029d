/*
 * Wraps a Play Billing client whose life follows a lifecycle owner: onCreate builds and connects
 * it, and a successful setup loads owned purchases of both types and then runs the query that
 * BillingRepository left in pendingQuery. Product detail replies become per-type maps keyed by
 * product id, published as LiveData and handed to the repository, and subs maps also go to
 * BillingRepository.subsDetailsListener. Purchases, whether new from the purchase flow or owned
 * ones found by j(), pass through h(), which emits them on purchaseFlow, posts them to per-type
 * LiveData and starts an InitBuyTask for each unacknowledged subscription. billingClient is set
 * only in onCreate, so d(), i() and j() need onCreate to have run first.
 */
package billing

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.util.Log
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.k_2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.galmebex.news.R
import com.galmebex.tools.snslogin.kms.KmsManagerV2
import holder.BoundCallback
import app.iab.SubscriptionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import billing.purchase.InitBuyTask

class BillingLifecycleObserver(val app: Context, val callback: BoundCallback) :
    DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener {
    companion object {
        @Volatile
        var INSTANCE: BillingLifecycleObserver? = null
        private val filteredList = HashSet<String>()
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later emits from h()
     * still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Holds the latest purchase list given to h(); as a StateFlow it keeps only the newest value,
     * and each collector starts from it.
     */
    val stateFlow = MutableStateFlow<List<Purchase>>(emptyList())
    val purchaseFlow: StateFlow<List<Purchase>> = stateFlow.asStateFlow()

    lateinit var billingClient: BillingClient

    /**
     * Latest subscription and one-time purchase lists set by h(); BillingRepository observes both.
     */
    val subsPurchases = MutableLiveData<List<Purchase>>()
    val inappPurchases = MutableLiveData<List<Purchase>>()

    /**
     * Last id list passed to i() for each type, null when i() was given null.
     */
    private var subsProducts: List<String>? = ArrayList()
    private var inappProducts: List<String>? = ArrayList()

    /**
     * Detail maps keyed by product id, filled by onProductDetailsResponse; onPurchasesUpdated
     * reads them to find a purchase's type.
     */
    private val subsDetailsMap = MutableLiveData<Map<String, ProductDetails>>()
    private val inappDetailsMap = MutableLiveData<Map<String, ProductDetails>>()


    /**
     * Each onCreate builds a new client and replaces billingClient; pending purchases are enabled
     * for one-time products.
     */
    override fun onCreate(owner: LifecycleOwner) {
        // 建立 BillingClient，尚未連線時開始連線
        val client = BillingClient.newBuilder(app)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        billingClient = client

        // startConnection reports back through onBillingSetupFinished or
        // onBillingServiceDisconnected on this object.
        if (!client.isReady) {
            billingClient.startConnection(this)
        }

    }


    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // 0 is BillingResponseCode.OK; on any other code nothing is queried until a later
        // connection attempt, such as the one j() starts when the client is not ready.
        if (billingResult.responseCode == 0) {
            //初始化查詢商品
            j("inapp")
            j("subs")
            replayPendingQuery()
        }
    }

    /** Whether the billing client exists and is connected. */
    fun isReady(): Boolean = this::billingClient.isInitialized && billingClient.isReady

    /** Runs the product query that a screen left in pendingQuery. */
    fun replayPendingQuery() {
        run {
            // The callback's target is cast to BillingRepository; pendingQuery holds a type string
            // and a SubscriptionManager. It is not cleared here, so every later successful setup
            // runs the same query again.
            val pending = (callback.target as BillingRepository).pendingQuery
            if (pending != null) {
                val mSubMan = pending.second as SubscriptionManager
                // For "all", inapp ids are queried before subs ids, and each query answers
                // separately in onProductDetailsResponse.
                when (pending.first as String) {
                    "all" -> {
                        BillingRepository.billingLifecycle?.i("inapp", mSubMan.inappProductIds)
                        // The listener is set before the subs query, so onProductDetailsResponse()
                        // finds it when the subs details arrive.
                        BillingRepository.subsDetailsListener = mSubMan.detailsListener
                        BillingRepository.billingLifecycle?.i("subs", mSubMan.subsProductIds)
                    }

                    "subs" -> {
                        BillingRepository.subsDetailsListener = mSubMan.detailsListener
                        BillingRepository.billingLifecycle?.i("subs", mSubMan.subsProductIds)
                    }

                    "inapp" -> {
                        BillingRepository.billingLifecycle?.i("inapp", mSubMan.inappProductIds)
                    }
                }

                // Once the detail queries are sent, owned purchases are reloaded; j(null) queries
                // inapp, then subs.
                BillingRepository.billingLifecycle?.j(null)

                // onDone runs right after the queries are sent, before their replies arrive.
                mSubMan.purchaseCallback?.onDone()
            }
        }
    }

    /**
     * No reconnect here; the next j() call starts a new connection when the client is not ready.
     */
    override fun onBillingServiceDisconnected() {
    }


    /**
     * Opens the purchase screen and returns the response code of launchBillingFlow; the purchase
     * outcome arrives later in onPurchasesUpdated.
     */
    fun d(activity: Activity, billingFlowParams: BillingFlowParams): Int {
        billingClient.isReady

        val mResult: BillingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
        val responseCode = mResult.responseCode

        return responseCode
    }


    //查詢回傳產品詳細資訊
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {

        val responseCode = billingResult.responseCode
        val mDebugMessage = billingResult.debugMessage
        val mProductDetails: List<ProductDetails> = productDetailsList

        // A reply's type is taken from its first entry, so one reply fills one map and an empty
        // reply clears both; for example, a subs reply with ids a and b replaces the subs map with
        // {a, b} and leaves the inapp map as it was.
        if (responseCode == 0) {
            try {
                if (mProductDetails.isEmpty()) {
                    subsDetailsMap.setValue(emptyMap<String, ProductDetails>())
                    inappDetailsMap.setValue(emptyMap<String, ProductDetails>())
                    return
                }
                val mType: String = mProductDetails.first().productType

                if (mType == "subs") {
                    val subProductsMap = HashMap<String, ProductDetails>()
                    for (productDe in mProductDetails) {
                        // Entries are keyed by product id; on a duplicate key the later entry wins.
                        subProductsMap[productDe.productId] = productDe
                    }
                    // The repository is given the LiveData object itself, so launchBillingFlow
                    // always reads the newest map.
                    subsDetailsMap.setValue(subProductsMap)
                    (callback.target as BillingRepository).subsDetails = subsDetailsMap
                    // Only subs replies reach the listener; inapp replies are stored without
                    // notice.
                    BillingRepository.subsDetailsListener?.observe(billingResult.responseCode, subsDetailsMap)
                    return
                }
                if (mType == "inapp") {
                    val inAppProductsMap = HashMap<String, ProductDetails>()
                    for (productDe in mProductDetails) {
                        inAppProductsMap[productDe.productId] = productDe
                    }
                    inappDetailsMap.setValue(inAppProductsMap)
                    (callback.target as BillingRepository).inappDetails = inappDetailsMap
                    return
                }
            } catch (e: Exception) {
                // Exceptions from the map updates or the listener are printed and not passed on.
                e.printStackTrace()
            }
            return
        }

        // Only these four codes are logged; other failure codes return silently.
        if (responseCode in listOf(4, -2, 8, 1)) {
            Log.wtf(
                "BillingLifecycle",
                "robin Billing onProductDetailsResponse: $responseCode $mDebugMessage"
            )
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage

        // The screen's purchaseCallback gets every non-null purchase list, whatever the response
        // code, before success is checked.
        if (purchases != null) {
            try {
                val pending = (callback.target as BillingRepository).pendingQuery
                if (pending != null) {
                    val manger = pending.second as SubscriptionManager
                    try {
                        manger.purchaseCallback?.onResult(debugMessage, purchases)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The type comes from the first purchase's products: each id is looked up in the subs map,
        // then the inapp map, and the first hit wins. For example, products [p1] with p1 in the
        // subs map give "subs"; if no id is found, type stays empty and h() only emits to
        // purchaseFlow.
        if (responseCode == 0 && purchases != null) {
            //成功
            var type = ""
            for (product in purchases.first().products) {
                val productId = product.toString()
                val subsDetails = subsDetailsMap.value?.get(productId)
                if (subsDetails != null) {
                    type = subsDetails.productType
                    break
                }
                val inappDetails = inappDetailsMap.value?.get(productId)
                if (inappDetails != null) {
                    type = inappDetails.productType
                    break
                }
            }
            h(type, purchases)
        }
    }


    /** 更新商品 */
    fun h(type: String, purchases: List<Purchase>?) {
        // A null list does nothing; otherwise the list is emitted on purchaseFlow from the
        // background scope and then handled by type.
        purchases?.let {
            scope.launch {
                //丟 Flow 分享狀態
                stateFlow.emit(purchases)
            }

            when {
                type == "subs" -> {
                    val pending = (callback.target as BillingRepository).pendingQuery
                    // Server registration runs only when a screen has left a pendingQuery; the
                    // subsPurchases update below happens either way.
                    if (pending != null) {
                        val manger = pending.second as SubscriptionManager
                        val act = manger.context
                        try {
                            manger.progressView?.visibility = View.VISIBLE
                            val edit =
                                act.getSharedPreferences(
                                    act.getString(R.string.sp_account_data),
                                    Context.MODE_PRIVATE
                                )
                            var currentAccount = edit.getString(act.getString(R.string.sp_currentAccount), null)
                            val currentWebAccount =
                                edit.getString(act.getString(R.string.sp_currentWebAccount), null)
                            edit.getString(act.getString(R.string.sp_member_type), "0")
                            // The web account id is used when no current account is stored.
                            if (currentAccount == null && currentWebAccount != null) {
                                currentAccount = currentWebAccount
                            }

                            for (purchase in purchases) {
                                // Acknowledged purchases start no task.
                                if (!purchase.isAcknowledged) {
                                    // Each task gets its own KmsManagerV2, the purchase and the
                                    // account id, and runs on the shared AsyncTask pool, so tasks
                                    // for several purchases can run at the same time.
                                    val myAsyncTask = InitBuyTask()
                                    myAsyncTask.cipher = KmsManagerV2(act)
                                    myAsyncTask.purchase = purchase
                                    myAsyncTask.customerUid = currentAccount
                                    myAsyncTask.callback = k_2(pending, purchase, currentAccount, edit)
                                    myAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                                }
                            }
                        } catch (e: Exception) {
                            e.toString()
                            e.printStackTrace()
                        }
                    }
                    // Set even when no pendingQuery exists or the server step threw.
                    subsPurchases.setValue(it)
                }
                type == "inapp" -> {
                    inappPurchases.setValue(it)
                }
            }
        }

    }

    /**
     * Queries product details for the given ids and type; replies arrive in
     * onProductDetailsResponse.
     */
    fun i(productsType: String, productIdList: List<String>?) {
        if (productsType == "subs") {
            // The ids are stored before the isReady check, so they are kept even when no query is
            // sent.
            subsProducts = productIdList
        } else if (productsType == "inapp") {
            inappProducts = productIdList
        }

        // Without a ready client the call returns quietly and sends nothing.
        if (!billingClient.isReady) {
            return
        }

        //store the details of products
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        // A null or empty id list, or an empty type, leaves productList empty and ends in the
        // exception below; any other non-empty type string is passed on to the query.
        if (productIdList != null && !productIdList.isEmpty() && productsType.length != 0) {
            for (item in productIdList) {
                productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(item)
                        .setProductType(productsType)
                        .build()
                )
            }
        }

        if (productList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()

        //query details
        billingClient.queryProductDetailsAsync(params, this)
    }

    /**
     * Loads owned purchases of one type, or of inapp then subs for null, and hands them to h().
     */
    fun j(productsType: String?) {
        // check if client is working properly
        if (!billingClient.isReady) {
            // Not ready means only a connection start; the query is not retried here, but
            // onBillingSetupFinished runs j for both types once setup succeeds.
            billingClient.startConnection(this)
            return
        }

        if (productsType == null) {
            j("inapp")
            j("subs")
            return
        }

        val params = QueryPurchasesParams.newBuilder().setProductType(productsType).build()
        // Owned purchases of the type are handled like updated ones.
        billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
            if (billingResult.responseCode == 0) {
                // Results with a failure code are dropped.
                h(productsType, purchases)
            }
        }

    }

    //關閉 app釋放 client
    override fun onDestroy(owner: LifecycleOwner) {
        // billingClient is set only in onCreate(), so this guard avoids
        // UninitializedPropertyAccessException when onDestroy comes without a prior onCreate().
        if (this::billingClient.isInitialized && billingClient.isReady) {
            // A client that is not ready is left as it is.
            billingClient.endConnection()
        }
    }


}
