// The Kotlin standard library's map capacity helper under a renamed name: mapCapacity gives a hash map's initial capacity for the
// expected number of entries (user: copyToLinkedMap in app/http2/HttpUtils.kt).
package hh

object MapCapacity {
    @JvmStatic
    fun mapCapacity(expectedSize: Int): Int = when {
        expectedSize < 0 -> expectedSize
        expectedSize < 3 -> expectedSize + 1
        expectedSize < (1 shl 30) -> (expectedSize / 0.75f + 1.0f).toInt()
        else -> Int.MAX_VALUE
    }
}
