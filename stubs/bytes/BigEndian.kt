// Stand-in for a renamed internal of a served library's byte packing (used by kinds of app.util3.Helpers that the program does not construct).
package bytes

object BigEndian {
    /** Writes [value] big-endian into bytes [offset] to offset + 3. */
    fun putInt(value: Int, offset: Int, bytes: ByteArray) {
        bytes[offset] = (value ushr 24).toByte()
        bytes[offset + 1] = (value ushr 16).toByte()
        bytes[offset + 2] = (value ushr 8).toByte()
        bytes[offset + 3] = value.toByte()
    }
}
