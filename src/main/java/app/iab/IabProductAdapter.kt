/*
 * Shows the subscription products in a RecyclerView, one data-bound row per product, and sends a
 * view_item analytics event for positions as rows are bound. Each bind resets the gift icons and
 * price area, fills them from the product's gift list and price field, and styles the buy button
 * grey or primary. The styling depends on the static IabFragment.currentWebAccount and
 * IabFragment.memberType. The buy button and bonus area get click listeners that carry the product
 * and this adapter.
 */
package app.iab

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.click.ItemClickListener
import app.databinding.ProductBinding
import app.sort.ClickDispatcher
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.FaiEventParameters
import app.analytics.SubscriptionHomePage
import app.analytics.ProductOrderOption
import app.function.FunctionDispatcher
import com.galmebex.news.R
import com.galmebex.news.vip.iab.model.ServerIABData

class IabProductAdapter(
    private val context: Context,
    activity: FragmentActivity?,
    val fragment: IabFragment,
    private val products: List<ServerIABData.Product>,
    val callback: FunctionDispatcher
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Positions whose view_item event has been sent. The first bind of any row finds it empty,
     * adds 0 and reports products[0]. Later binds add i at most once: with [0], binding row 1
     * reaches j = 1, where neither 1 nor j is listed, so it reports product 1 and adds 1.
     */
    private val selectedPositions = ArrayList<Int>()
    /**
     * The context must be an AppCompatActivity; the cast throws at construction otherwise.
     */
    private val fragmentManager: FragmentManager =
        (context as AppCompatActivity).supportFragmentManager
    /**
     * The !! makes construction throw when the activity argument is null.
     */
    private val activity: Activity? = activity!!


    /**
     * Inflates adapter_iab through data binding and stores the binding on the holder so
     * onBindViewHolder can reach the row's views without lookups.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ProductBinding>(
            layoutInflater,
            R.layout.adapter_iab,
            parent,
            false
        )
        val holder = ProductHolder(binding.root)
        holder.binding = binding
        return holder
    }

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {

        val product = products[i]

        // The loop runs j up to size inclusive and skips j = 0. Once i has been added, contains(i)
        // blocks any further event for that row.
        if (selectedPositions.size > 0) {
            for (j in 0..selectedPositions.size) {
                if (j > 0 && !selectedPositions.contains(i) && !selectedPositions.contains(j)) {
                    if (activity != null) {
                        try {
                            val f = FaiEventParameters(
                                products[i].product_name,
                                products[i].product_name,
                                products[i].store_id,
                                price = products[i].product_discountprice
                            )
                            AnalyticsTracker.trackEvent(
                                activity,
                                EventAction.view_item,
                                EventCategory.order_event,
                                SubscriptionHomePage,
                                AppSection.app_vip,
                                ProductOrderOption,
                                faiParams = f
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    selectedPositions.add(i)
                }
            }
        } else {
            selectedPositions.add(0)
            if (activity != null) {
                try {
                    val f = FaiEventParameters(
                        products[0].product_name,
                        products[0].product_name,
                        products[0].store_id,
                        price = products[0].product_discountprice
                    )
                    AnalyticsTracker.trackEvent(
                        activity,
                        EventAction.view_item,
                        EventCategory.order_event,
                        SubscriptionHomePage,
                        AppSection.app_vip,
                        ProductOrderOption,
                        faiParams = f
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // This cast holds because onCreateViewHolder only creates ProductHolder instances.
        val productHolder = holder as ProductHolder
        val binding = productHolder.binding
        binding.bindProduct(product)
        val giftName = binding.giftText
        val gift_btn = binding.buyButton
        val icon_gift_open_1 = binding.closeIcon
        val unitText = binding.unitText
        val iconGiftClose1 = binding.checkIcon

        // The price area appears only when the product has a product_colleagueprice_local_country
        // value.
        if (product.product_colleagueprice_local_country == null) {
            binding.priceLayout.visibility = View.GONE
        } else {
            binding.priceLayout.visibility = View.VISIBLE
        }

        // Rows are recycled, so the icons and unit text are hidden first. Otherwise a row could
        // keep a previous product's gift state.
        iconGiftClose1.visibility = View.GONE
        unitText.visibility = View.GONE
        icon_gift_open_1.visibility = View.GONE
        // The first gift's name goes to priceText with checkIcon and unitText, and the second
        // gift's name goes to originalPriceText with closeIcon. With two gifts both icons show;
        // with none, all three views stay hidden.
        if (product.gift != null) {
            if (product.gift!!.size >= 1) {
                iconGiftClose1.visibility = View.VISIBLE
                binding.priceText.text = product.gift!![0]?.gift_name
                unitText.visibility = View.VISIBLE
            }
            if (product.gift!!.size >= 2) {
                icon_gift_open_1.visibility = View.VISIBLE
                binding.originalPriceText.text = product.gift!![1]?.gift_name
            }
        }

        // 購買按鈕修改狀態 Start
        if (IabFragment.currentWebAccount != null && IabFragment.memberType.contains(
                "1",
                ignoreCase = false
            )
        ) {
            // Grey styling applies when a web account is set and memberType contains "1". Every
            // other case gets the primary colour and tick.
            giftName.setTextColor(ContextCompat.getColor(context, R.color.Gray1))
            iconGiftClose1.setImageResource(R.mipmap.icon_f_tick_grey1)
            icon_gift_open_1.setImageResource(R.mipmap.icon_f_tick_grey1)
            gift_btn.setBackgroundResource(R.drawable.btv_grey4_roundedcorners_4)
            unitText.setTextColor(ContextCompat.getColor(context, R.color.Gray1))
        } else {
            giftName.setTextColor(ContextCompat.getColor(context, R.color.primary))
            iconGiftClose1.setImageResource(R.mipmap.icon_f_tick)
            icon_gift_open_1.setImageResource(R.mipmap.icon_f_tick)
            gift_btn.setBackgroundResource(R.drawable.btv_primary_roundedcorners_4)
            unitText.setTextColor(ContextCompat.getColor(context, R.color.primary))
        }
        // 購買按鈕修改狀態 End

        gift_btn.setOnClickListener(ItemClickListener(this,product,i,1))

        // The bonus area gets a ClickDispatcher built with code 6, the product and this adapter.
        binding.bonusLayout.setOnClickListener(ClickDispatcher(6,product,this))
    }

    override fun getItemCount(): Int {
        return products.size
    }
}
