// Stand-in for a renamed internal of a served library's value holder (used by kinds of app.util3.Helpers that the program does not construct).
package support

/** Holds a [value] (an XML text buffer), or a point array and matrix for mapping. */
class ValueHolder(val value: Any?) {
    var points: Any? = null
    var matrix: Any? = null

    /** The text [value] holds: a CharSequence, or the text field (a) of a text buffer. */
    fun text(): String = (value as? CharSequence)?.toString()
        ?: value!!.javaClass.getField("a").get(value) as String
}
