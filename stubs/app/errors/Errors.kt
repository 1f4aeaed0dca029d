// Stand-in for a renamed internal of a served library's error helpers (used by kinds of app.core.UiDelegate that the program does not construct).
package app.errors

object Errors {
    @JvmStatic
    fun unexpected(value: Any?): Throwable = IllegalStateException("Unexpected value: $value")
}
