// Stand-in for a renamed internal of OkHttp's headers builder (used by kinds of app.dispatch3.GenericWorker that the program does not construct): names and values, alternating.
package requestbuild

class HeadersBuilder {
    val namesAndValues = ArrayList<String>()
}
