// Stand-in for a renamed internal of androidx.sqlite's driver connection (used by kinds of app.dispatch3.DispatchingFunction that the program does not construct).
package app.sqlite

interface SqliteConnection
