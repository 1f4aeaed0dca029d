// AndroidX lifecycle's ViewModelStoreOwner under a renamed name (used by kinds of ads.nativeads.SwitchTask and
// types.DispatchLambda that the program does not construct).
package androidx.lifecycle

typealias m1_2 = ViewModelStoreOwner
