package androidx.appcompat.app

/**
 * Base of the ad event forwarders (app.ads.*EventForwarder, LifecycleEventRelay,
 * MapEventDispatcher): [coroutineScope] is the coroutine scope each forwarded event is launched in,
 * [listeners] the map of listeners (key to listener) that every event goes to.
 */
open class AdEventForwarder(@JvmField val coroutineScope: Any?, @JvmField val listeners: Any?)
