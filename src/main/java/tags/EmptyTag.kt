/*
 * Childless tag whose depth is its parent's plus one, so a root has depth 1.
 */
package tags

import markup.TagName

data class EmptyTag(val name: TagName, val parent: OpenTag?) : Tag() {
  val depth: Int = (parent?.depth ?: 0) + 1

  override fun level(): Int = depth
}
