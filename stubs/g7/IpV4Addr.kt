// Stand-in for a renamed internal of AWS smithy-kotlin (IpV4Addr, an IPv4 address; its text is the dotted form) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package g7

class IpV4Addr(@JvmField val bytes: ByteArray) {
    override fun toString(): String = bytes.joinToString(".") { (it.toInt() and 0xff).toString() }
}
