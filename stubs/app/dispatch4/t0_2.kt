// AndroidX paging's Loading load state under a renamed name (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package app.dispatch4

typealias t0_2 = androidx.paging.LoadState.Loading
