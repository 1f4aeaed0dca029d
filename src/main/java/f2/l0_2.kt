package f2

/**
 * Hint comparison of FunctionDispatcher kind 1.
 */
object l0_2 {
    /**
     * True when [hint] should replace [previous] for [loadType]: always when nothing was sent yet
     * or for a refresh; for PREPEND when fewer items remain before the viewport, for APPEND when
     * fewer remain after it (the nearer edge needs loading first).
     */
    @JvmStatic
    fun d(hint: f4_2, previous: f4_2?, loadType: x0_2): Boolean = when {
        previous == null -> true
        loadType == x0_2.PREPEND -> hint.presentedItemsBefore < previous.presentedItemsBefore
        loadType == x0_2.APPEND -> hint.presentedItemsAfter < previous.presentedItemsAfter
        else -> true
    }
}
