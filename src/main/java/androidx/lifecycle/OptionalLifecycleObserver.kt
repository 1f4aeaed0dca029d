/*
 * Lifecycle observer interface whose five callbacks default to empty bodies, so implementers
 * override only what they need.
 */
package androidx.lifecycle

public interface OptionalLifecycleObserver : LifecycleObserver {
    public fun A(owner: LifecycleOwner) {}
    public fun e(owner: LifecycleOwner) {}
    public fun onDestroy(owner: LifecycleOwner) {}
    public fun onStart(owner: LifecycleOwner) {}
    public fun onStop(owner: LifecycleOwner) {}
}
