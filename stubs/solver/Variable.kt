// Stand-in for constraintlayout-core's solver variable as its goal row reads it (the served
// SolverVariable keeps its strengths package-private). Used by app.util2.SharedHelper (kind 13,
// the goal row variable's text form).
package solver

/** A solver variable's strengths at each of the nine strength levels. */
class Variable(@JvmField val name: String) {
    @JvmField
    val strengths = FloatArray(9)

    override fun toString(): String = name
}
