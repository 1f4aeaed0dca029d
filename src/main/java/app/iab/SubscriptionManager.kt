package app.iab

import android.app.Activity
import android.content.Context
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import app.news.util.StatusDialogFragment
import app.util2.SharedHelper
import billing.BillingRepository
import org.json.JSONArray

/**
 * Construction registers a SharedHelper of type "subs" as the billing screen state, so the
 * repository exists and is configured as soon as this object does.
 */
class SubscriptionManager(
    activity: FragmentActivity,
    context: FragmentActivity,
    products: List<Any?>,
    container: RelativeLayout
) {
    private val items: MutableList<Any?> = ArrayList<Any?>()

    val billingManager: BillingRepository

    private var adapter: PurchaseCallback? = null

    protected var products: List<Any?> = ArrayList<Any?>()

    private var container: RelativeLayout? = null
    private var loadingDialog: StatusDialogFragment? = null

    val appContext: Context?

    val activity: Activity?

    init {
        JSONArray()
        this.container = null
        products.toString()
        this.container = container
        this.activity = activity
        this.appContext = context
        this.products = products
        // Only context, not activity, reaches the billing repository. It is passed for both
        // arguments.
        this.billingManager = BillingRepository.getInstance(context, context)
        billingManager
            .setScreenState(SharedHelper(this, 14, "subs", false))
    }
}
