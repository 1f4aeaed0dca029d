// Stand-in for a renamed internal of a served library (AWS smithy-kotlin: lists chosen by a request attribute) (used by kinds of app.iab.TaskDispatcher that the program does not construct).
package provider

import app.http2.HttpRequestData

interface ListReceiver {
    fun onReceiveList(request: HttpRequestData): Any?
}
