// Stand-in for a renamed internal of coil (how an image is scaled into its target) (used by kinds of ads.nativeads.NativeAdBridge and ads.nativeads.SwitchTask that the program does not construct).
package m8

enum class g_2 { FILL, FIT }
