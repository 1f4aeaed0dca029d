/*
 * Holds a version as an int array. The first three entries become major, minor and patch, each -1
 * when absent, and any further entries become components. isAtLeast compares only the first three
 * parts. Equality also requires the same concrete class.
 */
package app.version

/**
 * Version made of integer components. Missing major, minor or patch parts are -1;
 * components after the third are kept in [components].
 */
abstract class BinaryVersion(
    vararg numbers: Int
) {
    val numbers: IntArray = numbers

    val major: Int = numbers.getOrNull(0) ?: -1

    val minor: Int = numbers.getOrNull(1) ?: -1

    val patch: Int = numbers.getOrNull(2) ?: -1

    val components: List<Int> =
        if (numbers.size > 3) {
            // This check runs only when extra components exist. Longer arrays fail with
            // IllegalArgumentException.
            require(numbers.size <= 1024) { "BinaryVersion with length more than 1024 are not supported. Provided length ${numbers.size}." }
            numbers.asList().subList(3, numbers.size).toList()
        } else {
            emptyList()
        }

    /**
     * The comparison goes part by part and ignores components. For example, 1.4.0 is at least (1,
     * 3, 9) because the minor part decides before patch is reached.
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) return true
        if (this.major < major) return false
        if (this.minor > minor) return true
        if (this.minor < minor) return false

        return this.patch >= patch
    }

    final override fun equals(other: Any?): Boolean {
        if (other == null || this::class != other::class) return false

        other as BinaryVersion

        return major == other.major &&
                minor == other.minor &&
                patch == other.patch &&
                components == other.components
    }

    final override fun hashCode(): Int {
        var result = major
        // `+=` makes each step 32 times the result plus the next part, so major 1 and minor 2 give
        // 34.
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + components.hashCode()
        return result
    }

    final override fun toString(): String {
        // Output stops at the first -1, so an empty array prints unknown.
        val numbers = numbers.takeWhile { it != -1 }
        return if (numbers.isEmpty()) "unknown" else numbers.joinToString(".")
    }
}
