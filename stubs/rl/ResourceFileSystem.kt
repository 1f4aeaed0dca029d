// Stand-in for a renamed internal of Okio (ResourceFileSystem: the class loader's resources as a file system:
// classLoader, the system file system systemFileSystem; ROOT is the root path) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package rl

import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath

class ResourceFileSystem(@JvmField val classLoader: ClassLoader, @JvmField val systemFileSystem: FileSystem) {
    companion object {
        @JvmField
        val ROOT: Path = "/".toPath()
    }
}
