package app.ads

import ads_mobile_sdk.cg0
import ads_mobile_sdk.gp
import ads_mobile_sdk.ScopedBlockBody
import com.google.android.libraries.ads.mobile.sdk.common.AdInspectorError
import com.google.android.libraries.ads.mobile.sdk.common.OnAdInspectorClosedListener
import kotlin.coroutines.EmptyCoroutineContext
import ok.CoroutineScopes

/** Handler for the ad inspector close event. */
class AdInspectorClosedListener(val numInstances: cg0) :
  OnAdInspectorClosedListener {
  override fun onAdInspectorClosed(error: AdInspectorError?) {
    // A close without an error does nothing; only an error launches gp on the owner's scope
    // through CoroutineScopes.launch.
    if (error != null) {
      val scope = numInstances.b_3
      val block = gp(numInstances, error, null, 8)
      CoroutineScopes.launch(scope, EmptyCoroutineContext, null, ScopedBlockBody(block, null), 2)
    }
  }
}
