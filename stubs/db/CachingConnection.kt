// Stand-in for a renamed internal of Room (its connection that keeps prepared statements), as
// app.memory.LruMemoryCache names it: the connection whose statements the cache prepares.
package db

import sqlite.SqlConnection

class CachingConnection(val connection: SqlConnection)
