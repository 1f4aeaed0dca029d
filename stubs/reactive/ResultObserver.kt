// Stand-in for a renamed internal of RxJava (an observer that takes the error of a source) (used by kinds of app.iab.TaskDispatcher that the program does not construct).
package reactive

interface ResultObserver {
    fun onError(e: Throwable)
}
