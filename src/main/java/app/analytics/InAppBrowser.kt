/*
 * Holds a link URL; toString also reports a fixed platform=Android entry.
 */
package app.analytics

import com.bumptech.glide.d_2

data class InAppBrowser(

        /**
         * 連結url
         */
        val url: String?) : d_2() {

    override fun toString(): String {
        return "inAppBrowser(platform=Android, url=$url)"
    }
}
