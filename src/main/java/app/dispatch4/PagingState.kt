/*
 * Immutable snapshot of the loaded pages, anchor position, config and leading placeholder count,
 * compared and hashed by value.
 */
package app.dispatch4

class PagingState<Key : Any, Value : Any>(
  @JvmField val pages: List<LoadedPage<Key, Value>>,
  @JvmField val anchorPosition: Int?,
  @JvmField val config: PageConfig,
  @JvmField val leadingPlaceholderCount: Int
) {
  /**
   * Returns the page holding [positionIndex], the first page for positions before the loaded
   * items, or null when no page holds any item.
   */
  fun getPageForPosition(positionIndex: Int): LoadedPage<Key, Value>? {
    if (pages.all { it.data.isEmpty() }) {
      return null
    }
    // Leading placeholders are subtracted first, so position 0 with two placeholders becomes -2.
    var innerPositionIndex = positionIndex - leadingPlaceholderCount
    var pageIndex = 0
    // The walk stops at the last page, so positions past the end land there. With pages of 3 and 4
    // items and two placeholders, position 6 gives offset 4, and subtracting 3 leaves 1 on the
    // second page.
    while (pageIndex < pages.lastIndex) {
      if (innerPositionIndex <= pages[pageIndex].data.lastIndex) {
        break
      }
      innerPositionIndex -= pages[pageIndex].data.size
      pageIndex++
    }
    // A negative offset means a leading placeholder, which is served by the first page.
    if (innerPositionIndex < 0) {
      return pages.first()
    }
    return pages[pageIndex]
  }

  override fun equals(other: Any?): Boolean =
    other is PagingState<*, *> &&
      pages == other.pages &&
      anchorPosition == other.anchorPosition &&
      config == other.config &&
      leadingPlaceholderCount == other.leadingPlaceholderCount

  override fun hashCode(): Int =
    pages.hashCode() + anchorPosition.hashCode() + config.hashCode() +
      leadingPlaceholderCount.hashCode()

  override fun toString(): String =
    "PagingState(pages=$pages, anchorPosition=$anchorPosition, config=$config, " +
      "leadingPlaceholderCount=$leadingPlaceholderCount)"
}
