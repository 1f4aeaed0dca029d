// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here;
// here: the work of the "create calendar event" dialog, a coroutine
// body (CoroutineScope, Continuation) -> result: it opens the calendar's event editor.
package ads_mobile_sdk

import android.app.Activity
import android.content.Intent
import android.provider.CalendarContract
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class bs1(
    @JvmField val dialog: cs1,
    @JvmField val title: String?,
    @JvmField val request: cy0,
    @JvmField val eventLocation: String?,
    @JvmField val description: String?,
    @JvmField val activity: Activity,
    @JvmField val completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val intent = Intent(Intent.ACTION_EDIT).setData(CalendarContract.Events.CONTENT_URI)
            .putExtra("title", title)
            .putExtra("eventLocation", eventLocation)
            .putExtra("description", description)
        activity.startActivity(intent)
        return Unit
    }
}
