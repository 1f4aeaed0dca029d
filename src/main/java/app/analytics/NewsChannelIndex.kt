/*
 * Holds one nullable channel name, printed as newsChannelIndex(channelName=...) by toString.
 */
package app.analytics

import com.bumptech.glide.d_2

data class NewsChannelIndex(

        /**
         * 欄位名稱
         */
        val channelName: String?) : d_2() {

    override fun toString(): String {
        return "newsChannelIndex(channelName=$channelName)"
    }
}
