// Stand-in for a renamed internal of Play Billing's log transport (used by kinds of app.dispatch3.GenericWorker that the program does not construct): sends billing log entries through datatransport unless it failed to start.
package support

import com.google.android.datatransport.Event
import com.google.android.datatransport.Transport
import com.google.android.gms.internal.play_billing.zzkh

class LogTransport(val kind: Int) {
    var transport: Transport<zzkh>? = null
    var disabled = false

    fun send(entry: zzkh) {
        if (!disabled) transport?.send(Event.ofData(entry))
    }
}
