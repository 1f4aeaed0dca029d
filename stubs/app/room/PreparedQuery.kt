// Stand-in for a renamed internal of Room's query with bound arguments (used by kinds of app.dispatch3.DispatchingFunction that the program does not construct): each argument's type code (1 null, 2 long, 3 double, 4 string,
// 5 blob) and value, indexed from 1.
package app.room

import app.sql.SqlStatement

class PreparedQuery(val argCount: Int) {
    val bindingTypes = IntArray(argCount + 1)
    val longBindings = LongArray(argCount + 1)
    val doubleBindings = DoubleArray(argCount + 1)
    val stringBindings = arrayOfNulls<String>(argCount + 1)
    val blobBindings = arrayOfNulls<ByteArray>(argCount + 1)
}

/** Hands a statement to a callback. */
class StatementCallback(val statement: SqlStatement, val kind: Int)
