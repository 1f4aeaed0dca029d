/*
 * Relays each lifecycle callback to every entry of the inherited listener map, launching one
 * coroutine per entry in the inherited scope. Each callback builds the event body for its own
 * event from the entry key, cast to String, and the entry value, then wraps that body in a
 * ScopedBlockBody used as the coroutine block. The callbacks launch this work without waiting for
 * it, so the relayed events may still be running when the callback returns.
 */
package app.ads

import ads_mobile_sdk.SaveEventBody
import ads_mobile_sdk.DestroyEventBody
import ads_mobile_sdk.PauseEventBody
import ads_mobile_sdk.RestartEventBody
import ads_mobile_sdk.ResumeEventBody
import ads_mobile_sdk.StartEventBody
import ads_mobile_sdk.StopEventBody
import ads_mobile_sdk.CreateEventBody
import ads_mobile_sdk.ScopedBlockBody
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
    // The map is walked at call time. A key that is not a String throws ClassCastException after
    // the earlier entries have already been launched, so later entries miss the event.
    for ((relayCall, toClient) in listeners as Map<*, *>) {
      val payload = relayCall as String
      val scope = coroutineScope as CoroutineScope
      // EmptyCoroutineContext adds nothing, so the coroutine runs with the scope's own context.
      // The trailing null is passed the same way in every callback.
      scope.launch(EmptyCoroutineContext, block = ScopedBlockBody(CreateEventBody(payload, toClient, null), null))
    }
  }

  override fun onStart() {
    for ((relayCall, toClient) in listeners as Map<*, *>) {
      val payload = relayCall as String
      val scope = coroutineScope as CoroutineScope
      scope.launch(EmptyCoroutineContext, block = ScopedBlockBody(StartEventBody(payload, toClient, null), null))
    }
  }

  override fun onResume() {
    for ((relayCall, toClient) in listeners as Map<*, *>) {
      val payload = relayCall as String
      val scope = coroutineScope as CoroutineScope
      scope.launch(EmptyCoroutineContext, block = ScopedBlockBody(ResumeEventBody(payload, toClient, null), null))
    }
  }

  override fun onRestart() {
    for ((relayCall, toClient) in listeners as Map<*, *>) {
      val payload = relayCall as String
      val scope = coroutineScope as CoroutineScope
      scope.launch(EmptyCoroutineContext, block = ScopedBlockBody(RestartEventBody(payload, toClient, null), null))
    }
  }

  override fun onPause() {
    for ((relayCall, toClient) in listeners as Map<*, *>) {
      val payload = relayCall as String
      val scope = coroutineScope as CoroutineScope
      scope.launch(EmptyCoroutineContext, block = ScopedBlockBody(PauseEventBody(payload, toClient, null), null))
    }
  }

  override fun onStop() {
    for ((relayCall, toClient) in listeners as Map<*, *>) {
      val payload = relayCall as String
      val scope = coroutineScope as CoroutineScope
      scope.launch(EmptyCoroutineContext, block = ScopedBlockBody(StopEventBody(payload, toClient, null), null))
    }
  }

  /**
   * The destroy event is launched like the others, so whether it runs depends on the scope still
   * being active.
   */
  override fun onDestroy() {
    for ((relayCall, toClient) in listeners as Map<*, *>) {
      val payload = relayCall as String
      val scope = coroutineScope as CoroutineScope
      scope.launch(EmptyCoroutineContext, block = ScopedBlockBody(DestroyEventBody(payload, toClient, null), null))
    }
  }

  /**
   * The save event follows the same per-entry pattern with SaveEventBody.
   */
  override fun onSave() {
    for ((relayCall, toClient) in listeners as Map<*, *>) {
      val payload = relayCall as String
      val scope = coroutineScope as CoroutineScope
      scope.launch(EmptyCoroutineContext, block = ScopedBlockBody(SaveEventBody(payload, toClient, null), null))
    }
  }
}
