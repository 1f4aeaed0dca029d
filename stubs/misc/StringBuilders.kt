// Stand-in for a renamed internal of a served library's string helper (used by kinds of app.util2.SharedHelper that the program does not construct).
package misc

object StringBuilders {
    fun concat(first: String, second: String): StringBuilder = StringBuilder(first).append(second)
}
