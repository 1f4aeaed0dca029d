// Stand-in for a renamed internal of androidx.sqlite (FrameworkSQLiteDatabase, the wrapper of a platform
// SQLiteDatabase, delegate the wrapped database) (used by app.http2.HttpUtils.obtainCache and by kinds of app.news.list.VersatileHolder that the program
// does not construct).
package y2

import android.database.sqlite.SQLiteDatabase

class FrameworkSQLiteDatabase(@JvmField val delegate: SQLiteDatabase)
