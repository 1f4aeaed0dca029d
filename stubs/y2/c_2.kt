// Stand-in for a renamed internal of androidx.sqlite (the wrapper of a platform SQLiteDatabase, a the wrapped
// database) (used by app.http2.HttpUtils.obtainCache and by kinds of app.news.list.VersatileHolder that the program
// does not construct).
package y2

import android.database.sqlite.SQLiteDatabase

class c_2(@JvmField val a: SQLiteDatabase)
