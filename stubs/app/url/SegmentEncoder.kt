// Stand-in for a renamed internal of AWS smithy-kotlin's path segment encoder (used by kinds of app.ads.AdSdkBridge that the program does not construct).
package app.url

import app.encoding.UrlCodec

/** Percent-encodes one path segment. */
class SegmentEncoder : (Any?) -> CharSequence {
    override fun invoke(segment: Any?): CharSequence = UrlCodec.encode(segment.toString())

    companion object {
        @JvmField val INSTANCE = SegmentEncoder()
    }
}
