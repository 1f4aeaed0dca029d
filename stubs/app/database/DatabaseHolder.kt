// Stand-in for a renamed internal of Room's database holder (used by kinds of app.dispatch3.DispatchingFunction that the program does not construct).
package app.database

import app.sqlite.SqliteConnection

class DatabaseHolder {
    var database: SqliteConnection? = null
}
