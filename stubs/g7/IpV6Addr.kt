// Stand-in for a renamed internal of AWS smithy-kotlin (an IpV6Addr, an IPv6 address: octets its 16 bytes, zoneId its scope id,
// segments its eight segments; LOCALHOST is ::1, UNSPECIFIED is ::, IPV4_MAPPED_PREFIX_OCTETS the IPv4-mapped prefix;
// appendSegments writes the segments of a range in hex) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package g7

class IpV6Addr(@JvmField val octets: ByteArray, @JvmField val zoneId: String?) {
    @JvmField
    val segments: Lazy<Any?> = lazy {
        gh.UShortArray(ShortArray(8) { (((octets[2 * it].toInt() and 0xff) shl 8) or (octets[2 * it + 1].toInt() and 0xff)).toShort() })
    }

    fun appendSegments(out: StringBuilder, range: IntRange) {
        val segments = (this.segments.value as gh.UShortArray).storage
        range.joinTo(out, ":") { Integer.toHexString(segments[it].toInt() and 0xffff) }
    }

    override fun equals(other: Any?): Boolean = other is IpV6Addr && octets.contentEquals(other.octets) && zoneId == other.zoneId

    override fun hashCode(): Int = octets.contentHashCode() * 31 + (zoneId?.hashCode() ?: 0)

    companion object {
        @JvmField
        val IPV4_MAPPED_PREFIX_OCTETS = ByteArray(12).also { it[10] = -1; it[11] = -1 }

        @JvmField
        val LOCALHOST = IpV6Addr(ByteArray(16).also { it[15] = 1 }, null)

        @JvmField
        val UNSPECIFIED = IpV6Addr(ByteArray(16), null)
    }
}
