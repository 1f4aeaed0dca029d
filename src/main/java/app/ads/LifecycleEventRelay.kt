package app.ads

import ads_mobile_sdk.n0_2
import ads_mobile_sdk.o0_2
import ads_mobile_sdk.p0
import ads_mobile_sdk.q0_2
import ads_mobile_sdk.r0_2
import ads_mobile_sdk.s0_2
import ads_mobile_sdk.t0_2
import ads_mobile_sdk.u0
import ads_mobile_sdk.zj_2
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Forwards every lifecycle callback to each entry of the map, launching one coroutine per entry
 * in the scope.
 */
class LifecycleEventRelay(
  scope: CoroutineScope,
  map: Map<*, *>,
) : androidx.appcompat.app.AdEventForwarder(scope, map), LifecycleListener {
  override fun onCreate() {
    // The callback does not wait for the launched coroutines; each entry gets its own, and an
    // empty map launches nothing.
    for ((relayCall, toClient) in listeners as Map<*, *>) {
      // Keys must be Strings. Any other key throws ClassCastException, which ends the loop:
      // entries launched earlier keep running and later ones are skipped.
      val payload = relayCall as String
      val scope = coroutineScope as CoroutineScope
      // EmptyCoroutineContext adds nothing, so each coroutine runs in the scope's own context and
      // job.
      scope.launch(EmptyCoroutineContext, block = zj_2(u0(payload, toClient, null), null))
    }
  }

  /**
   * Same per-entry forwarding as onCreate, with this event's own block.
   */
  override fun onStart() {
    for ((relayCall, toClient) in listeners as Map<*, *>) {
      val payload = relayCall as String
      val scope = coroutineScope as CoroutineScope
      scope.launch(EmptyCoroutineContext, block = zj_2(s0_2(payload, toClient, null), null))
    }
  }

  override fun onResume() {
    for ((relayCall, toClient) in listeners as Map<*, *>) {
      val payload = relayCall as String
      val scope = coroutineScope as CoroutineScope
      scope.launch(EmptyCoroutineContext, block = zj_2(r0_2(payload, toClient, null), null))
    }
  }

  override fun onRestart() {
    for ((relayCall, toClient) in listeners as Map<*, *>) {
      val payload = relayCall as String
      val scope = coroutineScope as CoroutineScope
      scope.launch(EmptyCoroutineContext, block = zj_2(q0_2(payload, toClient, null), null))
    }
  }

  override fun onPause() {
    for ((relayCall, toClient) in listeners as Map<*, *>) {
      val payload = relayCall as String
      val scope = coroutineScope as CoroutineScope
      scope.launch(EmptyCoroutineContext, block = zj_2(p0(payload, toClient, null), null))
    }
  }

  override fun onStop() {
    for ((relayCall, toClient) in listeners as Map<*, *>) {
      val payload = relayCall as String
      val scope = coroutineScope as CoroutineScope
      scope.launch(EmptyCoroutineContext, block = zj_2(t0_2(payload, toClient, null), null))
    }
  }

  override fun onDestroy() {
    for ((relayCall, toClient) in listeners as Map<*, *>) {
      val payload = relayCall as String
      val scope = coroutineScope as CoroutineScope
      scope.launch(EmptyCoroutineContext, block = zj_2(o0_2(payload, toClient, null), null))
    }
  }

  override fun onSave() {
    for ((relayCall, toClient) in listeners as Map<*, *>) {
      val payload = relayCall as String
      val scope = coroutineScope as CoroutineScope
      scope.launch(EmptyCoroutineContext, block = zj_2(n0_2(payload, toClient, null), null))
    }
  }
}
