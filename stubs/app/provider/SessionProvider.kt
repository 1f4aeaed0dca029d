// Stand-in for a renamed internal of AWS smithy-kotlin's OkHttp engine metrics, as app.datastore.ClosingScope names it:
// what a scope calls once when it is made.
package app.provider

interface SessionProvider {
    fun provide(): Any?
}
