// Stand-in for a renamed internal of AWS smithy-kotlin's HTTP request builder (used by kinds of app.dispatch3.DispatchingFunction that the program does not construct).
package app.request

import app.url.HeaderValuesBuilder
import app.url.UrlPartsBuilder

class RequestBuilder {
    val url = UrlPartsBuilder()
    var body: Any? = null
    val headers = HeaderValuesBuilder()
}
