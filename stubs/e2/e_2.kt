// Stand-in for a renamed internal of Okio (a zip's end-of-central-directory record: a entry count, b central directory
// offset, c comment length) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package e2

class e_2(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Int)
