// Stand-in for a renamed internal of Room's database connection (used by kinds of androidx.lifecycle.e1 that the program does not construct).
package database

interface DbConnection
