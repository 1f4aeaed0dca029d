// Stand-in for a renamed internal of ConstraintLayout's solver (a ConstraintWidget: mListDimensionBehaviors its two dimension
// behaviours, mDimensionRatio its ratio, mResolvedMatchConstraintDefault its two match-constraint defaults, hasBaseline whether
// it has a baseline) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package i0

open class ConstraintWidget {
    @JvmField var mListDimensionBehaviors = IntArray(2)
    @JvmField var mDimensionRatio = 0f
    @JvmField var mResolvedMatchConstraintDefault = IntArray(2)
    @JvmField var hasBaseline = false
    private var mWidth = 0
    private var mHeight = 0
    private var mBaselineDistance = 0

    fun getWidth(): Int = mWidth
    fun getHeight(): Int = mHeight
    fun setWidth(w: Int) { mWidth = w }
    fun setHeight(h: Int) { mHeight = h }
    fun setBaselineDistance(b: Int) { mBaselineDistance = b }
}
