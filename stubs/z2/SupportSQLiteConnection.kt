// Stand-in for a renamed internal of androidx.sqlite (SupportSQLiteConnection, a connection over a wrapped
// database, db the database) (used by
// kinds of app.news.list.VersatileHolder that the program does not construct).
package z2

class SupportSQLiteConnection(@JvmField val db: y2.FrameworkSQLiteDatabase)
