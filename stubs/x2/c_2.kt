// Stand-in for a renamed internal of AndroidX SQLite (an open helper, which can be closed) (used by a kind of
// app.ads.ReceiverInvoker that the program does not construct).
package x2

import java.io.Closeable

interface c_2 : Closeable
