// Stand-in for a renamed internal of the Kotlin standard library (t0: the bytes of a range) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package hh

object m_2 {
    @JvmStatic
    fun t0(bytes: ByteArray, range: IntRange): ByteArray = bytes.sliceArray(range)
}
