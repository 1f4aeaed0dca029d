// Stand-in for a renamed internal of a served library's predicate (used by kinds of app.netcore.AwsServiceAdapter that the program does not construct).
package app.filter

interface ItemFilter {
    fun test(o: Any?): Boolean
}
