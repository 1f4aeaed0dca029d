// Stand-in for a renamed internal of Room's database connection (used by kinds of androidx.lifecycle.AppCallback that the program does not construct).
package database

interface DbConnection
