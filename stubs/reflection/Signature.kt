// Stand-in for a renamed internal of a served library's function signature (used by kinds of app.datetime.SharedUtils that the program does not construct).
package reflection

interface Signature {
    fun arguments(): List<Any?>
}
