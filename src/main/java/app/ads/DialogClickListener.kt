/*
 * Handles a dialog click in one of two modes, fixed by whichever constructor was used, since kind
 * is set only there. In kind 0 it builds a calendar EDIT intent and passes it to the fq1 launcher.
 * In kind 1 it launches a bs1 coroutine on dialog.d. The fields source, extra and callback are
 * shared by both modes, so onClick casts them according to kind.
 */
package app.ads

import ads_mobile_sdk.bs1
import ads_mobile_sdk.cs1
import ads_mobile_sdk.cy0
import ads_mobile_sdk.fq1

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.CalendarContract

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DialogClickListener : DialogInterface.OnClickListener {
    @JvmField val kind: Int
    /**
     * Kind 0 stores the begin time, the end time and the fq1 launcher in source, extra and
     * callback; kind 1 stores the cs1 dialog, the Activity and the cy0 request there.
     */
    @JvmField val source: Any?
    @JvmField val title: String?
    @JvmField val eventLocation: String?
    @JvmField val description: String?
    @JvmField val extra: Any?
    @JvmField val callback: Any?

    constructor(
        dialog: cs1,
        title: String?,
        eventLocation: String?,
        description: String?,
        activity: Activity,
        request: cy0
    ) {
        this.kind = 1
        this.source = dialog
        this.title = title
        this.eventLocation = eventLocation
        this.description = description
        this.extra = activity
        this.callback = request
    }

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (this.kind) {
            0 -> {
                val beginTime = this.source as Long?
                val endTime = this.extra as Long?
                val launcher = this.callback as fq1
                val intent = Intent("android.intent.action.EDIT")
                    .setData(CalendarContract.Events.CONTENT_URI)
                intent.putExtra("title", title)
                intent.putExtra("eventLocation", eventLocation)
                intent.putExtra("description", description)
                // Times are added only when non-null, so the intent can carry neither, either or
                // both of them.
                if (beginTime != null) {
                    intent.putExtra("beginTime", beginTime)
                }
                if (endTime != null) {
                    intent.putExtra("endTime", endTime)
                }
                intent.setFlags(268435456)
                launcher.c.a(intent)
            }
            else -> {
                val dialog = this.source as cs1
                val activity = this.extra as Activity
                val request = this.callback as cy0
                // onClick returns right after starting the coroutine and does not wait for bs1,
                // which gets the dialog, title, request, location, description and activity.
                dialog.d.launch(
                    block = bs1(dialog, title, request, eventLocation, description, activity, null)
                        as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }

    constructor(
        title: String?,
        eventLocation: String?,
        description: String?,
        beginTime: Long?,
        endTime: Long?,
        launcher: fq1
    ) {
        this.kind = 0
        this.title = title
        this.eventLocation = eventLocation
        this.description = description
        this.source = beginTime
        this.extra = endTime
        this.callback = launcher
    }
}
