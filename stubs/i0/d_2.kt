// Stand-in for a renamed internal of ConstraintLayout's solver (a widget: p0 its two dimension behaviours, W its ratio,
// t its two match-constraint defaults, E whether it has a baseline) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package i0

open class d_2 {
    @JvmField var p0 = IntArray(2)
    @JvmField var W = 0f
    @JvmField var t = IntArray(2)
    @JvmField var E = false
    private var width = 0
    private var height = 0
    private var baseline = 0

    fun q(): Int = width
    fun k(): Int = height
    fun O(w: Int) { width = w }
    fun L(h: Int) { height = h }
    fun I(b: Int) { baseline = b }
}
