/*
 * Forwards ConnectivityManager network callbacks to one receiver, chosen by the integer kind given
 * at construction, and casts target to the type that kind expects, so a mismatched target/kind
 * pair fails with ClassCastException on the first callback that handles that kind. Kind 0 passes
 * availability and loss to NativeAdBridge.updateNetworkState. Kind 1 keeps the current network and
 * capabilities in fields d and c of an e32 under its monitor. Kind 2 timestamps each event, passes
 * it to xu0.a and launches a coroutine on the p22's b_3. Kind 3 reports constraint results to an
 * AppCallback, and kind 4 rebuilds a NetworkState on a NetworkStateTracker. Callbacks a kind does
 * not handle fall back to the platform default, except onLost, which posts a StateChangeTask for
 * every kind outside 0–4.
 */
package app.network2

import ads_mobile_sdk.d22
import ads_mobile_sdk.e22
import ads_mobile_sdk.e32
import ads_mobile_sdk.f22
import ads_mobile_sdk.g22
import ads_mobile_sdk.p22
import ads_mobile_sdk.xu0
import ads_mobile_sdk.NetworkEventBody
import ads_mobile_sdk.ScopedBlockBody
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.SystemClock
import androidx.lifecycle.AppCallback
import androidx.work.Logger
import androidx.work.impl.constraints.ConstraintsState.ConstraintsMet
import androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet
import constraints.NetworkState
import context.EmptyContext
import coroutines.Builders
import mainthread.MainThread
import ads.nativeads.NativeAdBridge
import support.StateChangeTask
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import tracking.NetworkStateTracker
import tracking.NetworkStates

// kind selects which target the callbacks are forwarded to
class NetworkCallbackHandler(@JvmField val target: Any, @JvmField val kind: Int) : ConnectivityManager.NetworkCallback() {
    /**
     * Fixes kind at 3, so capability changes report ConstraintsMet and a lost network reports
     * ConstraintsNotMet(7) to the listener.
     */
    constructor(listener: AppCallback) : this(listener, 3) {
    }
    companion object {
        /**
         * Only kind 0 has a name; every other kind below is a bare literal.
         */
        const val DEFAULT_KIND = 0
    }

    override fun onAvailable(network: Network) {
        when (kind) {
            DEFAULT_KIND -> NativeAdBridge.updateNetworkState(target as NativeAdBridge, network, true)
            2 -> {
                val monitor = target as p22
                // elapsedRealtime counts from boot and does not move with wall-clock changes; the
                // same value goes into both the logged event and the launched block so they carry
                // one timestamp.
                val now = SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS)
                xu0.a(d22(now, network, 0))
                val scope = monitor.b_3
                val block = e22(monitor, now, network, null)
                // launch returns at once, so the callback thread never waits for the block to run.
                Builders.launch(scope, EmptyContext.INSTANCE, null, ScopedBlockBody(block, null), 2)
            }
            5 -> {
                // Posting to MainThread.handler() runs the task on that handler's thread instead
                // of the connectivity callback thread; true marks availability, and onLost posts
                // the same task with false.
                val task = StateChangeTask(0, this, true)
                val handler = MainThread.handler()
                handler.post(task)
            }
            else -> super.onAvailable(network)
        }
    }

    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        when (kind) {
            4 -> {
                // Blocked-status changes on any network other than the active one are ignored.
                val activeNetwork = (target as NetworkStateTracker).connectivityManager.getActiveNetwork()
                if (network == activeNetwork) {
                    Logger.get()
                    val tracker = target as NetworkStateTracker
                    val current = tracker.currentState
                    // Until the tracker has stored a state, its initialState supplies the other
                    // four flags.
                    val state = (if (current == null) tracker.initialState() else current) as NetworkState
                    // The compare and the write of blocked happen under one lock, so repeated
                    // reports of the same value return early and emit no new state.
                    synchronized(tracker.lock) {
                        if (tracker.blocked == blocked) {
                            return
                        }
                        tracker.blocked = blocked
                    }
                    val connected = state.connected
                    val validated = state.validated
                    val metered = state.metered
                    val notRoaming = state.notRoaming
                    // Only blocked changes: for example, a state of (true, true, false, true,
                    // false) with blocked = true becomes (true, true, false, true, true).
                    tracker.setState(NetworkState(connected, validated, metered, notRoaming, blocked))
                }
            }
            else -> super.onBlockedStatusChanged(network, blocked)
        }
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when (kind) {
            // Locking the e32 itself writes d and c as one pair, so any reader holding the same
            // monitor never sees a network matched with another network's capabilities.
            1 -> synchronized(target as e32) {
                val monitor = target as e32
                monitor.d = network
                monitor.c = capabilities
            }
            2 -> {
                val monitor = target as p22
                val now = SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS)
                xu0.a(f22(now, network, capabilities))
                val scope = monitor.b_3
                val block = g22(monitor, now, network, capabilities, null)
                val emptyContext = EmptyContext.INSTANCE
                Builders.launch(scope, emptyContext, null, ScopedBlockBody(block, null), 2)
            }
            3 -> {
                // Any capability change counts as met; the capabilities themselves are not
                // inspected.
                Logger.get()
                (target as AppCallback).invoke(ConstraintsMet)
            }
            4 -> {
                Logger.get()
                capabilities.toString()
                val tracker = target as NetworkStateTracker
                // The state is read fresh from the connectivity manager rather than from the
                // capabilities argument, and the tracker's own blocked flag is carried over.
                tracker.setState(NetworkStates.read(tracker.connectivityManager, tracker.blocked))
            }
            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            DEFAULT_KIND -> NativeAdBridge.updateNetworkState(target as NativeAdBridge, network, false)
            1 -> synchronized(target as e32) {
                // Fields are cleared only if the lost network is the one stored, so a late loss of
                // an older network leaves a newer one in place.
                if (network == (target as e32).d) {
                    val monitor = target as e32
                    monitor.d = null
                    monitor.c = null
                }
            }
            2 -> {
                val monitor = target as p22
                val now = SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS)
                xu0.a(d22(now, network, 1))
                val scope = monitor.b_3
                // Unlike onAvailable, the launched block is NetworkEventBody and gets no network,
                // only the timestamp and the monitor.
                Builders.launch(scope, EmptyContext.INSTANCE, null, ScopedBlockBody(NetworkEventBody(1, now, monitor, null), null), 2)
            }
            3 -> {
                Logger.get()
                (target as AppCallback).invoke(ConstraintsNotMet(7))
            }
            // Loss resets every flag, blocked included, to false.
            4 -> {
                Logger.get()
                (target as NetworkStateTracker).setState(NetworkState(false, false, false, false, false))
            }
            else -> {
                // This branch covers kind 5 and every unknown kind, so onLost never reaches
                // super.onLost.
                val task = StateChangeTask(0, this, false)
                val handler = MainThread.handler()
                handler.post(task)
            }
        }
    }
}
