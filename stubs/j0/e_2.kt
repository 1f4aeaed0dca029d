// Stand-in for a renamed internal of Room (a database opener that runs the steps from one schema version to another
// over a connection) (used by kinds of app.news.list.VersatileHolder that the program does not construct).
package j0

class e_2 {
    /** The connections with their version ranges that k was given, in order. */
    @JvmField val steps = ArrayList<Triple<z2.SupportSQLiteConnection, Int, Int>>()

    /** Takes the connection and the range start..end to bring it through. */
    fun k(connection: z2.SupportSQLiteConnection, start: Int, end: Int) {
        steps.add(Triple(connection, start, end))
    }
}
