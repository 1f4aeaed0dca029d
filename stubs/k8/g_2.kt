// Stand-in for a renamed internal of coil (the network observer: d whether the device is online, shutdown stops it) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package k8

interface g_2 {
    fun d(): Boolean
    fun shutdown()
}
