// Stand-in for renamed internals of okio's path handling (used by kinds of app.netcore.AwsServiceAdapter that the
// program does not construct): the separators and the root path.
package app.io.internal

import okio.ByteString.Companion.encodeUtf8
import okio.Path.Companion.toPath

object PathSeparators {
    @JvmField val SLASH = "/".encodeUtf8()
    @JvmField val BACKSLASH = "\\".encodeUtf8()
}

object PathRoots {
    @JvmField val ROOT = "/".toPath()
}
