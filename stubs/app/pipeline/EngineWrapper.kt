// Stand-in for a renamed internal of AWS smithy-kotlin, as app.datastore.DelegatingStore extends it: an engine that
// runs in the scope of the engine it wraps and sends through it.
package app.pipeline

import app.http.body.HttpRequestPayload
import app.http.engine.HttpEngine
import app.preferences.PreferenceStore
import kotlin.coroutines.CoroutineContext

abstract class EngineWrapper(private val engine: HttpEngine) : HttpEngine {
    override val coroutineContext: CoroutineContext
        get() = engine.coroutineContext

    override suspend fun execute(store: PreferenceStore, payload: HttpRequestPayload?): Any? =
        engine.execute(store, payload)
}
