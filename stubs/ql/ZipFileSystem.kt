// Stand-in for a renamed internal of Okio (ZipFileSystem: a zip archive read as a file system: its path, the file
// system holding it and its entries by path) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package ql

import okio.FileSystem
import okio.Path

class ZipFileSystem(@JvmField val zipPath: Path, @JvmField val fileSystem: FileSystem, @JvmField val entries: Map<Path, rl.ZipEntry>)
