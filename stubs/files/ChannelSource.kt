// Stand-in for a renamed internal of a served library (a source that opens a file channel) (used by kinds of app.iab.TaskDispatcher that the program does not construct).
package files

import java.io.IOException
import java.nio.channels.FileChannel

interface ChannelSource {
    @Throws(IOException::class)
    fun getChannel(): FileChannel
}
