// Stand-in for a renamed internal of a served library (AWS smithy-kotlin: lists chosen by a request attribute) (used by kinds of app.iab.TaskDispatcher that the program does not construct).
package provider

object RequestKeys {
    /** The request parameter that names the list. */
    const val KEY = "name"
}
