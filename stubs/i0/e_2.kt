// Stand-in for a renamed internal of ConstraintLayout's solver (the widget container: q0 its children, b0/c0 its minimum
// width and height, t0 its optimization level, s0 its dependency graph) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package i0

import java.util.ArrayList

open class e_2 : d_2() {
    @JvmField val q0 = ArrayList<d_2>()
    @JvmField var b0 = 0
    @JvmField var c0 = 0
    @JvmField var t0 = 0
    @JvmField val s0 = Graph()

    /** The layout pass; there is no constraint solver here, so the children keep their sizes. */
    fun U() {}

    /** a: the graph must be rebuilt. */
    class Graph {
        @JvmField var a = false
    }
}
