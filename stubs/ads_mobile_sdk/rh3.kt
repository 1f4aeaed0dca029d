// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: a coroutine-context element that each
// child context gets a fresh copy of.
package ads_mobile_sdk

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class rh3 : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<rh3>
}
