// Stand-in for a renamed internal of Okio (an entry of a zip's central directory: a its path, h its local header offset) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package rl

import okio.Path

class j_2(@JvmField val a: Path, @JvmField val h: Long)
