/*
 * Shows one RecyclerView row per gift in the given Product, inflating a data-binding layout for
 * each row. Each row gets its gift item and a tick icon chosen from the static web-account and
 * member-type values on IabFragment. The constructor throws a NullPointerException when
 * fragmentManager is null.
 */
package app.iab

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.GiftBinding
import com.galmebex.news.R
import com.galmebex.news.vip.iab.model.ServerIABData.Product
import com.galmebex.news.vip.iab.model.ServerIABData.Product.Gift

class GiftAdapter(
    context: Context?,
    fragmentManager: FragmentManager?,
    product: Product?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null unless the constructor gets a non-null product, and getItemCount then reports 0
     * rows.
     */
    var product: Product? = null

    init {
        if (product != null) {
            this.product = product
        }
        // The fragment manager must be present even though it is not kept
        fragmentManager!!
    }

    override fun getItemCount(): Int {
        try {
            // If product is set but its gift list is null, the !! throws, the catch prints it and
            // 0 is returned, so the list shows empty instead of crashing.
            return if (product != null)
                product!!.gift!!.size
            else 0
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding: GiftBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.adapter_iabgiftdialog,
            parent,
            false
        )
        // The binding is stored on the holder so that onBindViewHolder can cast the holder back
        // and reach the inflated views without looking them up again.
        return SubscriptionHolder(binding.root).apply {
            this.binding = binding
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is null when product or its gift list is null, and bindGift then receives null.
        val item: Gift? = product?.gift?.get(position)

        ((holder as SubscriptionHolder).binding).apply {
            bindGift(
                item
            )

            // The grey tick is used only when a web account is set and the member type is exactly
            // "1". Every other case gets the normal tick.
            if (IabFragment.currentWebAccount != null && IabFragment.memberType == "1") {
                iconView.setImageResource(R.mipmap.icon_f_tick_grey1)
            } else {
                iconView.setImageResource(R.mipmap.icon_f_tick)
            }
        }
    }

}
