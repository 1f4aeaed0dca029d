/*
 * Holds one nullable subcategory name, printed under the vipNYTSubcategory label with uppercase
 * NYT.
 */
package app.analytics

import com.bumptech.glide.d_2

data class VipNytSubcategory(

        /**
         *紐時新聞分類子分類
         */
        val subcategoryName: String?) : d_2() {

    override fun toString(): String {
        return "vipNYTSubcategory(subcategoryName=$subcategoryName)"
    }
}
