// Stand-in for a renamed internal of AWS smithy-kotlin's HttpRequest (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.http.request

import app.http.body.HttpBody

class SignedRequest(val headers: Map<String, List<String>>, val url: Url, val body: HttpBody) {
    class Url(val parameters: Parameters)

    class Parameters(val valuesMap: Map<String, List<String>>)
}
