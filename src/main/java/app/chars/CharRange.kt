package app.chars

/**
 * A range of values of type `Char`.
 */
class CharRange(
    start: Char,
    endInclusive: Char)
    : CharInterval(start, endInclusive) {

    /**
     * All empty ranges equal each other whatever their bounds.
     */
    override fun equals(other: Any?): Boolean =
            other is CharRange && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last)

    /**
     * The constant -1 keeps hashCode consistent with that rule.
     */
    override fun hashCode(): Int =
            if (isEmpty()) -1 else 31 * first.code + last.code

    fun isEmpty(): Boolean = first > last


    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Char. */
        val EMPTY = CharRange(1.toChar(), 0.toChar())
    }
}
