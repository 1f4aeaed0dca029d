// Stand-in for a renamed internal of coil (an image's EXIF orientation: a flipped, b clockwise rotation; c is none) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package c8

class h(@JvmField val a: Boolean, @JvmField val b: Int) {
    companion object {
        @JvmField
        val c = h(false, 0)
    }
}
