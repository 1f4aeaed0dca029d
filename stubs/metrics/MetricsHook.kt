// Stand-in for a renamed internal of a served library (a counter hook) (used by kinds of app.iab.TaskDispatcher that the program does not construct).
package metrics

interface MetricsHook {
    fun increment()
}
