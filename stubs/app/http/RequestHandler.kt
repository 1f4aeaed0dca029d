// Stand-in for a renamed internal of AWS smithy-kotlin (a step of an operation's request pipeline), as
// app.http.EngineRequestHandler implements it.
package app.http

interface RequestHandler {
    suspend fun handle(request: Any?): Any?
}
