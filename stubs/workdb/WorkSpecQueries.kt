// Stand-in for a renamed internal of WorkManager's work spec queries (used by kinds of androidx.lifecycle.AppCallback that the program does not construct): a lookup and a change of work specs, run on a database connection.
package workdb

import database.DbConnection

interface WorkSpecLookup {
    fun run(id: String, connection: DbConnection): Any?
}

interface WorkSpecChange {
    fun run(id: String, connection: DbConnection): Any?
}
