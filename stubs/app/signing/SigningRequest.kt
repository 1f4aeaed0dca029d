// Stand-in for a renamed internal of AWS smithy-kotlin's SignHttpRequest (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.signing

import app.http.body.EmptyBody
import app.http.body.HttpBody
import app.http.request.SignedRequest
import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.identity.Identity

/** A request to sign in place with [identity]. */
class SigningRequest(val httpRequest: RequestBuilder, val identity: Identity, val signingAttributes: Attributes)

/** Multi-valued names (headers, query parameters). */
class ValuesBuilder {
    val valuesMap = LinkedHashMap<String, MutableList<String>>()

    fun contains(name: String): Boolean = valuesMap.containsKey(name)

    fun containsKey(name: String): Boolean = valuesMap.containsKey(name)

    fun get(name: String): String? = valuesMap[name]?.firstOrNull()

    fun append(value: String, name: String) {
        valuesMap.getOrPut(name) { ArrayList() }.add(value)
    }

    fun set(value: String, name: String) {
        valuesMap[name] = arrayListOf(value)
    }

    fun appendAll(name: String, values: List<String>) {
        valuesMap.getOrPut(name) { ArrayList() }.addAll(values)
    }

    fun build(): Map<String, List<String>> = valuesMap.mapValues { it.value.toList() }
}

class RequestBuilder {
    class UrlBuilder {
        val parameters = ValuesBuilder()
    }

    var body: HttpBody = EmptyBody
    val headers = ValuesBuilder()
    val url = UrlBuilder()
    val trailingHeaders = ValuesBuilder()

    fun build(): SignedRequest =
        SignedRequest(headers.build(), SignedRequest.Url(SignedRequest.Parameters(url.parameters.build())), body)
}
