/*
 * Acts on the cg0 it was built with when a dialog button is clicked; kind alone picks the action,
 * and the clicked button index is ignored.
 */
package app.ads

import ads_mobile_sdk.cg0

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

class ActionClickListener(cg: cg0, i: Int) : DialogInterface.OnClickListener {

    @JvmField val kind: Int = i
    @JvmField val dialogOwner: cg0 = cg

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (kind) {
            0 -> dialogOwner.k.set(false)
            1 -> {
                val sink = dialogOwner.g
                val uri = cg0.q
                val intent = Intent("android.intent.action.VIEW", uri)
                val bundle = Bundle()
                // The Custom Tabs session extra is included with a null binder, which marks the
                // VIEW intent as a Custom Tabs request; the finished intent is then handed to
                // sink.a.
                bundle.putBinder("android.support.customtabs.extra.SESSION", null)
                bundle.putString("com.android.browser.application_id", dialogOwner.p)
                intent.putExtras(bundle)
                sink.a(intent)
            }
            2 -> {
                dialogOwner.k.set(false)
            }
            else -> {
                cg0.`b$1`(dialogOwner)
            }
        }
    }
}
