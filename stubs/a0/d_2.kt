// Stand-in for a renamed internal of the Kotlin standard library (l: two strings joined by a separator) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package a0

object d_2 {
    @JvmStatic
    fun l(separator: Char, first: String, second: String): String = first + separator + second
}
