package f2

/**
 * A viewport hint of a pager: how many loaded items lie before and after the items shown.
 */
class ViewportHint(@JvmField val presentedItemsBefore: Int, @JvmField val presentedItemsAfter: Int)
