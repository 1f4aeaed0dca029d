// Stand-in for a renamed internal of AWS smithy-kotlin's URL model (used by kinds of app.dispatch3.DispatchingFunction that the program does not construct): a URL, its path and headers, and their builders.
package app.url

class PathParts(val segments: List<String>, val encoded: Boolean, val leadingSlash: Boolean, val trailingSlash: Boolean)

class PathPartsBuilder {
    var segments: List<String> = emptyList()
    var encoded = false
    var leadingSlash = false
    var trailingSlash = false
}

class UrlParts(val scheme: String?, val host: String?, val port: Int, val path: PathParts?, val query: Any?)

typealias UrlValue = UrlParts

class UrlPartsBuilder {
    var scheme: String? = null
    var host: String? = null
    var port = 0
    var path: PathParts? = null
    var query: Any? = null

    fun copyFrom(url: UrlParts) {
        scheme = url.scheme
        host = url.host
        port = url.port
        path = url.path
        query = url.query
    }
}

class HeaderValues(val values: Map<String, List<String>>)

class HeaderValuesBuilder {
    val values = LinkedHashMap<String, MutableList<String>>()

    fun copyFrom(headers: HeaderValues) {
        headers.values.forEach { (name, list) -> values.getOrPut(name) { ArrayList() }.addAll(list) }
    }
}
