// Stand-in for a renamed internal of coil (Dimension, one dimension of a size in pixels; Undefined is the undefined dimension) (used by kinds of ads.nativeads.NativeAdBridge and ads.nativeads.SwitchTask that the program does not construct).
package m8

data class Dimension(@JvmField val px: Int) {
    companion object {
        @JvmField
        val Undefined = Dimension(Int.MIN_VALUE)
    }
}
