// Stand-in for a renamed internal of OkHttp's headers (used by kinds of app.dispatch3.GenericWorker that the program does not construct): the builder's names and values.
package headers

import requestbuild.HeadersBuilder

class Headers(builder: HeadersBuilder) {
    val namesAndValues: List<String> = ArrayList(builder.namesAndValues)
}
