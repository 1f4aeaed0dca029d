// Stand-in for a renamed internal of AWS smithy-kotlin's AuthSchemeId (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.scheme

object SchemeIds {
    fun describe(schemeId: String): String = "AuthSchemeId(id=$schemeId)"
}
