// Stand-in for a renamed internal of Okio (ResourceFileSystem.keepPath: whether a resource path is kept, class files are not) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package k7

import okio.Path

object ResourceFileSystem {
    @JvmStatic
    fun keepPath(path: Path): Boolean = !path.name.endsWith(".class", ignoreCase = true)
}
