/*
 * Wraps an HttpEngine, passes it to EngineWrapper, and answers each of its four overrides,
 * including the suspending write, by calling the same method on that delegate.
 */
package app.datastore

import app.engine.EngineEditor
import app.http.engine.HttpEngine
import app.entry.StoreKey
import app.pipeline.EngineWrapper
import app.preferences.PreferenceStore
import kotlin.coroutines.CoroutineContext

class DelegatingStore(val delegate: HttpEngine) : EngineWrapper(delegate),
    HttpEngine {
    override fun getEditor(): EngineEditor = delegate.getEditor()

    override suspend fun write(
        store: PreferenceStore,
        key: StoreKey
    ) = delegate.write(store, key)

    override fun getSnapshot(): CoroutineContext = delegate.getSnapshot()

    override fun close() = delegate.close()
}
