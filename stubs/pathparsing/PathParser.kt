// Stand-in for a renamed internal of okio's path parser (used by kinds of app.sdk.SdkHandler that the program does not construct).
package pathparsing

import okio.Buffer
import okio.Path
import okio.Path.Companion.toPath

object PathParser {
    fun toPath(buffer: Buffer, normalize: Boolean): Path = buffer.readUtf8().toPath(normalize)
}
