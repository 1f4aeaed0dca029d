// Stand-in for a renamed internal of ConstraintLayout's solver (the ConstraintWidgetContainer: mChildren its children,
// mMinWidth/mMinHeight its minimum width and height, mOptimizationLevel its optimization level, mDependencyGraph its
// dependency graph) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package i0

import java.util.ArrayList

open class ConstraintWidgetContainer : ConstraintWidget() {
    @JvmField val mChildren = ArrayList<ConstraintWidget>()
    @JvmField var mMinWidth = 0
    @JvmField var mMinHeight = 0
    @JvmField var mOptimizationLevel = 0
    @JvmField val mDependencyGraph = DependencyGraph()

    /** The layout pass; there is no constraint solver here, so the children keep their sizes. */
    fun layout() {}

    /** mNeedBuildGraph: the graph must be rebuilt. */
    class DependencyGraph {
        @JvmField var mNeedBuildGraph = false
    }
}
