/*
 * A bit-mask set compared only by its Int bits. Containment is a subset test. toString joins the
 * four EventName modes found in it with "|".
 */
package app.flags

abstract class FlagSet(
    val bits: Int,
) {
    operator fun contains(mode: FlagSet): Boolean {
        // With bits 0b0110, 0b0100 is contained but 0b0101 is not. A mode with bits 0 is always
        // contained.
        return (bits and mode.bits) == mode.bits
    }

    final override fun equals(other: Any?): Boolean {
        return other is FlagSet && bits == other.bits
    }

    override fun hashCode(): Int {
        return bits
    }

    override fun toString(): String {
        return setOf(EventName.FIRST_MODE, EventName.SECOND_MODE, EventName.THIRD_MODE, EventName.FOURTH_MODE)
            .filter { it in this }
            .joinToString(separator = "|")
    }

    companion object
}
