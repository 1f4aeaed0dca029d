// Stand-in for a renamed internal of served libraries' callbacks and helpers (used by kinds of app.dispatch3.GenericWorker that the program does not construct): a datatransport transformer, a release callback, Volley's HTTP
// stack, billing's update parameters and androidx.webkit's message bridge.
package common

import com.google.android.datatransport.Transformer
import network.HttpResponse
import network.Request

/** Turns a log entry into the bytes that are sent. */
class ProtoTransformer<T>(val kind: Int) : Transformer<T, ByteArray> {
    override fun apply(input: T): ByteArray = input.toString().toByteArray()
}

interface ReleaseCallback {
    fun onRelease()
}

interface RequestExecutor {
    fun execute(request: Request, additionalHeaders: Map<String, String>): HttpResponse
}

class UpdateParams(val kind: Int)

interface WebMessageBridge {
    fun jsObjectName(): String
    fun onUnsupported()
}
