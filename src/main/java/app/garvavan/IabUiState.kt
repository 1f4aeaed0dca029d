/*
 * Holds whether membership permission is granted, plus a product name and expiry that default to
 * empty strings.
 */
package app.garvavan

data class IabUiState(
    val hasPermission: Boolean,
    val productName: String = "",
    val expireTime: String = ""
)
