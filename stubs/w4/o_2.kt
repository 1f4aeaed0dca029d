// Stand-in for a renamed internal of a served library (a builder of c and e) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package w4

class o_2 {
    @JvmField var c: Any? = null
    @JvmField var e: Any? = null
}
