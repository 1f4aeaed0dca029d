// Stand-in for a renamed internal of a served library's scope table (used by kinds of app.core.UiDelegate that the program does not construct): its entries, read lazily.
package app.scope

class ScopeTable(val entries: Lazy<Map<*, *>>) {
    companion object {
        /** The table's delegated properties (entries). */
        @JvmField val properties = arrayOfNulls<Any>(1)
    }
}
