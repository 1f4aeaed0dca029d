// Stand-in for a renamed internal of coil (the NetworkObserver: isOnline whether the device is online, shutdown stops it) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package k8

interface NetworkObserver {
    fun isOnline(): Boolean
    fun shutdown()
}
