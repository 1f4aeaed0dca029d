// Room's coroutine transaction element under a renamed name: the context element that carries the dispatcher a
// transaction runs on (transactionDispatcher), keyed by Key (user: withTransaction in app/http2/HttpUtils.kt, a copy of room-ktx's).
package o2

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

class TransactionElement(@JvmField val transactionDispatcher: ContinuationInterceptor) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<TransactionElement>
}
