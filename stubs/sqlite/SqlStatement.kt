// Stand-ins for renamed internals of androidx.sqlite's driver API (newer than the served sqlite 2.3.0), as
// app.memory.LruMemoryCache names them: a connection that prepares statements, and the statement, which is closed
// when it leaves the cache.
package sqlite

interface SqlStatement : AutoCloseable

interface SqlConnection {
    fun prepare(sql: String): SqlStatement
}
