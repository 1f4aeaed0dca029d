// Stand-in for a renamed internal of a served library (AWS smithy-kotlin: a request's parameters) (used by kinds of app.iab.TaskDispatcher that the program does not construct).
package app.http2

class HttpRequestData(@JvmField val params: Map<String, Any?>) {
    /** The operation context that the request is sent for (read by app.http.EngineRequestHandler). */
    lateinit var store: app.preferences.PreferenceStore

    /** The request's builder (read by app.http.EngineRequestHandler). */
    var body: Any? = null
}
