// Room's coroutine transaction element under a renamed name: the context element that carries the dispatcher a
// transaction runs on (a), keyed by b (user: withTransaction in app/http2/HttpUtils.kt, a copy of room-ktx's).
package o2

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

class m0_2(@JvmField val a: ContinuationInterceptor) : AbstractCoroutineContextElement(b) {
    companion object b : CoroutineContext.Key<m0_2>
}
