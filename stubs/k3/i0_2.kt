// Stand-in for a renamed internal of the Kotlin standard library (t: a double rounded to the nearest int) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package k3

import kotlin.math.roundToInt

object i0_2 {
    @JvmStatic
    fun t(value: Double): Int = value.roundToInt()
}
