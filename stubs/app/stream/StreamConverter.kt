// Stand-in for a renamed internal of a served library: what reads a stream into a string (used by kinds of app.netcore.AwsServiceAdapter that the program does not construct).
package app.stream

import java.io.InputStream

interface StreamConverter {
    fun readStreamToString(`is`: InputStream): String
}
