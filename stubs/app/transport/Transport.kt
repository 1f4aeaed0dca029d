// Stand-in for a renamed internal of androidx.sqlite's open helper and its factory (used by kinds of app.netcore.AwsServiceAdapter that the program does not construct).
package app.transport

import app.config.RequestParams

typealias Transport = androidx.sqlite.db.SupportSQLiteOpenHelper

interface TransportFactory {
    fun createTransport(source: RequestParams): Transport
}

/** A request being sent (DispatchingFunction copies it into a builder): its URL, body and headers. */
class OutgoingRequest(val url: Any?, val body: Any?, val headers: Any?)
