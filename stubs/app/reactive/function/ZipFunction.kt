// Stand-in for a renamed internal of RxJava's zip function (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.reactive.function

interface ZipFunction {
    fun apply(values: Array<Any?>): Any?
}
