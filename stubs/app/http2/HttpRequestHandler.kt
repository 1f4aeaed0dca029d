// Stand-in for a renamed internal of AWS smithy-kotlin (a handler of an operation's request), as
// app.http.EngineRequestHandler hands requests to it.
package app.http2

interface HttpRequestHandler {
    suspend fun handle(request: HttpRequestData): Any?
}
