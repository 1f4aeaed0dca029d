/*
 * Carries item, price and transaction fields for a purchase-style event; itemCategory, itemName,
 * itemId and price have no defaults and must be given, though null is allowed, while the rest
 * default to null.
 */
package app.analytics

data class FaiEventParameters(
    /**
     * Recommended
     * [電子報id, 訂閱電子報標題]
     */


    val itemCategory: String?,

    /**
     * Recommended
     * [訂閱電子報標題]
     */
    val itemName: String?,

    /**
     * Recommended
     * [Facebook商品id, 電子報id]
     */
    val itemId: String?,

    /**
     * Recommended
     */

    val paymentType: String? = null,

    /**
     * Recommended
     */

    val currency: String? = null,

    /**
     * Recommended
     * [產品售價, 電子報售價]
     */

    val price: Int?,

    /**
     * Optional
     *[1]
     */

    val value: Int? = null,

    /**
     * Recommended
     * [purchase token]
     */

    val transactionId: String? = null,

    val lastViewStory: String? = null,

    /**
     * NULL
     */

    val lastViewTag: String? = null,


    /**
     * NULL
     */

    val lastViewCate: String? = null,

    val affiliation: String? = null) {


    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode and
     * copy, and every instance reports quantity 1.
     */
    val quantity : Int? = 1
    override fun toString(): String {
        // Uses snake_case keys and always prints response=null, a key with no matching field; any
        // null value prints as the text null.
        return "FAIabEventParameters(item_category=$itemCategory," +
                " item_name=$itemName, item_id=$itemId, payment_type=$paymentType," +
                " currency=$currency, price=$price, value=$value, quantity=$quantity, " +
                "transaction_id=$transactionId," +
                " response=null, last_view_story=$lastViewStory, last_view_tag=$lastViewTag, " +
                "last_view_cate=$lastViewCate, affiliation=$affiliation)"


    }


}
