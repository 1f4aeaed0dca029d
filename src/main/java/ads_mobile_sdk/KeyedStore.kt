// The program's class in the ads SDK's renamed package: the store that kind 7 of app.ads.ComponentFactory builds (the
// factory is a copy of the SDK's; the program does not construct it). A plain keyed store.
package ads_mobile_sdk

import java.util.concurrent.ConcurrentHashMap

class KeyedStore {
    @JvmField
    val a: MutableMap<String, Any> = ConcurrentHashMap()
}
