// AndroidX savedstate's SavedStateRegistryOwner under a renamed name (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package u2

typealias f_2 = androidx.savedstate.SavedStateRegistryOwner
