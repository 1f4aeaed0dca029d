// Stand-in for a renamed internal of coil (a size: a width, b height; c is the original size, both undefined) (used by kinds of ads.nativeads.NativeAdBridge and ads.nativeads.SwitchTask that the program does not construct).
package m8

data class h(@JvmField val a: b_2, @JvmField val b: b_2) {
    companion object {
        @JvmField
        val c = h(b_2.l, b_2.l)
    }
}
