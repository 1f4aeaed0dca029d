package app.media.track

import android.content.Context
import android.content.IntentFilter
import androidx.appcompat.app.g0_2
import androidx.lifecycle.e0_2

class NetworkLiveData(val context: Context) : e0_2<Any?>() {

    val receiver = g0_2(this, 4)

    /**
     * Calls to g and h must pair, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    override fun g() {
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        context.registerReceiver(receiver, filter)
    }

    override fun h() {
        context.unregisterReceiver(receiver)
    }
}
