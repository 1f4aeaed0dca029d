package crypto

import java.security.MessageDigest

// An algorithm of 1 selects SHA-1; any other value selects SHA-256.
class MessageDigestWrapper(@JvmField val algorithm: Int) {
  @JvmField
  val digest: MessageDigest = when (algorithm) {
    1 -> MessageDigest.getInstance("SHA-1")
    else -> MessageDigest.getInstance("SHA-256")
  }

  fun update(input: ByteArray, offset: Int, count: Int) = digest.update(input, offset, count)

  /**
   * Finishes the hash and resets the digest, so an immediate second call returns the hash of empty
   * input.
   */
  fun digest(): ByteArray =
    when (algorithm) {
      0 -> digest.digest()
      else -> digest.digest()
    }
}
