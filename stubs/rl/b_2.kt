// Stand-in for a renamed internal of Okio (zip reading: f reads one central-directory entry, b indexes entries by path,
// e formats a signature) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package rl

import java.io.IOException
import okio.BufferedSource
import okio.Path
import okio.Path.Companion.toPath

object b_2 {
    @JvmStatic
    fun f(source: BufferedSource): j_2 {
        val signature = source.readIntLe()
        if (signature != 0x02014b50) throw IOException("bad zip: expected " + e(0x02014b50) + " but was " + e(signature))
        // Versions, flags, method, time, date, CRC and both sizes.
        source.skip(24L)
        val nameSize = source.readShortLe().toLong() and 0xffff
        val extraSize = source.readShortLe().toLong() and 0xffff
        val commentSize = source.readShortLe().toLong() and 0xffff
        // Disk number and file attributes.
        source.skip(8L)
        val offset = source.readIntLe().toLong() and 0xffffffffL
        val name = source.readUtf8(nameSize)
        source.skip(extraSize + commentSize)
        return j_2("/".toPath() / name, offset)
    }

    @JvmStatic
    fun b(entries: List<j_2>): Map<Path, j_2> = entries.associateBy { it.a }

    @JvmStatic
    fun e(value: Int): String = "0x" + Integer.toHexString(value)
}
