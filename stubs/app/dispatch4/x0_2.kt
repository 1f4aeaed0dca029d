// AndroidX paging's load type (REFRESH, PREPEND, APPEND) under a renamed name (used by kinds of ads.nativeads.NativeAdBridge and ads.nativeads.SwitchTask that the program does not construct).
package app.dispatch4

typealias x0_2 = androidx.paging.LoadType
