package app.iab

import android.app.Activity
import android.content.Context
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.news.util.StatusDialogFragment
import app.util2.SharedHelper
import billing.BillingRepository
import billing.ObserverRegistry
import org.json.JSONArray

/**
 * Construction registers a SharedHelper of type "subs" as the billing screen state, so the
 * repository exists and is configured as soon as this object does.
 */
class SubscriptionManager(
    activity: FragmentActivity,
    context: FragmentActivity,
    products: List<Any?>,
    container: RelativeLayout?
) {
    private val items: MutableList<Any?> = ArrayList<Any?>()

    val billingManager: BillingRepository

    /** Told when the pending query has run (onDone), of updated purchases (onResult) and of each recorded purchase (onPurchase). */
    var purchaseCallback: PurchaseCallback? = null

    protected var products: List<Any?> = ArrayList<Any?>()

    /** The loading view shown while a purchase is being recorded. */
    var progressView: RelativeLayout? = null
    private var loadingDialog: StatusDialogFragment? = null
    var alertDialog: StatusDialogFragment? = null

    val context: Context

    val activity: Activity

    /** The product ids among the products that this screen offers. */
    val subsProductIds: List<String>
        get() = products.filterIsInstance<String>()
    val inappProductIds: List<String>
        get() = products.filterIsInstance<String>()

    /**
     * Gets the store details of the subscriptions; a product of this screen that the store knows
     * is offered for purchase at once.
     */
    val detailsListener = ObserverRegistry { state, details ->
        val map = (details as MutableLiveData<*>?)?.value as Map<*, *>?
        if (state == 0 && map != null) {
            for (id in subsProductIds) {
                if (map.containsKey(id)) {
                    billingManager.launchBillingFlow(this.activity, id)
                }
            }
        }
    }

    init {
        JSONArray()
        this.progressView = null
        products.toString()
        this.progressView = container
        this.activity = activity
        this.context = context
        this.products = products
        // Only context, not activity, reaches the billing repository. It is passed for both
        // arguments.
        this.billingManager = BillingRepository.getInstance(context, context)
        billingManager
            .setScreenState(SharedHelper(this, 14, "subs", false))
    }
}
