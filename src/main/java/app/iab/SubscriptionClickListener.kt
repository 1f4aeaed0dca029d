/*
 * Handles several subscription-screen clicks in one View.OnClickListener, choosing the action by
 * the type given at construction. Type 0 animates the retry button and starts an ActionTimer. Type
 * 1 copies the current sales record to the clipboard and shows a confirmation dialog. Type 2 opens
 * the Google Play subscriptions page. Any other type hides the gift dialog close layout.
 */
package app.iab

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import app.news.list.ActionTimer
import app.news.util.StatusDialogFragment
import com.galmebex.news.R

class SubscriptionClickListener(val self: IabFragment, val type:Int) : View.OnClickListener {

    override fun onClick(it: View?) {

        when(type){
            0 -> {
                val anim = AnimationUtils.loadAnimation(self.context, R.anim.no_internet_reset_btn_anima)
                self.dataBinding.retryButton.startAnimation(anim)
                // Throws if the fragment is no longer attached to an activity, before the timer is
                // started.
                self.activity!!
                ActionTimer(self, 4).start()
            }
            1 -> {
                // When IabFragment.salesRecord is null, all four values are null and the copied
                // text shows "null" in each field.
                val orderNumber = IabFragment.salesRecord?.ecOrderNumber
                val productName = IabFragment.salesRecord?.salesProject
                val price = IabFragment.salesRecord?.price
                val nextOrderDate = IabFragment.salesRecord?.expireTime
                val orderInfo = "訂單編號:$orderNumber\n方案名稱:$productName\n產品價格:${price}元\n下次扣款日期:$nextOrderDate"
                // Throws when the fragment has no context, for example after it is detached.
                val cm = self.context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("simple text", orderInfo)
                cm.setPrimaryClip(clip)
                // 顯示確認回復的提示
                val alertStatusDialog = StatusDialogFragment.newInstance(R.mipmap.icon_alert, self.activity?.getString(R.string.copy_success))
                // The dialog is stored in IabFragment.dataCache and read back, so the dismiss
                // listener is set on whatever dataCache holds after show().
                IabFragment.dataCache = alertStatusDialog
                alertStatusDialog.show((self.context as AppCompatActivity).supportFragmentManager, "Dialog")
                val dialog = IabFragment.dataCache
                dialog?.dismissListener = com.google.gson.internal.AppListener(10)
            }
            2 -> {
                val intentUrl = Intent(Intent.ACTION_VIEW)
                // ACTION_VIEW on this URL hands the page to whichever app handles it.
                intentUrl.data = Uri.parse("https://play.google.com/store/account/subscriptions")
                self.startActivity(intentUrl)
            }
            else -> self.dataBinding.giftDialogCloseLayout.visibility = View.GONE
        }

    }
}
