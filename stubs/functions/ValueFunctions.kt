// Stand-in for a renamed internal of a served library's consumer and predicate (used by kinds of app.netcore.PageEndPushHelper that the program does not construct).
package functions

interface ValueConsumer {
    fun accept(t: Any?)
}

interface ValuePredicate {
    fun test(t: Any?): Boolean
}
