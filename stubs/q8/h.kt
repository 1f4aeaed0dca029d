// Stand-in for a renamed internal of coil (whether hardware bitmaps may be used: a on the main thread for a size, b on a
// worker thread) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package q8

class h(private val allowHardware: Boolean) {
    fun a(size: m8.h): Boolean = allowHardware
    fun b(): Boolean = allowHardware
}
