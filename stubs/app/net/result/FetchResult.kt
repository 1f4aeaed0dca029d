// Stand-in for a renamed internal of the LINE SDK's API response (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.net.result

/** A value on success, else a status code and error. */
class FetchResult(val statusCode: Int, private val data: Any?, val error: Any?) {
    fun isSuccess(): Boolean = statusCode == 200

    fun value(): Any? = data

    companion object {
        fun success(value: Any?) = FetchResult(200, value, null)

        fun failure(statusCode: Int, error: Any?) = FetchResult(statusCode, null, error)
    }
}
