// Stand-in for a renamed internal of aws-sdk-kotlin's region providers (used by kinds of app.ads.DelegatingFunction that the program does not construct).
package region

import kotlin.coroutines.Continuation

/** Resolves the region from the instance metadata client it creates lazily. */
class ImdsRegionProvider(val client: Lazy<Any?>)

interface ProviderChain {
    fun resolve(continuation: Continuation<Any?>): Any?
}
