package billing.purchase

/**
 * The load status that the purchase screen's view models publish: DONE once the data came,
 * ERROR when the request failed.
 */
enum class CategoryType { DONE, ERROR }
