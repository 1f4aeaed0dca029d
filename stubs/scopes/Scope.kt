// Stand-in for a renamed internal of kotlin-reflect's member scope (used by kinds of app.util3.Helpers that the program does not construct).
package scopes

interface Scope {
    /** The names this scope declares, or null when it cannot tell. */
    fun names(): Collection<Any?>?
}
