// The program's class in a library's package: a step run for the ads SDK's state composer (kind 2, from
// app.ads.TaskDispatcher's kind 1, which the program does not construct): the composer's contributors fill the
// state map, and the context is put under "ctx".
package androidx.fragment.app

import ads_mobile_sdk.k43
import android.content.Context

class ComposeStateStep(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val map: MutableMap<Any?, Any?>,
    @JvmField val context: Context,
) : Runnable {
    override fun run() {
        for (contributor in (target as k43).contributors) {
            contributor.contribute(map)
        }
        map["ctx"] = context
    }
}
