// Stand-in for a renamed internal of androidx.sqlite's prepared statement (used by kinds of app.flags.DispatchFunction that the program does not construct): step moves to the next row, getLong reads a column of it.
package app.sqlite

interface Statement {
    fun step(): Boolean
    fun getLong(index: Int): Long
}
