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
import builder.ProductListBuilder
import callback.IndexedCallback
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.b_2
import com.android.billingclient.api.c_2
import com.android.billingclient.api.d0_2
import com.android.billingclient.api.d_2
import com.android.billingclient.api.f_2
import com.android.billingclient.api.h
import com.android.billingclient.api.n_2
import com.android.billingclient.api.o_2
import com.android.billingclient.api.p_2
import com.android.billingclient.api.q_2
import com.android.billingclient.api.r_2
import com.google.android.gms.internal.play_billing.zzbw
import com.google.android.gms.internal.play_billing.zzjd
import com.galmebex.news.R
import handler.AllProductsHandler
import handler.PurchasesQueryHandler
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
import query.ProductDetailsQuery
import task.TimeoutRunnable

/**
 * Shared billing observer, kept in INSTANCE. e() builds the client and onDestroy() releases it.
 * Purchase updates and product details arrive here and are published through purchaseFlow and the
 * LiveData fields.
 */
class BillingLifecycleObserver(val app: Context, val callback: BoundCallback) :
    DefaultLifecycleObserver, o_2, d_2 {
    companion object {
        @Volatile
        var INSTANCE: BillingLifecycleObserver? = null
        private val filteredList = HashSet<String>()
    }

    /**
     * SupervisorJob keeps one failed emit coroutine from cancelling the scope or the other emits.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Collectors get an empty list at once, before any purchase arrives. A list equal to the
     * current value is not re-delivered.
     */
    private val mPurchaseFlow = MutableStateFlow<List<Purchase>>(emptyList())
    val purchaseFlow: StateFlow<List<Purchase>> = mPurchaseFlow.asStateFlow()

    lateinit var billingClient: c_2

    val subsPurchases = MutableLiveData<List<Purchase>>()
    val inappPurchases = MutableLiveData<List<Purchase>>()

    private var subsProducts: List<String>? = ArrayList()
    private var inappProducts: List<String>? = ArrayList()

    private val subsDetailsMap = MutableLiveData<Map<String, n_2>>()
    private val inappDetailsMap = MutableLiveData<Map<String, n_2>>()


    override fun e(owner: LifecycleOwner) {
        // 建立 BillingClient，尚未連線時開始連線
        val context = app
        val clientBuilder = b_2(context)
        clientBuilder.c = this
        clientBuilder.b = IndexedCallback(16)
        if (context == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        if (clientBuilder.c as BillingLifecycleObserver? == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        if (clientBuilder.b as IndexedCallback? == null) {
            throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
        }
        val client: c_2
        if (clientBuilder.c as BillingLifecycleObserver? != null) {
            val pendingPurchases = clientBuilder.b as IndexedCallback
            val listener = clientBuilder.c as BillingLifecycleObserver
            client = if (clientBuilder.a()) {
                d0_2(pendingPurchases, context, listener, clientBuilder)
            } else {
                c_2(pendingPurchases, context, listener, clientBuilder)
            }
        } else {
            val pendingPurchases = clientBuilder.b as IndexedCallback
            client = if (clientBuilder.a()) {
                d0_2(pendingPurchases, context, clientBuilder)
            } else {
                c_2(pendingPurchases, context, clientBuilder)
            }
        }
        billingClient = client

        if (!client.w()) {
            billingClient.e(this)
        }

    }


    /**
     * Runs only when the result code is 0. Purchases for both types are queried first, then any
     * query saved in pendingQuery is replayed.
     */
    override fun a(billingResult: h) {
        if (billingResult.a == 0) {
            //初始化查詢商品
            j("inapp")
            j("subs")
            val pending = (callback.target as BillingRepository).pendingQuery
            if (pending != null) {
                // pendingQuery must hold a String key and a SubscriptionManager; anything else
                // throws ClassCastException.
                val mSubMan = pending.second as SubscriptionManager
                when (pending.first as String) {
                    "all" -> {
                        // An empty or null id list makes i() throw "Product list cannot be empty."
                        BillingRepository.billingLifecycle?.i("inapp", mSubMan.inappProductIds)
                        // The listener is set before the subs query, so f() finds it when the subs
                        // details arrive.
                        BillingRepository.subsDetailsListener = AllProductsHandler(23)
                        BillingRepository.billingLifecycle?.i("subs", mSubMan.subsProductIds)
                    }

                    "subs" -> {
                        BillingRepository.subsDetailsListener = IndexedCallback(22)
                        BillingRepository.billingLifecycle?.i("subs", mSubMan.subsProductIds)
                    }

                    "inapp" -> {
                        BillingRepository.billingLifecycle?.i("inapp", mSubMan.inappProductIds)
                    }
                }

                // j(null) runs both the inapp and subs purchase queries.
                BillingRepository.billingLifecycle?.j(null)

                mSubMan.newQueryResult?.resume()
            }
        }
    }

    override fun c() {
    }


    override fun d(activity: Activity, billingFlowParams: f_2): Int {
        billingClient.w()

        val mResult: h = billingClient.c(activity, billingFlowParams)
        val responseCode = mResult.a

        return responseCode
    }


    //查詢回傳產品詳細資訊
    fun f(billingResult: h, productDetailsList: r_2) {

        val responseCode = billingResult.a
        val mDebugMessage = billingResult.c
        val mProductDetails: List<n_2> = productDetailsList.a ?: emptyList()

        if (responseCode == 0) {
            try {
                // An empty result clears both maps, even though each query covers only one type.
                if (mProductDetails.isEmpty()) {
                    subsDetailsMap.i(emptyMap<String, n_2>())
                    inappDetailsMap.i(emptyMap<String, n_2>())
                    return
                }
                // The whole batch is filed under the type of its first entry. i() rejects mixed
                // types, so a batch holds one type.
                val mType: String = mProductDetails.first().d

                if (mType == "subs") {
                    val subProductsMap = HashMap<String, n_2>()
                    for (productDe in mProductDetails) {
                        // Entries are keyed by c; on a duplicate key the later entry wins.
                        subProductsMap[productDe.c] = productDe
                    }
                    subsDetailsMap.i(subProductsMap)
                    (callback.target as BillingRepository).subsDetails = subsDetailsMap
                    // Only subs results notify a listener; inapp results are only stored.
                    BillingRepository.subsDetailsListener?.onSubsDetails(billingResult.a, subsDetailsMap)
                    return
                }
                if (mType == "inapp") {
                    val inAppProductsMap = HashMap<String, n_2>()
                    for (productDe in mProductDetails) {
                        inAppProductsMap[productDe.c] = productDe
                    }
                    inappDetailsMap.i(inAppProductsMap)
                    (callback.target as BillingRepository).inappDetails = inappDetailsMap
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }

        // Only these codes are logged; other failure codes return silently.
        if (responseCode in listOf(4, -2, 8, 1)) {
            Log.wtf(
                "BillingLifecycle",
                "robin Billing onProductDetailsResponse: $responseCode $mDebugMessage"
            )
        }
    }

    fun g(billingResult: h, purchases: List<Purchase>?) {
        val responseCode = billingResult.a
        val debugMessage = billingResult.c

        // Purchases go to the pending manager whenever the list is non-null, whatever the response
        // code.
        if (purchases != null) {
            try {
                val pending = (callback.target as BillingRepository).pendingQuery
                if (pending != null) {
                    val manger = pending.second as SubscriptionManager
                    try {
                        manger.newQueryResult?.onPurchasesUpdated(debugMessage, purchases)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (responseCode == 0 && purchases != null) {
            //成功
            var type = ""
            // The type comes from the first purchase, with subs checked before inapp. If no
            // details match, type stays "" and h() only emits to the flow.
            for (product in purchases.first().d()) {
                val productId = product.toString()
                val subsDetails = subsDetailsMap.value?.get(productId)
                if (subsDetails != null) {
                    type = subsDetails.d
                    break
                }
                val inappDetails = inappDetailsMap.value?.get(productId)
                if (inappDetails != null) {
                    type = inappDetails.d
                    break
                }
            }
            h(type, purchases)
        }
    }


    /** 更新商品 */
    fun h(type: String, purchases: List<Purchase>?) {
        purchases?.let {
            // The flow always gets the list, even when type matches neither branch.
            scope.launch {
                //丟 Flow 分享狀態
                mPurchaseFlow.emit(purchases)
            }

            when {
                type == "subs" -> {
                    val pending = (callback.target as BillingRepository).pendingQuery
                    if (pending != null) {
                        val manger = pending.second as SubscriptionManager
                        val act = manger.app
                        try {
                            manger.loadingView?.visibility = View.VISIBLE
                            val edit =
                                act.getSharedPreferences(
                                    act.getString(R.string.sp_account_data),
                                    Context.MODE_PRIVATE
                                )
                            var currentAccount = edit.getString(act.getString(R.string.sp_currentAccount), null)
                            val currentWebAccount =
                                edit.getString(act.getString(R.string.sp_currentWebAccount), null)
                            edit.getString(act.getString(R.string.sp_member_type), "0")
                            // The web account is used only when there is no current account.
                            if (currentAccount == null && currentWebAccount != null) {
                                currentAccount = currentWebAccount
                            }

                            for (purchase in purchases) {
                                // Purchases where c() is true start no task.
                                if (!purchase.c()) {
                                    val myAsyncTask = InitBuyTask()
                                    myAsyncTask.callback = BuyTaskCallback(2)
                                    myAsyncTask.psuedoSubId = purchase
                                    myAsyncTask.accountId = currentAccount
                                    myAsyncTask.dispatchRunnable = k_2(pending, purchase, currentAccount, edit)
                                    // THREAD_POOL_EXECUTOR lets tasks run in parallel instead of
                                    // on the default serial executor.
                                    myAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                                }
                            }
                        } catch (e: Exception) {
                            e.toString()
                            e.printStackTrace()
                        }
                    }
                    // subsPurchases is updated even when no query is pending.
                    subsPurchases.i(it)
                }
                type == "inapp" -> {
                    inappPurchases.i(it)
                }
            }
        }

    }

    fun i(productsType: String, productIdList: List<String>?) {
        if (productsType == "subs") {
            // The ids are stored before the w() check, so they are kept even when no query is
            // sent.
            subsProducts = productIdList
        } else if (productsType == "inapp") {
            inappProducts = productIdList
        }

        if (!billingClient.w()) {
            return
        }

        //store the details of products
        val productList = ArrayList<q_2>()
        // A null or empty list, or an empty type, leaves productList empty and ends in the throw
        // below.
        if (productIdList != null && !productIdList.isEmpty() && productsType.length != 0) {
            for (item in productIdList) {
                val product = p_2()
                product.a = item
                product.b = productsType
                // "first_party" always throws on the first item.
                if ("first_party" == productsType) {
                    throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
                }
                if (product.a == null) {
                    throw IllegalArgumentException("Product id must be provided.")
                }
                productList.add(q_2(product))
            }
        }

        val paramsBuilder = ProductListBuilder(17)
        if (productList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<String>()
        for (product in productList) {
            // "play_pass_subs" is left out of the same-type check. Every item here shares
            // productsType, so the set never holds more than one entry.
            if ("play_pass_subs" != product.b) {
                productTypes.add(product.b)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        paramsBuilder.productList = zzbw.zzj(productList)
        if (paramsBuilder.productList == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        val params = ProductDetailsQuery(paramsBuilder)

        //query details
        billingClient.w()
        billingClient.d(params, this)
    }

    fun j(productsType: String?) {
        // check if client is working properly
        if (!billingClient.w()) {
            billingClient.e(this)
            return
        }

        // A null type queries inapp and then subs.
        if (productsType == null) {
            j("inapp")
            j("subs")
            return
        }

        val client = billingClient
        val queryPurchaseResult = PurchasesQueryHandler(17, productsType, this)
        // 逾時或未能排入執行時，直接回傳錯誤結果
        if (c_2.g(
                com.android.billingclient.api.w_2(client, queryPurchaseResult, productsType),
                30000L,
                TimeoutRunnable(client, 6, queryPurchaseResult, false),
                client.l(),
                client.f()
            ) == null
        ) {
            // When c_2.g returns null, the handler is still called, so the caller always gets a
            // result.
            val billingResult = client.o()
            client.z(9, billingResult, zzjd.MISSING_RESULT_FROM_EXECUTE_ASYNC)
            queryPurchaseResult.d(billingResult, zzbw.zzk())
        }

    }

    //關閉 app釋放 client
    override fun onDestroy(owner: LifecycleOwner) {
        // billingClient is set only in e(), so this guard avoids
        // UninitializedPropertyAccessException when onDestroy comes without a prior e().
        if (this::billingClient.isInitialized && billingClient.w()) {
            billingClient.b()
        }
    }


}
