// Stand-in for a renamed internal of ConstraintLayout (the measurer that measures one widget) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package androidx.constraintlayout.widget

interface WidgetMeasurer {
    fun measure(widget: i0.ConstraintWidget, measure: j0.Measure)
}
