package app.garvavan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galmebex.news.vip.iab.model.SalesRecordData

/**
 * The drawer's membership state: whether the member has a subscription, with its product name and
 * expiry, built from the member's sales record.
 */
class GarvaVanViewModel : ViewModel() {
    var loggedIn = false
    var salesRecord: SalesRecordData? = null
    val membershipState = MutableLiveData<IabUiState>()

    /** The states the list applies to its membership card. */
    val navigationEvents: LiveData<IabUiState>
        get() = membershipState

    /** A logged-in member with a sales record has the permission of its latest record. */
    fun refreshGarvaVan(isLoggedIn: Boolean) {
        loggedIn = isLoggedIn
        val record = salesRecord?.salesRecord?.filterNotNull()?.maxByOrNull { it.shipTime }
        membershipState.value = if (isLoggedIn && record != null) {
            IabUiState(true, record.product.firstOrNull()?.productName ?: record.salesProject, record.expireTime)
        } else {
            IabUiState(false)
        }
    }
}
