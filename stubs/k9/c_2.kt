// Stand-in for a renamed internal of Okio (n: the path of a file) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package k9

import java.io.File
import okio.Path
import okio.Path.Companion.toOkioPath

object c_2 {
    @JvmStatic
    fun n(file: File): Path = file.toOkioPath()
}
