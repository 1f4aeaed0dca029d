// Stand-in for internals of the AWS SDK for Kotlin's runtime (smithy-kotlin: its form-url serializer, attribute
// store and coroutine scope), which the program names under renamed packages and members; the served runtime keeps
// them internal or names them otherwise. Here: percent-encoding of form values
// (RFC 3986: letters, digits and - _ . ~ stay, every other UTF-8 byte becomes %XX).
package app.encoding

object UrlCodec {
    @JvmStatic
    fun encode(value: String): String {
        val sb = StringBuilder()
        for (b in value.toByteArray(Charsets.UTF_8)) {
            val c = b.toInt() and 0xff
            if (c in 'A'.code..'Z'.code || c in 'a'.code..'z'.code || c in '0'.code..'9'.code || c == '-'.code || c == '_'.code || c == '.'.code || c == '~'.code) {
                sb.append(c.toChar())
            } else {
                sb.append('%').append("0123456789ABCDEF"[c shr 4]).append("0123456789ABCDEF"[c and 15])
            }
        }
        return sb.toString()
    }
}

/** A table of character codes (stand-in (used by kinds of app.dispatch3.DispatchingFunction that the program does not construct)). */
class HexCodeTable(values: IntArray) {
    val codes: Lazy<IntArray> = lazyOf(values)
}
