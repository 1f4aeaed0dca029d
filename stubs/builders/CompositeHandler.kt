// Stand-in for a renamed internal of kotlin-reflect's signature enhancement builder and smithy's chunked reader (used by kinds of app.dispatch3.GenericWorker that the program does not construct): a holder of its source and of the
// entries built for it.
package builders

class CompositeHandler(val source: Any?, val kind: Int) {
    val entries = LinkedHashMap<String, Any?>()
}
