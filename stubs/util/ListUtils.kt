// Stand-in for a renamed internal of a served library's list helper (used by kinds of app.iab.TaskDispatcher that the program does not construct).
package util

object ListUtils {
    /** The elements of first followed by those of second. */
    @JvmStatic
    fun concat(first: List<*>, second: List<*>): List<Any?> = first + second
}
