// Stand-in for a renamed internal of a served library's list-as-stack helpers (used by kinds of app.flags.DispatchFunction that the program does not construct).
package app.stack

object Stacks {
    /** Replaces the top (last) element of the stack. */
    @JvmStatic
    fun replaceLast(stack: MutableList<Any?>, value: Any?) {
        stack[stack.size - 1] = value
    }
}
