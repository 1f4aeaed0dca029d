package app.media.track

import android.content.Context
import android.content.IntentFilter
import androidx.appcompat.app.AppBroadcastReceiver
import androidx.lifecycle.MutableLiveData

class NetworkLiveData(val context: Context) : MutableLiveData<Any?>() {

    val receiver = AppBroadcastReceiver(this, 4)

    /**
     * Calls to onActive and onInactive must pair, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    override fun onActive() {
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        context.registerReceiver(receiver, filter)
    }

    override fun onInactive() {
        context.unregisterReceiver(receiver)
    }
}
