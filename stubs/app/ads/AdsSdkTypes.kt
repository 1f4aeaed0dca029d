// Stand-in for renamed internals of the next-gen Google Mobile Ads SDK (served by no registry) that app.ads files
// name, none of which the program constructs: the types they implement, take or return, with only the members they call.
package app.ads

import ads_mobile_sdk.nn3
import ads_mobile_sdk.q61

/** Looks a host name up (EmptyNameResolver resolves none). */
interface NameResolver {
    fun lookupByName(name: String): ResolvedName?
}

/** A looked-up host name. */
class ResolvedName(val name: String)

/** Hands out the SDK's initialization tasks (InitializationTaskRunner passes it on). */
interface InitializationTaskProvider

/** What a SuspendAction's work returns. */
interface ActionResult

/** A failure that SuspendAction lets through unwrapped. */
open class PropagatedException(cause: Throwable? = null) : Exception(cause)

/** The outcome of one ad load step (LoadResultMapper sorts them). */
interface LoadResult

/** Hears an ad view's measured visibility (VisibilityEventForwarder). */
interface VisibilityObserver {
    suspend fun dispatchVisibility(visibility: nn3)
}

/** Hears that an ad view is fully visible (the clients VisibilityEventForwarder hands on to). */
interface FullVisibilityObserver {
    suspend fun onFullyVisible()
}

/** A full-screen ad's host, which gives the context to show the ad in. */
interface FullScreenAdHost

/** Shows an ad. */
interface AdShowAction {
    fun show()
}

/** A loaded mediation adapter (AdapterLoader's result): the SDK's adapter base. */
typealias AdapterWrapper = q61

/** Hands out a new component on each get() (ComponentFactory). */
interface ChannelListener {
    fun get(): Any
}

/** A renderer of an ad format, as a RendererMap finds it. */
interface ClickListener

/** Finds the renderer registered under a format name. */
interface RendererMap {
    fun findRenderer(name: String): ClickListener?
}

/** The ad an ad load ended with (AdLoadResultFactory sorts them): a banner or a native ad. */
typealias InternalAd = ads_mobile_sdk.LoadedAd

/** The SDK's session values, by key. */
class SessionStore {
    val values: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
}

/** The SDK's recorded events, by key. */
class EventStore {
    val values: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
}

/** The SDK's pending requests, by key. */
class RequestStore {
    val values: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
}

/** The SDK's collected signals, by key. */
class SignalStore {
    val values: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
}

/** The SDK's configuration values, by key. */
class ConfigStore {
    val values: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
}
