// Stand-in for a renamed internal of AWS smithy-kotlin's HTTP request builder (used by kinds of app.ads.AdSdkBridge that the program does not construct): method, URL path and query parameters, headers.
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)
package app.request

import app.http.HttpMethod
import aws.smithy.kotlin.runtime.collections.MutableMultiMap
import aws.smithy.kotlin.runtime.collections.mutableMultiMapOf
import aws.smithy.kotlin.runtime.text.encoding.Encoding

class BodyEncoder {
    var method: HttpMethod = HttpMethod.GET
    val url = UrlBuilder()
    val headers = HeaderList()

    class UrlBuilder {
        val path = PathBuilder()
        val parameters = ParametersBuilder()
    }

    class PathBuilder {
        var value = ""

        fun setEncodedPath(path: String) {
            value = path
        }
    }

    class ParametersBuilder {
        val values: MutableMultiMap<String, String> = mutableMultiMapOf()
        var encoding: Encoding? = null

        /** Lets [block] add decoded parameters, to be encoded with [encoding]. */
        fun decodedParameters(encoding: Encoding, block: (Any?) -> Any?) {
            this.encoding = encoding
            block(values)
        }
    }

    class HeaderList {
        val values = LinkedHashMap<String, MutableList<String>>()

        fun appendValue(value: String, name: String) {
            values.getOrPut(name) { ArrayList() }.add(value)
        }
    }
}
