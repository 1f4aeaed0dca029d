// AndroidX lifecycle's LifecycleOwner under a renamed name (used by kinds of ads.nativeads.SwitchTask and
// app.core.UiDelegate).
package androidx.lifecycle

typealias w_2 = LifecycleOwner
