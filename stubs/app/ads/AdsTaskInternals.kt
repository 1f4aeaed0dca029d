// Stand-in for renamed internals of the next-gen Google Mobile Ads SDK (used by kinds of app.ads.TaskDispatcher that the
// program does not construct): the task exceptions, a signal contributor and the decode failure of its obfuscated names.
package app.ads

open class TaskException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

class TaskFailedException(message: String? = null, cause: Throwable? = null) : TaskException(message, cause)

class DecodeException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

/** Adds its signals to the map that is serialized. */
interface SignalContributor {
    fun contribute(map: MutableMap<Any?, Any?>)
}
