/*
 * Maps a selected dialog index to an of0 task, numbered 2 to 6, and runs it through xh3.a with
 * owner.b_3. An unmatched index is logged and sets owner.k to false.
 */
package app.ads

import ads_mobile_sdk.cg0
import ads_mobile_sdk.of0
import ads_mobile_sdk.xh3
import ads_mobile_sdk.xu0
import android.content.DialogInterface
import com.google.common.base.Splitter
import kotlin.jvm.internal.Ref

/** Runs the debug menu action matching the selected option index. */
class DebugMenuClickListener(
  val debugOptionIndex: Int,
  val owner: cg0,
  val adInspectorSettingsIndex: Ref.IntRef,
  val openAdInspectorIndex: Ref.IntRef,
  val option4: Int,
  val option5: Int,
) : DialogInterface.OnClickListener {
  override fun onClick(dialogInterface: DialogInterface?, selectedIndex: Int) {
    val scope = owner.b_3
    // Branches are tested in order, so if two indexes are equal the earlier one wins. The two Ref
    // values are read at click time, so later changes to them take effect.
    when (selectedIndex) {
      debugOptionIndex -> {
        xh3.a(scope, of0(owner, null, 2))
      }
      adInspectorSettingsIndex.element -> {
        xh3.a(scope, of0(owner, null, 3))
      }
      openAdInspectorIndex.element -> {
        xh3.a(scope, of0(owner, null, 4))
      }
      option4 -> {
        xh3.a(scope, of0(owner, null, 5))
      }
      option5 -> {
        xh3.a(scope, of0(owner, null, 6))
      }
      else -> {
        val splitter: Splitter = xu0.a
        xu0.c("Unsupported debug menu option: $selectedIndex", null)
        owner.k.set(false)
      }
    }
  }
}
