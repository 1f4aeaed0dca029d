// Stand-in for a renamed internal of protobuf-lite's byte array copier (used by kinds of app.ads.AdUtils that the program does not construct).
package bytes

interface ByteRangeCopier {
    fun copyFrom(offset: Int, length: Int, bytes: ByteArray): ByteArray
}
