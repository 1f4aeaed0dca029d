// Stand-in for a renamed internal of the Kotlin standard library (L0: the index of other in text from startIndex, or -1) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package lk

object n_2 {
    @JvmStatic
    fun L0(startIndex: Int, text: String, other: String): Int = text.indexOf(other, startIndex)
}
