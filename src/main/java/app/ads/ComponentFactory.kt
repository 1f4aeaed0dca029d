/*
 * Creates a new object on every get call, and kind chooses its type: a random UUID string for 0,
 * instances of various classes for 1 to 10, and a ConfigStore for any other value, including
 * negatives.
 */
package app.ads

import ads_mobile_sdk.n83
import ads_mobile_sdk.rh0
import ads_mobile_sdk.rn3
import ads_mobile_sdk.s02
import ads_mobile_sdk.KeyedStore
import ads_mobile_sdk.xe2

import java.lang.ref.WeakReference
import java.util.UUID

class ComponentFactory(@JvmField val kind: Int) : ChannelListener {

    override fun get(): Any {
        return when (kind) {
            0 -> UUID.randomUUID().toString()
            1 -> rh0()
            2 -> rn3()
            3 -> {
                // The new s02 gets four weak references a, b, c and d that all hold null.
                s02().also { detector ->
                    detector.a = WeakReference(null)
                    detector.b = WeakReference(null)
                    detector.c = WeakReference(null)
                    detector.d = WeakReference(null)
                }
            }
            4 -> n83()
            5 -> SessionStore()
            6 -> EventStore()
            7 -> {
                KeyedStore()
            }
            8 -> {
                RequestStore()
            }
            9 -> xe2()
            10 -> SignalStore()
            else -> ConfigStore()
        }
    }
}
