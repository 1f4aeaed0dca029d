/*
 * Sends a row click to the listener with the bound position. Mode 0 calls onNewsOpen with the
 * title view and false; every other mode calls onNewsCollect with the collect button.
 */
package app.click

import android.view.View
import com.galmebex.news.vip.channel.newyorktimes.model.NewYorkTimesNewsItemListener

class VipNewsItemClickListener(listener: com.galmebex.news.vip.channel.newyorktimes.model.NewYorkTimesNewsItemListener, val holder: SubcategoryNewsHolder, val position: Int, val mode: Int): View.OnClickListener {
    val listener: NewYorkTimesNewsItemListener = listener

    override fun onClick(v: View?) {
        when (mode) {
            0 -> listener.onNewsOpen(holder.binding.vipNormalNewsItemTitle, position, false)
            else -> listener.onNewsCollect(holder.binding.imgBtnCollect, position)
        }
    }
}
