// Stand-in for Glide's private hex tables of its key hashing (util.Util, not accessible in the served
// glide 4.16.0). Used by app.util2.SharedHelper.getDiskCacheKey.
package glideutil

object HexChars {
    /** The sixteen lower-case hex digits. */
    @JvmField
    val hexDigits: CharArray = "0123456789abcdef".toCharArray()

    /** The shared output buffer of one SHA-256 digest as hex: 32 bytes, 64 characters. */
    @JvmField
    val sha256Chars = CharArray(64)
}
