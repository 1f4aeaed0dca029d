// Stand-in for a renamed internal of Volley's URL-connection stack and the ads SDK's config request (used by kinds of app.ads.AdUtils that the program does not construct).
package netstack

import android.content.SharedPreferences
import httpheader.HeaderEntry
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection

/** How long to wait for a connection and for each read. */
class TimeoutConfig(val timeoutMs: Int)

class ApiRequest(val url: String, val timeoutConfig: TimeoutConfig)

object AppPreferences {
    @JvmField var prefs: SharedPreferences? = null
}

/** The connection's input stream (its error stream on failure codes); closing it disconnects. */
class ConnectionInputStream(private val connection: HttpURLConnection) : FilterInputStream(open(connection)) {
    override fun close() {
        super.close()
        connection.disconnect()
    }

    private companion object {
        fun open(connection: HttpURLConnection): InputStream? =
            try {
                connection.inputStream
            } catch (e: IOException) {
                connection.errorStream
            }
    }
}

class HttpResponse(val statusCode: Int, val headers: List<HeaderEntry>, val contentLength: Int, val content: InputStream?)
