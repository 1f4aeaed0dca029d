// Stand-in for a renamed internal of a served library (AWS smithy-kotlin: a request's parameters) (used by kinds of app.iab.TaskDispatcher that the program does not construct).
package app.http2

class HttpRequestData(@JvmField val params: Map<String, Any?>)
