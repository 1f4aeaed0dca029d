// Stand-in for a renamed internal of Room (ConnectionPool, a connection pool that can be closed) (used by a kind of
// app.ads.ReceiverInvoker that the program does not construct).
package q2

import java.io.Closeable

class ConnectionPool : Closeable {
    var isClosed = false
        private set

    override fun close() {
        isClosed = true
    }
}
