// Kotlin's IntRange under a renamed name (used by kinds of ads.nativeads.NativeAdBridge and ads.nativeads.SwitchTask that
// the program does not construct).
package bi

typealias f_2 = kotlin.ranges.IntRange
