// Stand-in for a renamed internal of Okio (ZipFiles, zip reading: readEntry reads one central-directory entry, buildIndex
// indexes entries by path, getHex formats a signature) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package rl

import java.io.IOException
import okio.BufferedSource
import okio.Path
import okio.Path.Companion.toPath

object ZipFiles {
    @JvmStatic
    fun readEntry(source: BufferedSource): ZipEntry {
        val signature = source.readIntLe()
        if (signature != 0x02014b50) throw IOException("bad zip: expected " + getHex(0x02014b50) + " but was " + getHex(signature))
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
        return ZipEntry("/".toPath() / name, offset)
    }

    @JvmStatic
    fun buildIndex(entries: List<ZipEntry>): Map<Path, ZipEntry> = entries.associateBy { it.canonicalPath }

    @JvmStatic
    fun getHex(value: Int): String = "0x" + Integer.toHexString(value)
}
