// Stand-in for a renamed internal of Room's pooled query (used by kinds of app.datetime.SharedUtils that the program does not construct).
package db

import androidx.sqlite.db.SupportSQLiteProgram
import java.util.TreeMap

/** A query with room for [capacity] arguments, kept in [POOL] between uses. */
class PooledQuery(val capacity: Int) {
    var sql: String? = null
    var argCount = 0
    val bindings = arrayOfNulls<Any>(capacity + 1)

    companion object {
        @JvmField
        val POOL = TreeMap<Int, PooledQuery>()
    }
}

/** Copies a query's arguments into [query] (indexes start at 1). */
class QueryBinder(val query: PooledQuery) : SupportSQLiteProgram {
    override fun bindNull(index: Int) {
        query.bindings[index] = null
    }

    override fun bindLong(index: Int, value: Long) {
        query.bindings[index] = value
    }

    override fun bindDouble(index: Int, value: Double) {
        query.bindings[index] = value
    }

    override fun bindString(index: Int, value: String) {
        query.bindings[index] = value
    }

    override fun bindBlob(index: Int, value: ByteArray) {
        query.bindings[index] = value
    }

    override fun clearBindings() {
        query.bindings.fill(null)
    }

    override fun close() {}
}
