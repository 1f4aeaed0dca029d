// Stand-in for a renamed internal of a served library's message helper (used by kinds of app.util3.Helpers that the program does not construct).
package text

object Quoting {
    /** [prefix], then [value], closed by [quote]. */
    fun wrap(quote: Char, prefix: String, value: String): CharSequence = StringBuilder(prefix).append(value).append(quote)
}
