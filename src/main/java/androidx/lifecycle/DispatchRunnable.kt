package androidx.lifecycle

import dispatch.DispatchHost
import dispatch.DispatchRecord

// [type] 0 forwards [data] as an event to the registry in [ptr] once; any other type delivers [ptr] to [data]'s target.
class DispatchRunnable : Runnable {

    @JvmField val data: Any
    @JvmField val ptr: Any
    @JvmField val type: Int
    @JvmField var `val`: Boolean = false

    /**
     * The flag given here is passed to deliver on every run and is not used as a run-once guard.
     */
    constructor(data: DispatchHost, ptr: DispatchRecord, `val`: Boolean) {
        this.type = 1
        this.data = data
        this.ptr = ptr
        this.`val` = `val`
    }

    constructor(registry: LifecycleRegistry, event: Lifecycle.Event) {
        this.type = 0
        this.ptr = registry
        this.data = event
    }

    /**
     * Type 0 runs at most once: the flag is set only after handleLifecycleEvent returns, so if it throws, a later run
     * tries again.
     */
    override fun run() {
        when (this.type) {
            0 -> {
                if (this.`val`) {
                    return
                }
                (this.ptr as LifecycleRegistry).handleLifecycleEvent(this.data as Lifecycle.Event)
                this.`val` = true
            }
            else -> (this.data as DispatchHost).target.deliver(this.ptr as DispatchRecord, this.`val`)
        }
    }
}
