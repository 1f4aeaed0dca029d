/*
 * Tag with parent, depth and a seen-children flag. markChildrenSeen returns a copy with the flag
 * set and the same parent.
 */
package tags

import markup.TagName

data class OpenTag(
  val name: TagName,
  val parent: OpenTag?,
  val seenChildren: Boolean,
) : Tag() {
  val depth: Int = (parent?.depth ?: 0) + 1

  override fun level(): Int = depth

  companion object {
    @JvmStatic
    fun markChildrenSeen(tag: OpenTag): OpenTag =
      OpenTag(name = tag.name, parent = tag.parent, seenChildren = true)
  }
}
