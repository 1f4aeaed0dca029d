/*
 * Mirrors NewsChannelIndex with one nullable channel name, printed under the vipChannelIndex
 * label.
 */
package app.analytics

import com.bumptech.glide.d_2

data class VipChannelIndex(

        /**
         * 欄位名稱
         */
        val channelName: String?) : d_2() {

    override fun toString(): String {
        return "vipChannelIndex(channelName=$channelName)"
    }
}
