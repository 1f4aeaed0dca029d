// AndroidX paging's load state under a renamed name (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package app.dispatch4

typealias v0 = androidx.paging.LoadState
