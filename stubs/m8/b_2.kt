// Stand-in for a renamed internal of coil (one dimension of a size in pixels; l is the undefined dimension) (used by kinds of ads.nativeads.NativeAdBridge and ads.nativeads.SwitchTask that the program does not construct).
package m8

data class b_2(@JvmField val px: Int) {
    companion object {
        @JvmField
        val l = b_2(Int.MIN_VALUE)
    }
}
