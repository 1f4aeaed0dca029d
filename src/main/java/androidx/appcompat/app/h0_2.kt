package androidx.appcompat.app

/**
 * Base of the ad event forwarders (app.ads.*EventForwarder, LifecycleEventRelay,
 * MapEventDispatcher): [a] is the coroutine scope each forwarded event is launched in, [b_3] the
 * map of listeners (key to listener) that every event goes to.
 */
open class h0_2(@JvmField val a: Any?, @JvmField val b_3: Any?)
