package app.ads

import ads_mobile_sdk.cg0
import android.content.DialogInterface

/** Marks the debug menu as no longer showing once its dialog is dismissed. */
class DebugMenuDismissListener(val numInstances: cg0, val kind: Int) : DialogInterface.OnDismissListener {
  override fun onDismiss(dialogInterface: DialogInterface?) {
    // Every kind clears the same flag, so kind never changes the outcome.
    when (kind) {
      0 -> numInstances.k.set(false)
      1 -> numInstances.k.set(false)
      else -> numInstances.k.set(false)
    }
  }
}
