// Stand-in for a renamed internal of kotlinx-datetime's format builder (used by kinds of app.datetime.SharedUtils that the program does not construct).
package dsl

interface Writer {
    fun append(text: String)
}

/** Collects a format's parts: literal text, optional sections and alternatives. */
class WriterImpl : Writer {
    val parts = ArrayList<Any>()

    override fun append(text: String) {
        parts.add(text)
    }

    /** An optional section, written as [onZero] when all its fields are zero. */
    fun put(onZero: String, block: (WriterImpl) -> Unit) {
        parts.add(Pair(onZero, WriterImpl().also(block)))
    }

    /** A section parsed by any of [alternatives], formatted by [primary]. */
    @Suppress("UNCHECKED_CAST")
    fun putAll(alternatives: Array<Function1<*, *>>, primary: (WriterImpl) -> Unit) {
        val others = alternatives.map { WriterImpl().also(it as (WriterImpl) -> Unit) }
        parts.add(Pair(WriterImpl().also(primary), others))
    }
}
