package f2

import androidx.paging.LoadType

/**
 * Hint comparison of FunctionDispatcher kind 1.
 */
object HintPriority {
    /**
     * True when [hint] should replace [previous] for [loadType]: always when nothing was sent yet
     * or for a refresh; for PREPEND when fewer items remain before the viewport, for APPEND when
     * fewer remain after it (the nearer edge needs loading first).
     */
    @JvmStatic
    fun shouldPrioritizeOver(hint: ViewportHint, previous: ViewportHint?, loadType: LoadType): Boolean = when {
        previous == null -> true
        loadType == LoadType.PREPEND -> hint.presentedItemsBefore < previous.presentedItemsBefore
        loadType == LoadType.APPEND -> hint.presentedItemsAfter < previous.presentedItemsAfter
        else -> true
    }
}
