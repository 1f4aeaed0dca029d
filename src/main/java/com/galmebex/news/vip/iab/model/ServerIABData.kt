/*
 * Holds a server response of products and sales info. Moshi maps each JSON key named in @Json onto
 * its property, and @Parcelize generates Parcelable code so the whole tree can be passed through
 * Android bundles. A ServerIABData holds a list of Product, each with an optional Gift list, plus
 * one SalesInfo.
 */
package com.galmebex.news.vip.iab.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class ServerIABData(

        @Json(name = "products")
        var products: List<Product>,

        @Json(name = "salesInfo")
        val salesInfo: SalesInfo

) : Parcelable {
    /**
     * Each price comes as an Int plus a nullable Float for the local country. The Float fields and
     * product_price_unit are var, so they can be set after parsing. The gift list may be null or
     * hold null entries.
     */
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class Product(

            @Json(name = "gift")
            val gift: List<Gift?>?,

            @Json(name = "product_colleagueprice")
            val product_colleagueprice: Int,
            @Json(name = "product_colleagueprice_local_country")
            var product_colleagueprice_local_country: Float?,

            @Json(name = "product_discountprice")
            val product_discountprice: Int,
            @Json(name = "product_discountprice_local_country")
            var product_discountprice_local_country: Float?,

            @Json(name = "product_name")
            val product_name: String,

            @Json(name = "product_offlinetime")
            val product_offlinetime: String,

            @Json(name = "product_onlinetime")
            val product_onlinetime: String,

            @Json(name = "product_orderunit")
            val product_orderunit: String,

            @Json(name = "product_originalprice")
            val product_originalprice: Int,
            @Json(name = "product_originalprice_local_country")
            var product_originalprice_local_country: Float?,

            @Json(name = "store_id")
            val store_id: String,

            @Json(name = "product_price_unit")
            var product_price_unit: String?
    ) : Parcelable {
        @SuppressLint("ParcelCreator")
        @Parcelize
        data class Gift(

                @Json(name = "gift_name")
                val gift_name: String
        ) : Parcelable
    }

    @SuppressLint("ParcelCreator")
    @Parcelize
    data class SalesInfo(

            @Json(name = "banner")
            val banner: String?,

            @Json(name = "info")
            val info: String
    ) : Parcelable
}
