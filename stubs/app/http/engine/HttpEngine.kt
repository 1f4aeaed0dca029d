// Stand-ins for renamed internals of AWS smithy-kotlin's HTTP client engine, as app.http.EngineRequestHandler and
// app.datastore.DelegatingStore name them: the engine (a coroutine scope that sends requests), the element that
// exposes a call's context, and the failure of a closed engine.
package app.http.engine

import app.engine.EngineEditor
import app.entry.StoreKey
import app.http.body.HttpRequestPayload
import app.preferences.PreferenceStore
import aws.smithy.kotlin.runtime.ClientException
import java.io.Closeable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

interface HttpEngine : CoroutineScope, Closeable {
    /** The engine's configuration. */
    fun getEditor(): EngineEditor

    /** Sends [payload] for the operation context [store] and gives the call. */
    suspend fun execute(store: PreferenceStore, payload: HttpRequestPayload?): Any?

    /** The same as [execute], under the name that DelegatingStore forwards. */
    suspend fun write(store: PreferenceStore, key: StoreKey): Any?

    /** The same as coroutineContext, under the name that DelegatingStore forwards. */
    fun getSnapshot(): CoroutineContext
}

/** Exposes the context that a call runs in. */
class CallContextElement(val callContext: CoroutineContext) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<CallContextElement>
}

class EngineClosedException(message: String) : ClientException(message)
