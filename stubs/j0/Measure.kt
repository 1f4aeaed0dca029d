// Stand-in for a renamed internal of ConstraintLayout's solver (BasicMeasure's Measure, one measure request and its result:
// horizontalBehavior/verticalBehavior the dimension behaviours, horizontalDimension/verticalDimension the dimensions,
// measuredWidth/measuredHeight the measured size, measuredBaseline the baseline, measuredHasBaseline has-baseline,
// measuredNeedsSolverPass needs a solver pass, measureStrategy the measure type) (used by kinds of ads.nativeads.NativeAdBridge
// that the program does not construct).
package j0

class Measure {
    @JvmField var horizontalBehavior = 0
    @JvmField var verticalBehavior = 0
    @JvmField var horizontalDimension = 0
    @JvmField var verticalDimension = 0
    @JvmField var measuredWidth = 0
    @JvmField var measuredHeight = 0
    @JvmField var measuredBaseline = 0
    @JvmField var measuredHasBaseline = false
    @JvmField var measuredNeedsSolverPass = false
    @JvmField var measureStrategy = 0
}
