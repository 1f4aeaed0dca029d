// Stand-in for a renamed internal of AWS smithy-kotlin's operation handler (used by kinds of app.util3.Helpers that the program does not construct).
package handling

interface Handler {
    suspend fun call(request: Any?): Any?
}
