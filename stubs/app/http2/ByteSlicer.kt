// Stand-in for a renamed internal of a served library's byte-range copier (used by kinds of app.ads.AdSdkBridge that the program does not construct).
package app.http2

interface ByteSlicer {
    fun sliceBytes(pos: Int, length: Int, input: ByteArray): ByteArray
}
