package app.analytics

import com.bumptech.glide.e_2

data class CateWithSubcateEvent(
        /**
         * 欄位名稱
         * 在 News & story collections list 時紀錄
         */

        val cateName: String?,

        /**
         * 欄位代號
         * ex : 125039
         */

        val subCateId: String?,

        /**
         * 欄位名稱
         * ex : 國際
         */

        val subCateName: String?) : e_2() {

    override fun toString(): String {
        // cateId is fixed text in the output, not a property, so it never varies.
        return "cate_with_subcate_event(cateId=124850, cateName=$cateName, subCateId=$subCateId, subCateName=$subCateName)"
    }
}
