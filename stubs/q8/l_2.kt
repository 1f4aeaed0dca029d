// Stand-in for a renamed internal of coil (the image loader's system callbacks: a the loader, e whether the device is
// online; a() starts watching the network, b() stops) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package q8

import java.lang.ref.WeakReference

class l_2(loader: Any) {
    @JvmField val a = WeakReference(loader)
    @JvmField var e = true
    private var watching = false

    @Synchronized
    fun a() { if (a.get() != null) watching = true }

    @Synchronized
    fun b() { watching = false; a.clear() }
}
