// Stand-in for a renamed internal of the LINE SDK's response parser (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.net

import java.io.InputStream

interface HttpFetcher {
    fun parseJson(stream: InputStream): Any
}
