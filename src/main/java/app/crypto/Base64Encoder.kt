/*
 * Encodes bytes as standard Base64 text with no line breaks.
 */
package app.crypto

import android.util.Base64

object Base64Encoder : (ByteArray) -> String {
    override fun invoke(bytes: ByteArray): String =
        Base64.encodeToString(bytes, Base64.NO_WRAP)
}
