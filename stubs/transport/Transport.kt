// Stand-in for a renamed internal of Volley's errors, network response and log (used by kinds of app.dispatch3.GenericWorker that the program does not construct).
package transport

import android.util.Log
import net.Header

open class NetworkError(cause: Throwable? = null) : Exception(cause)

open class RequestError : NetworkError()

class ClientError : RequestError()

class NoConnectionError(cause: Throwable?) : NetworkError(cause)

class NetworkResponse(val data: ByteArray, val notModified: Boolean, val headers: List<Header>?)

object NetLog {
    @JvmField var DEBUG = Log.isLoggable("Volley", Log.VERBOSE)

    @JvmStatic
    fun debug(format: String, vararg args: Any?) {
        if (DEBUG) Log.d("Volley", String.format(format, *args))
    }
}
