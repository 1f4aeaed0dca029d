/*
 * Routes several unrelated lifecycle reactions through one LifecycleEventObserver. The integer
 * kind picks the branch of onStateChanged, and the two untyped fields carry that branch's
 * collaborators. Each constructor fixes kind and fills first and second with the objects its
 * branch casts them to. Kind 1 and the fallback branch unregister once their event arrives. Kind 3
 * unregisters once the fragment manager's state is not saved. Kinds 0 and 2 forward every event
 * for as long as they stay registered.
 */
package androidx.lifecycle

import android.os.Handler
import android.widget.FrameLayout
import androidx.appcompat.app.PostedTask
import h3.FragmentPagerAdapter
import h3.FragmentViewHolder
import u2.StartListener

/**
 * first and second must match the casts of the branch for kind; a mismatch shows up as a
 * ClassCastException only when an event reaches that cast, not at construction.
 */
class AppLifecycleEventObserver : LifecycleEventObserver {
    @JvmField
    val kind: Int

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        // Only this constructor yields kind 1 or a kind above 3, which falls to the else branch;
        // kind 1 needs the Lifecycle it is added to and a StartListener, the else branch a Handler
        // and a PostedTask.
        this.kind = kind
        this.first = first
        this.second = second
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val observer = first as DefaultLifecycleObserver
                when (event) {
                    Lifecycle.Event.ON_CREATE -> observer.onCreate(source)
                    Lifecycle.Event.ON_START -> observer.onStart(source)
                    Lifecycle.Event.ON_RESUME -> observer.onResume(source)
                    Lifecycle.Event.ON_PAUSE -> observer.onPause(source)
                    Lifecycle.Event.ON_STOP -> observer.onStop(source)
                    Lifecycle.Event.ON_DESTROY -> observer.onDestroy(source)
                    Lifecycle.Event.ON_ANY -> throw IllegalArgumentException("ON_ANY must not been send by anybody")
                }
                // The second observer runs after the matching DefaultLifecycleObserver callback,
                // and never for ON_ANY, which throws above.
                val next = second as LifecycleEventObserver?
                if (next != null) {
                    next.onStateChanged(source, event)
                }
                return
            }
            1 -> {
                // Removal comes before onStarted, so this registration notifies the listener at
                // most once.
                if (event == Lifecycle.Event.ON_START) {
                    (first as Lifecycle).removeObserver(this)
                    (second as StartListener).onStarted()
                }
                return
            }
            2 -> {
                // The CallbackInfo cached for the wrapped object's class does the dispatch, with
                // the wrapped object passed as the target.
                val handlers = (second as ClassesInfoCache.CallbackInfo).mEventToHandlers
                val list = handlers[event]
                val wrapped = first
                (second as ClassesInfoCache.CallbackInfo).invokeCallbacks(source, event, wrapped)
                return
            }
            3 -> {
                val holder = first as FragmentViewHolder
                val adapter = second as FragmentPagerAdapter
                // While state is saved the observer stays registered for a later event; otherwise
                // it unregisters first, so a holder whose view is not attached is not retried by
                // this observer.
                if (!adapter.fragmentManager.isStateSaved()) {
                    source.lifecycle.removeObserver(this)
                    if ((holder.itemView as FrameLayout).isAttachedToWindow) {
                        adapter.placeFragmentInViewHolder(holder)
                    }
                }
                return
            }
            else -> {
                // Events before ON_DESTROY are ignored; on it the posted task is taken off the
                // handler so it cannot run later.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    (first as Handler).removeCallbacks(second as PostedTask)
                    source.lifecycle.removeObserver(this)
                }
                return
            }
        }
    }

    constructor(defaultLifecycleObserver: DefaultLifecycleObserver, lifecycleEventObserver: LifecycleEventObserver?) {
        kind = 0
        this.first = defaultLifecycleObserver
        this.second = lifecycleEventObserver
    }

    /**
     * The class info is looked up once here and reused for every event.
     */
    constructor(wrapped: LifecycleObserver) {
        kind = 2
        this.first = wrapped
        val cache = ClassesInfoCache.sInstance
        val klass = wrapped.javaClass
        this.second = cache.getInfo(klass)
    }

    constructor(adapter: FragmentPagerAdapter, holder: FragmentViewHolder) {
        kind = 3
        this.second = adapter
        this.first = holder
    }
}
