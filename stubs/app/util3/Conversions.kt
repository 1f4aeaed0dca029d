// Stand-in for a renamed internal of AWS smithy-kotlin's text helpers (used by kinds of app.util3.Helpers that the program does
// not construct; same-package name, not in the generated list).
package app.util3

object Conversions {
    /** An unsigned decimal octet (0..255) as a byte. */
    fun parseByte(text: String): Byte = text.toInt().toByte()

    fun stackTraceOf(error: Throwable): String = error.stackTraceToString()
}
