// Stand-in for a renamed internal of androidx.sqlite's open helper and its factory (used by kinds of app.netcore.AwsServiceAdapter that the program does not construct).
package app.transport

import app.config.RequestParams

typealias Transport = androidx.sqlite.db.SupportSQLiteOpenHelper

interface TransportFactory {
    fun createTransport(source: RequestParams): Transport
}
