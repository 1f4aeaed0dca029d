// Stand-in for a renamed internal of the Kotlin standard library's map capacity helper (used by kinds of app.util3.Helpers that the program does not construct).
package collections

object Capacities {
    /** A hash table capacity that holds [expectedSize] entries without rehashing. */
    fun forExpectedSize(expectedSize: Int): Int = when {
        expectedSize < 0 -> expectedSize
        expectedSize < 3 -> expectedSize + 1
        expectedSize < (1 shl 30) -> ((expectedSize / 0.75f) + 1.0f).toInt()
        else -> Int.MAX_VALUE
    }
}
