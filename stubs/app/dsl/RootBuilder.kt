// Stand-in for a renamed internal of a served library's builder DSL (used by kinds of app.flags.DispatchFunction that the program does not construct): the root builder and its target.
package app.dsl

class RootBuilder(private val target: Any?) {
    fun target(): Any? = target
}
