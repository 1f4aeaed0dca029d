// AndroidX lifecycle's LifecycleRegistry under a renamed name; f is its handleLifecycleEvent (used by
// androidx.lifecycle.DispatchRunnable and kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package androidx.lifecycle

typealias y_2 = LifecycleRegistry

fun LifecycleRegistry.f(event: Lifecycle.Event) = handleLifecycleEvent(event)
