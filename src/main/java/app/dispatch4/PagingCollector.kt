/*
 * Implements one FlowCollector that picks its behaviour from an integer kind, so a single class
 * serves several flows: holding events behind a closed flag, pairing ad results with response
 * info, running ad event handlers on a given context, mapping result values, driving paging loads
 * and retries, presenting page events and forwarding constraint state changes. The arg and owner
 * fields are untyped, and each branch casts them to what that kind expects. If kind and the passed
 * objects do not match, the first emit fails with a cast exception. Kind 5 delegates to
 * retryFailedLoads, which reads load states under the state holder's lock and then calls retryLoad
 * for each failed type.
 */
package app.dispatch4

import ads.AdEvent
import ads.AdEventHandler
import ads.AdResult
import ads.LoadedAd
import ads.ResultMapper
import ads_mobile_sdk.av0
import ads_mobile_sdk.hv0
import ads_mobile_sdk.pn2
import ads_mobile_sdk.qc1
import ads_mobile_sdk.qn2
import android.os.Build
import android.util.Log
import androidx.viewpager2.widget.k_2
import androidx.work.impl.model.WorkSpec
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import androidx.work.impl.constraints.OnConstraintsStateChangedListener as ConstraintsListener
import androidx.work.impl.constraints.ConstraintsState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/** Flow collector whose behaviour is chosen by [kind]; [arg] and [owner] hold what that kind works on. */
class PagingCollector(
    val kind: Int,
    val arg: Any?,
    val owner: Any?,
) : FlowCollector<Any?> {

    /** Retries every load type whose source load state is an error. */
    suspend fun retryFailedLoads() {
        val snapshot = arg as FetcherSnapshot
        val holder = snapshot.stateHolder
        // The load-state copy and the hint recording happen in one locked block, so the three
        // checks below test a single copy taken before any retry runs and do not see changes made
        // by earlier retries in this call.
        val loadStates = holder.lock.withLock {
            val state = holder.state
            val current = state.sourceLoadStates.snapshot()
            state.recordHint((snapshot.hintReceiver.current as k_2).d as AccessHint)
            current
        }
        val scope = owner as CoroutineScope
        // Refresh is retried without being marked loading here. Prepend and append are each set to
        // loading under the lock before their retry starts.
        if (loadStates.refresh is LoadStateError) {
            retryLoad(snapshot, scope, LoadType.REFRESH)
        }
        if (loadStates.prepend is LoadStateError) {
            val prependHolder = snapshot.stateHolder
            prependHolder.lock.withLock { snapshot.setLoading(prependHolder.state, LoadType.PREPEND) }
            retryLoad(snapshot, scope, LoadType.PREPEND)
        }
        if (loadStates.append is LoadStateError) {
            val appendHolder = snapshot.stateHolder
            appendHolder.lock.withLock { snapshot.setLoading(appendHolder.state, LoadType.APPEND) }
            retryLoad(snapshot, scope, LoadType.APPEND)
        }
    }

    /**
     * Refresh retries with a null hint. Prepend and append reuse whatever failedHints holds for
     * that load type, read under the lock.
     */
    private suspend fun retryLoad(snapshot: FetcherSnapshot, scope: CoroutineScope, loadType: LoadType) {
        val hint = when (loadType) {
            LoadType.REFRESH -> null
            else -> {
                val holder = snapshot.stateHolder
                holder.lock.withLock { holder.state.failedHints[loadType] }
            }
        }
        FetcherSnapshot.retryLoadType(snapshot, loadType, hint)
        // The refresh state is read again under the lock after retryLoadType returns, so the check
        // reflects this retry rather than the earlier copy.
        if (loadType == LoadType.REFRESH) {
            val holder = snapshot.stateHolder
            val refreshState = holder.lock.withLock { holder.state.sourceLoadStates.get(LoadType.REFRESH) }
            // hints are consumed again once the refresh no longer fails
            if (refreshState !is LoadStateError) {
                FetcherSnapshot.startConsumingHints(snapshot, scope)
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            // waits while the gate is closed, then passes the event on
            0 -> {
                val closed = (owner as FlowGate).closed
                val downstream = arg as FlowCollector<Any?>
                val event = value as GatedEvent
                // If the gate is open, the event passes straight through. Otherwise yield lets
                // other coroutines run, then first suspends until closed holds false. Since emit
                // returns only after downstream.emit does, events keep their order.
                if (closed.value) {
                    yield()
                    closed.first { !it }
                }
                downstream.emit(event)
            }
            // pairs each result with its response info
            1 -> {
                val source = owner as qc1
                val downstream = arg as FlowCollector<Any?>
                val result = value as AdResult
                // The when is used as a value with no else branch, so hv0 and av0 must cover every
                // AdResult. Each branch yields the result paired with a ResponseInfo.
                val pair = when (result) {
                    is hv0 -> {
                        val loaded = result.b_3 as LoadedAd
                        // Unless the loaded ad keeps its own trace, seven fields of the trace meta
                        // set's c object and two of its d object are copied one by one into the
                        // source's h target, overwriting its values.
                        if (!loaded.config().keepsOwnTrace) {
                            val target = source.h
                            val traceMetaSet = loaded.traceMetaSet()
                            val from = traceMetaSet.c
                            val to = target.c
                            to.b_3 = from.b_3
                            to.d = from.d
                            to.e = from.e
                            to.a = from.a
                            to.c = from.c
                            to.f = from.f
                            to.h = from.h
                            val fromMeta = traceMetaSet.d
                            val toMeta = target.d
                            toMeta.b_3 = fromMeta.b_3
                            toMeta.c = fromMeta.c
                        }
                        val builder = source.e
                        val extras = loaded.extrasJson()
                        val adSource = builder.e
                        // The adapter class name is null when builder.e is null. The extras JSON
                        // goes through builder.a, and the info is attached to the loaded ad before
                        // pairing.
                        val info = ResponseInfo(
                            adSource?.adapterClassName,
                            builder.b,
                            builder.a(extras),
                            builder.e,
                            builder.f,
                        )
                        loaded.setResponseInfo(info)
                        Pair(result, info)
                    }
                    is av0 -> {
                        // The info is taken from source.e.a() and reported together with the
                        // result through source.j before pairing.
                        val info = source.e.a()
                        source.j.report(result, info)
                        Pair(result, info)
                    }
                }
                downstream.emit(pair)
            }
            // handles the event on the given context
            2 -> {
                val handler = owner as AdEventHandler
                val context = arg as CoroutineContext
                val event = value as AdEvent
                // Only qn2 and pn2 events reach the handler, each on the given context. Any other
                // AdEvent is dropped without suspending.
                if (event is qn2) {
                    withContext(context) { handler.handle(event) }
                } else if (event is pn2) {
                    withContext(context) { handler.handle(event) }
                }
            }
            // maps the value of a successful result
            3 -> {
                val downstream = arg as FlowCollector<Any?>
                val result = value as AdResult
                // av0 results pass through as the same instance. Only hv0 payloads go through the
                // mapper and are wrapped in a new hv0.
                val mapped = when (result) {
                    is hv0 -> hv0((owner as ResultMapper).transform(result.b_3))
                    is av0 -> result
                }
                downstream.emit(mapped)
            }
            4 -> {
                // Each collected hint starts a load of the owner's load type on the snapshot.
                // Collection waits for doLoad to finish, so hints are handled one at a time.
                val hint = value as GenerationalHint
                FetcherSnapshot.doLoad(arg as FetcherSnapshot, owner as LoadType, hint)
            }
            // The collected value is ignored, and each emission triggers a full retry pass.
            5 -> retryFailedLoads()
            6 -> {
                val event = value as PageEvent
                if (Build.ID != null && Log.isLoggable("Paging", Log.VERBOSE)) {
                    // verbose logging is compiled out; only the message is built
                    val message = "Collected $event"
                }
                // emit suspends until present returns on the presenter's main context, so page
                // events are applied in arrival order.
                val presenter = arg as Presenter
                val data = owner as PresentedData
                withContext(presenter.mainContext) { presenter.present(event, data) }
            }
            else -> {
                // Any kind outside 0 to 6 lands here and forwards the constraints state for the
                // owner's WorkSpec to the listener.
                val state = value as ConstraintsState
                (arg as ConstraintsListener).onConstraintsStateChanged(owner as WorkSpec, state)
            }
        }
    }
}
