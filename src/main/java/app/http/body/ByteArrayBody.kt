/*
 * Wraps a fixed byte array as a non-chunked CacheEntry whose content length is the array size.
 */
package app.http.body

import app.http.CacheEntry

class ByteArrayBody(val bytes: ByteArray) : CacheEntry() {
    val length = bytes.size.toLong()

    override fun isChunked(): Boolean = false

    override fun getContentLength(): Long? = length
}
