// Stand-in for a renamed internal of a served library's packed offsets (used by kinds of app.util3.Helpers that the program does not construct).
package geometry

object Offsets {
    /** x's float bits in the high 32 bits, y's in the low 32 bits. */
    fun pack(x: Float, y: Float): Long =
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}
