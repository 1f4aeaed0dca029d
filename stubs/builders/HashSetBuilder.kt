// Stand-in for a renamed internal of the Kotlin standard library's set builder (used by kinds of app.util3.Helpers that the program does not construct).
package builders

/** A set under construction; [backing] holds its elements. */
class HashSetBuilder(val backing: Backing = Backing()) {
    class Backing {
        val elements = LinkedHashSet<Any?>()
        var built = false
            private set
        val size: Int get() = elements.size

        fun build() {
            built = true
        }
    }

    companion object {
        val EMPTY = HashSetBuilder(Backing().also { it.build() })
    }
}
