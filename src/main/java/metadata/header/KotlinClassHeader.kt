/*
 * Holds a class header's kind, version, string arrays, package name and flags; toString shows only
 * kind and version.
 */
package metadata.header

import versions.HeaderVersion

class KotlinClassHeader(
    val kind: HeaderKind,
    val version: HeaderVersion?,
    val data: Array<String>?,
    val strings: Array<String>?,
    val extraString: Array<String>?,
    val packageName: String?,
    val flags: Int,
) {
    override fun toString() = "$kind version=$version"
}
