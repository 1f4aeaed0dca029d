// Stand-in for a renamed internal of coil (HardwareBitmapService, whether hardware bitmaps may be used: allowHardwareMainThread for
// a size, allowHardwareWorkerThread on a worker thread) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package q8

class HardwareBitmapService(private val allowHardware: Boolean) {
    fun allowHardwareMainThread(size: m8.Size): Boolean = allowHardware
    fun allowHardwareWorkerThread(): Boolean = allowHardware
}
