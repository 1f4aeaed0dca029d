// Stand-in for a renamed internal of SLF4J's message supplier (used by kinds of app.dispatch3.GenericWorker that the program does not construct).
package supplier

fun interface MessageSupplier {
    fun get(): Any?
}
