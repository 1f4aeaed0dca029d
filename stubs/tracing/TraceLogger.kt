// Stand-in for a renamed internal of Cronet's tracing (used by kinds of app.push.IamTaskRunner that the program does not construct): begins a trace section (the caller ends it).
package tracing

import android.os.Trace

object TraceLogger {
    @JvmStatic
    fun log(name: String) = Trace.beginSection(name.take(127))
}

/** An exception that passes through the ads SDK's trace unwrapped (stand-in used by kinds of types.DispatchLambda). */
class PropagatedException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
