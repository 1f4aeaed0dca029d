// Stand-in for a renamed internal of a served library (a step a applied to the value b) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package q2

class u_2(@JvmField val a: Step, @JvmField val b: Any?) {
    fun interface Step {
        fun h(value: Any?): Any?
    }
}
