// Stand-in for a renamed internal of Kotlin's collection helpers (used by kinds of app.core.UiDelegate that the program does not construct).
package app.lists

object ListUtils {
    /** The shared list followed by [list] (nothing when it is null). */
    @JvmStatic
    fun concat(shared: List<*>, list: List<*>?): List<Any?> = shared + (list ?: emptyList<Any?>())
}
