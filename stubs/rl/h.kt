// Stand-in for a renamed internal of Okio (the class loader's resources as a file system: a the class loader, b the system
// file system; d is the root path) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package rl

import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath

class h(@JvmField val a: ClassLoader, @JvmField val b: FileSystem) {
    companion object {
        @JvmField
        val d: Path = "/".toPath()
    }
}
