// Stand-in for a renamed internal of Okio (ZipEntry: an entry of a zip's central directory: canonicalPath its path, offset its local header offset) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package rl

import okio.Path

class ZipEntry(@JvmField val canonicalPath: Path, @JvmField val offset: Long)
