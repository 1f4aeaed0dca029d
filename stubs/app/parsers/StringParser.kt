// Stand-in for a renamed internal of the LINE SDK's response parser (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.parsers

import java.io.InputStream

/** Reads a response body as text; [mode] is kept from the original constructor. */
class StringParser(val mode: Int) {
    fun parseJson(stream: InputStream): String = stream.bufferedReader().readText()
}
