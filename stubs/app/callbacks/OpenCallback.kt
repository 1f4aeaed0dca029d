// Stand-in for a renamed internal of androidx.sqlite's open-helper callback (used by kinds of app.netcore.AwsServiceAdapter that the program does not construct).
package app.callbacks

typealias OpenCallback = androidx.sqlite.db.SupportSQLiteOpenHelper.Callback
