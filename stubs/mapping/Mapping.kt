// Stand-in for a renamed internal of a served library's map entry mapping (used by kinds of app.ads.DelegatingFunction that the program does not construct).
package mapping

class EntryMapper(
    val keyTransform: (Any?) -> Any?,
    val valueTransform: (Any?) -> Any?,
    val keyTarget: Any?,
    val valueTarget: Any?,
)

/** An entry whose part is mapped by [transform] and written to the two targets. */
class MappedEntry(val entry: Map.Entry<*, *>, val transform: (Any?) -> Any?, val keyTarget: Any?, val valueTarget: Any?)
