/*
 * Merges billing product details into the fragment's subscription products, then decides whether
 * to retry or finish. On state 0 with a LiveData, it keeps the server products whose store_id is a
 * key in the details map and copies each offer's currency and prices onto them. pageSize then
 * works as a retry budget: while it is above 1 and a product lacks a price unit, the method
 * registers the billing callback again. Otherwise it saves the products, writes them into the view
 * model and posts ActivityCallback to the UI thread.
 */
package app.iab

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import billing.ObserverRegistry
import com.android.billingclient.api.ProductDetails
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

internal class ProductPriceCallback(private val owner: IabFragment) : ObserverRegistry {
    override fun observe(state: Int, t: MutableLiveData<*>?) {
        try {
            // Any other state, or a null LiveData, skips the merge and goes straight to the retry
            // check below.
            if (state == 0 && t != null) {
                owner.subscribeOnLoad = false
                owner.productList.clear()
                val iabModel = owner.getDataBinding().viewModel
                val serverData = iabModel?.serverIabData?.value

                // A null view model, server data or product list throws here. The outer catch
                // prints it, and the rest of the method, retry included, does not run.
                owner.subscriptionProducts = serverData?.products!!.toMutableList()

                owner.subscriptionProducts.forEachIndexed { index, product ->
                    @Suppress("UNCHECKED_CAST")
                    val detail = t.value as Map<String, Any>?
                    detail?.forEach {
                        // Map keys are unique, so each product is added to productList at most
                        // once, and it is the same object held in subscriptionProducts.
                        if (it.key == owner.subscriptionProducts[index].store_id) {
                            try {
                                product.toString()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            owner.productList.add(product)
                        }
                    }
                }

                try {
                    // Reads the product details map held by the LiveData. If reading the prices
                    // fails, the catch below leaves every price unset, and the retry logic then
                    // handles it.
                    val priceList = t.value
                    if (priceList is Map<*, *>) {
                        Gson()
                        @Suppress("UNCHECKED_CAST")
                        val list = priceList as Map<String, ProductDetails>
                        for ((key, it) in list) {
                            // Only the first subscription offer's pricing phases are read; later
                            // offers are not used.
                            val detail = it.subscriptionOfferDetails!![0]
                            val offerList = detail.pricingPhases.pricingPhaseList
                            for (i in offerList.indices) {
                                val offer = offerList[i]
                                val code = offer.priceCurrencyCode
                                val priceMicros = offer.priceAmountMicros
                                val cost = try {
                                    // Micros become a two-decimal amount with a dot separator:
                                    // 4990000 micros gives "4.99", which becomes 4.99f. If
                                    // formatting fails, the raw micros are parsed instead, giving
                                    // 4990000.0f.
                                    DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).let { df ->
                                        df.format(
                                            BigDecimal(priceMicros).divide(
                                                BigDecimal(
                                                    1000000L
                                                )
                                            )
                                        )
                                    }
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                    priceMicros.toString()
                                }.toFloat()
                                val type = offer.recurrenceMode
                                // Prices go onto productList when it has entries, and onto
                                // subscriptionProducts otherwise.
                                for (j in (if (owner.productList.size != 0) owner.productList else owner.subscriptionProducts).indices) {
                                    (if (owner.productList.size != 0) owner.productList else owner.subscriptionProducts)[j].run {
                                        if (store_id == key) {
                                            product_price_unit = code
                                            // A single pricing phase fills the discount price.
                                            // With several phases, those with recurrence mode 2
                                            // fill the discount price and the rest fill the
                                            // colleague price, and a later phase overwrites an
                                            // earlier one of the same kind.
                                            if (offerList.size == 1) {
                                                product_discountprice_local_country = cost
                                            } else {
                                                if (type == 2) {
                                                    product_discountprice_local_country = cost
                                                } else {
                                                    product_colleagueprice_local_country = cost
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                (t.value as Map<*, *>?)?.size

                // When any product matched, the unmatched server products are dropped by replacing
                // the list's contents with the matched ones. With no match, the full server list
                // stays.
                if (owner.productList.size != 0) {
                    owner.subscriptionProducts.clear()
                    owner.subscriptionProducts.addAll(owner.productList)
                }
                owner.subscriptionProducts.size
            }

            // pageSize counts the attempts left. Starting at 3 with a missing unit, the first call
            // drops it to 2 and registers again, and the second drops it to 1 and registers again.
            // The third call sees 1 and takes the else branch.
            if (owner.pageSize > 1) {
                owner.pageSize--
                for (product in owner.subscriptionProducts) {
                    owner.subscriptionProducts[owner.subscriptionProducts.indexOf(
                        product
                    )].product_price_unit
                    owner.subscriptionProducts[owner.subscriptionProducts.indexOf(
                        product
                    )].product_price_unit
                    // The first product without a price unit triggers another billing registration
                    // and returns before anything is saved.
                    if (owner.subscriptionProducts[owner.subscriptionProducts.indexOf(product)].product_price_unit == null) {
                        if (owner.pageSize > 0) {
                            owner.registerBillingCallback()
                            return
                        }
                        break
                    }
                }
            } else {
                // Once no attempts are left, it shows progress and calls restoreSubsProducts
                // before the save below.
                owner.setProgressVisible(true)
                owner.restoreSubsProducts()
            }
            owner.saveSubsProducts()
            owner.getDataBinding().let { binding ->
                binding.viewModel?.let { model ->
                    model.serverIabData?.value?.run {
                        // Sets products on the held ServerIABData object in place. No new LiveData
                        // value is set, so this step does not notify observers.
                        products = owner.subscriptionProducts
                    }
                }
            }
            CoroutineScope(Dispatchers.Main).launch {
                // If the fragment has no activity, ActivityCallback is not posted.
                owner.activity?.runOnUiThread(ActivityCallback(owner))
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
