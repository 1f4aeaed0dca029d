// Stand-in for a renamed internal of AWS smithy-kotlin's HTTP request builder (used by kinds of app.sdk.SdkHandler that the program does not construct).
package httprequest

import app.http.HttpMethod

class BodyEncoder {
    var method: HttpMethod = HttpMethod.GET
    val url = UrlParts()
    var body: Any? = null
    val headers = HeaderParts()

    class UrlParts {
        val path = PathPart()
    }

    class PathPart {
        /** The encoded path. */
        var value: String = ""

        fun setEncoded(encoded: String) {
            value = encoded
        }
    }

    class HeaderParts {
        val values = LinkedHashMap<String, String>()

        fun setContentType(type: String) {
            values["Content-Type"] = type
        }
    }
}
