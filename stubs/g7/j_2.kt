// Stand-in for a renamed internal of AWS smithy-kotlin (an IPv6 address: b its 16 bytes, c its scope id, d its eight
// segments; f is ::1, g is ::, h the IPv4-mapped prefix; Q writes the segments of a range in hex) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package g7

class j_2(@JvmField val b: ByteArray, @JvmField val c: String?) {
    @JvmField
    val d: Lazy<Any?> = lazy {
        gh.v_2(ShortArray(8) { (((b[2 * it].toInt() and 0xff) shl 8) or (b[2 * it + 1].toInt() and 0xff)).toShort() })
    }

    fun Q(out: StringBuilder, range: IntRange) {
        val segments = (d.value as gh.v_2).a
        range.joinTo(out, ":") { Integer.toHexString(segments[it].toInt() and 0xffff) }
    }

    override fun equals(other: Any?): Boolean = other is j_2 && b.contentEquals(other.b) && c == other.c

    override fun hashCode(): Int = b.contentHashCode() * 31 + (c?.hashCode() ?: 0)

    companion object {
        @JvmField
        val h = ByteArray(12).also { it[10] = -1; it[11] = -1 }

        @JvmField
        val f = j_2(ByteArray(16).also { it[15] = 1 }, null)

        @JvmField
        val g = j_2(ByteArray(16), null)
    }
}
