// Stand-in for a renamed internal of androidx.sqlite's framework open helper (used by kinds of app.netcore.AwsServiceAdapter that the program does not construct): hands on to the served FrameworkSQLiteOpenHelperFactory.
package app.transport.impl

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.callbacks.OpenCallback

class TransportCallback(context: Context?, name: String?, callback: OpenCallback?, noBackup: Boolean, allowDataLoss: Boolean) :
    SupportSQLiteOpenHelper by FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(context!!).name(name).callback(callback!!)
            .noBackupDirectory(noBackup).allowDataLossOnRecovery(allowDataLoss).build()
    )
