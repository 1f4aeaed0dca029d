// Stand-in for a renamed internal of AWS smithy-kotlin: the coroutine-context key of its logging context element,
// as app.logging.NoopLogger implements it (its one instance keys app.logging.LoggingContextElement).
package app.context

import kotlin.coroutines.CoroutineContext

interface ContextKey : CoroutineContext.Key<CoroutineContext.Element>
