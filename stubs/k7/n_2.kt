// Stand-in for a renamed internal of Okio (q: whether a resource path is kept, class files are not) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package k7

import okio.Path

object n_2 {
    @JvmStatic
    fun q(path: Path): Boolean = !path.name.endsWith(".class", ignoreCase = true)
}
