// Stand-in for a renamed internal of ConstraintLayout's solver (one measure request and its result: a/b the dimension
// behaviours, c/d the dimensions, e/f the measured size, g the baseline, h has-baseline, i needs a solver pass, j the
// measure type) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package j0

class b_2 {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = 0
    @JvmField var d = 0
    @JvmField var e = 0
    @JvmField var f = 0
    @JvmField var g = 0
    @JvmField var h = false
    @JvmField var i = false
    @JvmField var j = 0
}
