// AndroidX lifecycle's Lifecycle.Event under a renamed name (used by androidx.lifecycle.DispatchRunnable and kinds of
// ads.nativeads.NativeAdBridge that the program does not construct).
package androidx.lifecycle

typealias n_2 = Lifecycle.Event
