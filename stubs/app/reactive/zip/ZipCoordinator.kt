// Stand-in for a renamed internal of RxJava's zip coordinator (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.reactive.zip

/** Zips the latest values of its sources with [zipper]. */
class ZipCoordinator(val zipper: Any)
