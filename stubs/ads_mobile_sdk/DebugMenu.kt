// Stand-in for internal classes of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk; served
// by no registry). The SDK never loads an ad here. This file holds the coroutine launcher xh3 and the debug-menu
// coroutine bodies (CoroutineScope, Continuation) -> result: the debug actions need the running SDK, so each one
// logs that it is unavailable and closes the menu.
package ads_mobile_sdk

import android.util.Log
import com.google.android.libraries.ads.mobile.sdk.common.AdInspectorError
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object xh3 {
    /** Launches the coroutine body (a (CoroutineScope, Continuation) -> Any? function) on the scope. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(scope: CoroutineScope, block: Any): Job = scope.launch(block = block as suspend CoroutineScope.() -> Unit)

    /** Reports a failed step's result. */
    @JvmStatic
    fun a(result: av0, fatal: Boolean) {
        Log.w("Ads", "Step failed: $result" + if (fatal) " (fatal)" else "")
    }

    /** Reports an error. */
    @JvmStatic
    fun a(message: String, error: Throwable) {
        Log.w("Ads", message, error)
    }
}

/** A debug-menu action (kind 2 to 6: the menu's options). */
class of0(@JvmField val menu: cg0, @JvmField val completion: Continuation<*>?, @JvmField val kind: Int) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        Log.i("Ads", "Debug menu option $kind is unavailable: the Mobile Ads SDK is not running.")
        menu.k.set(false)
        return Unit
    }
}

/** After the ad inspector closed with an error: the error is logged and the menu closed. */
class gp(@JvmField val menu: cg0, @JvmField val error: AdInspectorError, @JvmField val completion: Continuation<*>?, @JvmField val kind: Int) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        Log.w("Ads", "Ad inspector closed with an error: $error")
        menu.k.set(false)
        return Unit
    }
}
