// Stand-in for a renamed internal of androidx.profileinstaller's result callback (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.results

interface ResultConsumer {
    fun onResultCode(resultCode: Int, data: Any?)
}
