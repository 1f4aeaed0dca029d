// Stand-in for a renamed internal of a served library's shared patterns (used by kinds of app.flags.DispatchFunction that the program does not construct).
package app.text

object Patterns {
    /** Runs of white space. */
    @JvmField val pattern = Regex("\\s+")
}
