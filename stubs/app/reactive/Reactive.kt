// Stand-in for a renamed internal of RxJava's functions (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.reactive

interface ObserverSink {
    fun apply(value: Any?): Any?
}

interface ValueConsumer {
    fun accept(value: Any?)
}
