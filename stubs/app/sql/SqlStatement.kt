// Stand-in for a renamed internal of androidx.sqlite's program (statement) binders (used by kinds of app.dispatch3.DispatchingFunction that the program does not construct).
package app.sql

interface SqlStatement {
    fun bindNull(index: Int)
    fun bindLong(index: Int, value: Long)
    fun bindDouble(value: Double, index: Int)
    fun bindString(index: Int, value: String)
    fun bindBlob(index: Int, value: ByteArray)
}
