// AndroidX paging's NotLoading load state under a renamed name (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package app.dispatch4

typealias u0 = androidx.paging.LoadState.NotLoading
