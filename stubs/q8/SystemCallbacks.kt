// Stand-in for a renamed internal of coil (SystemCallbacks, the image loader's system callbacks: imageLoader the loader,
// isOnline whether the device is online; registerNetworkObserver() starts watching the network, shutdown() stops) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package q8

import java.lang.ref.WeakReference

class SystemCallbacks(loader: Any) {
    @JvmField val imageLoader = WeakReference(loader)
    @JvmField var isOnline = true
    private var watching = false

    @Synchronized
    fun registerNetworkObserver() { if (imageLoader.get() != null) watching = true }

    @Synchronized
    fun shutdown() { watching = false; imageLoader.clear() }
}
