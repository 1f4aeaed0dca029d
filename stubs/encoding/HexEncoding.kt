// Stand-in for a renamed internal of AWS smithy-kotlin's hex encoding (used by kinds of app.dispatch3.GenericWorker that the program does not construct).
package encoding

object HexEncoding {
    /** Lower-case hex digits of the bytes. */
    @JvmStatic
    fun encode(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
