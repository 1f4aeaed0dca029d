// Stand-in for a renamed internal of a served library (used by kinds of androidx.dynamicanimation.animation.AppRunnable that
// the program does not construct): reads a stream to its end.
package streams

import java.io.InputStream

object StreamHelper {
    @JvmStatic fun process(input: InputStream): ByteArray = input.use { it.readBytes() }
}
